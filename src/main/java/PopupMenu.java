/*
 * Holds SoftButton entries and a highlighted index; the canvas sends keys here while it is visible
 * and paints it each frame just above the soft-key bar, as wide as the longest label.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Menu bật lên trên thanh phím mềm
final class PopupMenu {
    boolean visible;
    Vector items;
    int selected;

    void show(Vector items, int selected) {
        this.items = items;
        this.selected = selected;
        visible = true;
    }

    void hide() {
        visible = false;
    }

    /** Up and down move, fire runs the chosen entry; any other key closes the menu. */
    void keyPressed(int action) {
        if (action == Canvas.UP) {
            // Adding size - 1 before the modulo wraps from the first entry to the last without a
            // negative index: size 6, selected 0 gives 5. items must not be empty.
            selected = (selected + items.size() - 1) % items.size();
        } else if (action == Canvas.DOWN) {
            selected = (selected + 1) % items.size();
        } else {
            // Hidden before the callback runs, so a callback that opens a new menu leaves that
            // menu visible.
            hide();
            if (action == Canvas.FIRE)
                ((SoftButton) items.elementAt(selected)).callback.execute();
        }
    }

    void paint(Graphics g) {
        if (!visible)
            return;
        int lineHeight = Fonts.small.height() + 2;
        int width = 0;
        for (int i = 0; i < items.size(); i++)
            width = Math.max(width, Fonts.small.width(((SoftButton) items.elementAt(i)).label));
        // The box grows upward from footerY, one line per entry plus 2 pixels.
        int top = Config.footerY - items.size() * lineHeight - 2;
        g.setColor(0x202020);
        g.fillRect(0, top, width + 8, Config.footerY - top);
        for (int i = 0; i < items.size(); i++) {
            if (i == selected) {
                g.setColor(0xA44B01);
                g.fillRect(0, top + 1 + i * lineHeight, width + 8, lineHeight);
            }
            Fonts.small.draw(g, ((SoftButton) items.elementAt(i)).label, 4, top + 2 + i * lineHeight, 0);
        }
    }
}
