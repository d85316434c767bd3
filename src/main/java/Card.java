/*
 * Wraps a card id and draws it as a small white box, rank text on its upper half and suit symbol
 * on its lower half, red for the two higher suit numbers and black otherwise.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Lá bài 0..51: bậc id / 4 (0 là 2, 12 là A), chất id % 4 (bích, chuồn, rô, cơ)
final class Card {
    static final int WIDTH = 13, HEIGHT = 24;
    private static final String[] RANKS = { "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A" };
    private static final String[] SUITS = { "\u2660", "\u2663", "\u2666", "\u2665" };
    private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    final byte id;

    Card(byte id) {
        this.id = id;
    }

    int rank() {
        return id / 4;
    }

    int suit() {
        return id % 4;
    }

    /** Diamonds and hearts. */
    boolean isRed() {
        return suit() >= 2;
    }

    void draw(Graphics g, int x, int y) {
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, WIDTH, HEIGHT);
        g.setColor(0x808080);
        // drawRect covers WIDTH + 1 by HEIGHT + 1 pixels, so the grey border reaches one pixel
        // past the filled box.
        g.drawRect(x, y, WIDTH, HEIGHT);
        g.setColor(isRed() ? 0xD00000 : 0x000000);
        g.setFont(FONT);
        g.drawString(RANKS[rank()], x + 1, y, Graphics.LEFT | Graphics.TOP);
        g.drawString(SUITS[suit()], x + 1, y + HEIGHT / 2, Graphics.LEFT | Graphics.TOP);
    }
}
