/*
 * Splits a message into lines at each newline and, while registered in Config.dialog, is painted
 * by the canvas loop as a dark box centred on screen; any key hides it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Hộp thông báo giữa màn hình; phím bất kỳ đóng lại
final class Dialog {
    private final Vector lines = new Vector();

    Dialog(String text) {
        int start = 0;
        for (int end; (end = text.indexOf('\n', start)) >= 0; start = end + 1)
            lines.addElement(text.substring(start, end));
        // The text after the last newline is always added, so a trailing newline gives an empty
        // last line.
        lines.addElement(text.substring(start));
    }

    void show() {
        Config.dialog = this;
    }

    void hide() {
        // Clears the slot only if this dialog still holds it, so a newer dialog stays shown.
        if (Config.dialog == this)
            Config.dialog = null;
    }

    void paint(Graphics g) {
        int lineHeight = Fonts.small.height();
        int height = lines.size() * lineHeight + 8;
        int top = (Config.screenHeight - height) / 2;
        g.setColor(0x202020);
        g.fillRect(4, top, Config.screenWidth - 8, height);
        g.setColor(0xEB8702);
        g.drawRect(4, top, Config.screenWidth - 9, height - 1);
        for (int i = 0; i < lines.size(); i++)
            Fonts.small.draw(g, (String) lines.elementAt(i), Config.centerX, top + 4 + i * lineHeight, 2);
    }
}
