/*
 * Extends the table screen for the card game: it keeps each player's shown cards, status texts,
 * the round result, two info lines and server images, and paints them over the green table. An
 * image is announced by setAvatar and then arrives in checked pieces through setSprite; when all
 * bytes are in it becomes the table sprite or a player's avatar. show() and resetRound() clear the
 * per-round data.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Bàn bài: người chơi, bài lật, kết quả, thông tin bàn, ảnh tải từ server
public final class TableView extends GameScreen {
    public static TableView instance;

    boolean dataReady, cardsShown;
    /** Player id to the Cards shown face up. */
    final Hashtable shownCards = new Hashtable();
    /** Player id to the text over that player. */
    final Hashtable statuses = new Hashtable();
    Vector resultCards;
    int resultWin, resultSeat;
    String tableInfo = "", otherInfo = "";
    Image sprite;
    /** The image being received in pieces: id, bytes so far, and whether it is an avatar. */
    private int imageId = -1, imageReceived;
    private byte[] imageData;
    private boolean imageIsAvatar;

    void reset() {
        shownCards.clear();
        statuses.clear();
        resultCards = null;
    }

    /**
     * Each byte becomes a Card id; a second call for the same player replaces their cards. reset
     * does not clear cardsShown.
     */
    void setData(int id, byte[] data) {
        Vector cards = new Vector();
        for (int i = 0; i < data.length; i++)
            cards.addElement(new Card(data[i]));
        shownCards.put(new Integer(id), cards);
        cardsShown = true;
    }

    void showResult(int win, int seat, Vector cards) {
        resultWin = win;
        resultSeat = seat;
        resultCards = cards;
    }

    void setStatusText(int playerId, String text) {
        statuses.put(new Integer(playerId), text);
    }

    void setTableInfo(int room, int tables, int active, int total) {
        // Example: room 3, 12 tables, 8 active of 20 gives "Phòng 3: 12 bàn, 8/20".
        tableInfo = "Phòng " + room + ": " + tables + " bàn, " + active + "/" + total;
    }

    void setOtherInfo(String text) {
        otherInfo = text;
    }

    /** Announces an image of length bytes: an avatar of player id, else a table sprite. */
    void setAvatar(int id, int length, boolean isAvatar) {
        imageId = id;
        // A new announcement discards any partly received image.
        imageData = new byte[length];
        imageReceived = 0;
        imageIsAvatar = isAvatar;
    }

    /** The next piece of the announced image; dropped when its byte sum differs from checksum. */
    void setSprite(int id, byte[] data, int checksum) {
        int sum = 0, slot;
        for (int i = 0; i < data.length; i++)
            sum += data[i];
        if (id != imageId || sum != checksum)
            return;
        System.arraycopy(data, 0, imageData, imageReceived, data.length);
        imageReceived += data.length;
        if (imageReceived < imageData.length)
            return;
        // Reset before decoding so later pieces with this id are ignored.
        imageId = -1;
        Image image = Image.createImage(imageData, 0, imageData.length);
        // An avatar whose player is not in players is dropped.
        if (!imageIsAvatar)
            sprite = image;
        else if ((slot = slotFor(id)) >= 0)
            ((Player) players.elementAt(slot)).avatar = image;
    }

    void show(byte state, byte round, int bet, int startSeconds, Vector v) {
        super.show(state, round, bet, startSeconds, v);
        // super.show sets the shared state and seats first; reset then clears the previous round's
        // cards, statuses and result.
        reset();
        GameCanvas.countdown.show();
    }

    void resetRound() {
        super.resetRound();
        reset();
    }

    void paintBackdrop() {
        super.paintBackdrop();
        Graphics g = Config.buffer.getGraphics();
        g.setColor(0x0E6B2E);
        // Drawn after super clears the buffer, leaving 28 pixels at the top for the info lines and
        // 6 above the soft-key bar.
        g.fillRoundRect(6, 28, Config.screenWidth - 12, Config.footerY - 34, 40, 40);
        if (sprite != null)
            g.drawImage(sprite, Config.centerX, Config.footerY / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    void paintWheel(Graphics g) {
        super.paintWheel(g);
        int line = Fonts.small.height();
        Fonts.small.draw(g, tableInfo, Config.centerX, 0, 2);
        Fonts.small.draw(g, otherInfo, Config.centerX, line, 2);
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.seat == -1)
                continue;
            Point point = seatPoints[seatPos[i]];
            player.draw(g, point.x, point.y);
            Fonts.money.draw(g, player.chips + "$", point.x, point.y + line, 2);
            String status = (String) statuses.get(new Integer(player.id));
            if (status != null)
                Fonts.label.draw(g, status, point.x, point.y - Fonts.label.height(), 2);
        }
        // Starts just above the table's vertical middle; the result row is drawn here and each
        // shown hand one card height plus 4 pixels lower.
        int y = Config.footerY / 2 - Card.HEIGHT - 2;
        if (resultCards != null) {
            paintCards(g, resultCards, y);
            Fonts.money.draw(g, "Ghế " + resultSeat + ": " + resultWin, Config.centerX, y - line, 2);
        }
        for (java.util.Enumeration e = shownCards.elements(); e.hasMoreElements();) {
            y += Card.HEIGHT + 4;
            paintCards(g, (Vector) e.nextElement(), y);
        }
        // Remaining seconds while the countdown runs and time is left; otherwise, in state 0, a
        // waiting message.
        if (GameCanvas.countdown.running && roundSeconds - elapsedSeconds >= 0)
            Fonts.label.draw(g, (roundSeconds - elapsedSeconds) + "", Config.centerX, 2 * line + 4, 2);
        else if (state == 0)
            Fonts.small.draw(g, "Chờ ván mới", Config.centerX, 2 * line + 4, 2);
        paintMessages(g);
    }

    private static void paintCards(Graphics g, Vector cards, int y) {
        // Cards overlap by one pixel so neighbours share a border: 13 cards span 156 pixels,
        // starting 78 left of centre.
        int x = Config.centerX - (cards.size() * (Card.WIDTH - 1)) / 2;
        for (int i = 0; i < cards.size(); i++)
            ((Card) cards.elementAt(i)).draw(g, x + i * (Card.WIDTH - 1), y);
    }
}
