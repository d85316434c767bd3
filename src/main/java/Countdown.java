// Đồng hồ đếm ngược của ván bài
final class Countdown {
    boolean running;

    void show() {
        running = true;
    }

    void stop() {
        running = false;
    }
}
