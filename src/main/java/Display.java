// Vùng vẽ đang dùng
final class Display {
    static GameCanvas canvas;
}
