/*
 * Wraps three system fonts, each fixed to one colour, and sets font and colour together before
 * drawing so callers never set either themselves.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Các kiểu chữ dùng khi vẽ
final class Fonts {
    static final Fonts small = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    static final Fonts label = new Fonts(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFFFF);
    static final Fonts money = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFD700);

    /**
     * Order must match draw's align codes and Point.align; every anchor is TOP, so y is the top
     * edge of the text.
     */
    private static final int[] ANCHORS = { Graphics.LEFT | Graphics.TOP,
            Graphics.RIGHT | Graphics.TOP, Graphics.HCENTER | Graphics.TOP };

    private final Font font;
    private final int color;

    private Fonts(int style, int size, int color) {
        font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    /** align: 0 left, 1 right, 2 centre. */
    void draw(Graphics g, String text, int x, int y, int align) {
        g.setFont(font);
        g.setColor(color);
        g.drawString(text, x, y, ANCHORS[align]);
    }

    int width(String text) {
        return font.stringWidth(text);
    }

    int height() {
        return font.getHeight();
    }
}
