import java.util.Vector;

// Kích thước màn hình và trạng thái dùng chung
final class Config {
    static int screenWidth, screenHeight, centerX;
    /** Top of the soft-key bar. */
    static int footerY;
    static GameCanvas buffer;
    static Touch touch = new Touch();
    /** The open dialog, or null. */
    static Dialog dialog;
    static Vector floatingTexts = new Vector();

    static void init(GameCanvas canvas) {
        buffer = canvas;
        Display.canvas = canvas;
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        centerX = screenWidth / 2;
        footerY = screenHeight - Fonts.small.height() - 4;
    }

    /** A text that moves dy pixels a frame for about a second; GameScreen.paintMessages draws it. */
    static void showFloatingText(String text, int x, int y, int dy) {
        floatingTexts.addElement(new FloatingText(text, x, y, dy));
    }
}
