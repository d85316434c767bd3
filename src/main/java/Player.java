import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Một người chơi tại bàn
final class Player {
    int id;
    String name = "";
    /** -1 is an empty seat. */
    int seat = -1;
    int chips, betAmount, state;
    Image avatar;

    void setChips(int chips) {
        this.chips = chips;
    }

    /** Avatar above (x, y), name below it. */
    void draw(Graphics g, int x, int y) {
        if (avatar != null)
            g.drawImage(avatar, x, y, Graphics.HCENTER | Graphics.BOTTOM);
        Fonts.small.draw(g, name, x, y, 2);
    }

    void drawBet(Graphics g, int amount, int x, int y, int align, boolean hideZero) {
        if (amount != 0 || !hideZero)
            Fonts.small.draw(g, "C " + amount, x, y, align);
    }
}
