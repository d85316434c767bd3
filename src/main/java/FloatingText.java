// Chữ bay lên trong khoảng một giây
final class FloatingText {
    final String text;
    final int x, dy;
    int y, frames = 20;

    FloatingText(String text, int x, int y, int dy) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.dy = dy;
    }
}
