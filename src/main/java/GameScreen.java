/*
 * Keeps the table state shared by all screens in static fields, and per screen the soft buttons,
 * timer fields and a five-spot seat layout. show() loads a round and turns each player's seat into
 * a screen spot; the canvas loop calls tick() and the paint methods each frame. User actions
 * become requests that RoomService sends with the current zone and room, and execute() fills the
 * popup menu for the Menu soft key.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

// Màn hình chung của các bàn chơi; trang chính là một GameScreen trơn. Phím "Menu" chạy execute().
public class GameScreen implements Callback {
    /** -1 when at no table. */
    static byte zoneId = -1, roomId = -1;
    static Vector players = new Vector();
    static int bet;
    /** Epoch seconds of the round's start. */
    static int startSeconds;
    /** 0 is waiting for a round. */
    static byte state;

    SoftButton btnHome, btnSpin, btnResult, btnMenu, activeButton, rightButton;
    boolean spinning, showResult, headerHidden;
    int round, roundSeconds, elapsedSeconds;
    /** Screen position of players[i]: its seat turned so the current player sits at position 2. */
    int[] seatPos = new int[5];
    Point[] seatPoints = new Point[5];

    GameScreen() {
        btnHome = new SoftButton("Rời bàn", new LeaveTableAction(this));
        btnSpin = new SoftButton("Đang quay", new NullCallback(this));
        btnResult = new SoftButton("Ván mới", new ResetCallback(this));
        btnMenu = new SoftButton("Menu", this);
        // top is a quarter down the screen, bottom sits 40 pixels above the soft-key bar, and the
        // centre spot is 12 pixels lower still.
        int top = Config.screenHeight / 4, bottom = Config.footerY - 40;
        seatPoints[0] = new Point(30, top, 0);
        seatPoints[1] = new Point(30, bottom, 0);
        seatPoints[2] = new Point(Config.centerX, bottom + 12, 2);
        seatPoints[3] = new Point(Config.screenWidth - 30, top, 1);
        seatPoints[4] = new Point(Config.screenWidth - 30, bottom, 1);
    }

    static boolean isCurrentRoom(byte zone, byte room) {
        return zone == zoneId && room == roomId;
    }

    static void resetTimer() {
        startSeconds = (int) (System.currentTimeMillis() / 1000L);
    }

    static void endRound() {
        state = 0;
    }

    static void showHelp() {
        new Dialog("Bàn bài: 13 lá, Bắt đầu để chia.\nTới trắng thắng ngay.\nVòng quay: Chọn số 0..9 để\ncược, vòng quay chọn số thắng.\nPhím bất kỳ để đóng.").show();
    }

    static void onPlayerSelected(int index, Player player) {
        new Dialog(player.name + "\nGhế " + player.seat + "\nTiền " + player.chips).show();
    }

    /** Index of the player in players, or -1. */
    int slotFor(int playerId) {
        for (int i = 0; i < players.size(); i++)
            if (((Player) players.elementAt(i)).id == playerId)
                return i;
        return -1;
    }

    void show(byte state, byte round, int bet, int startSeconds, Vector v) {
        GameScreen.state = state;
        this.round = round;
        GameScreen.bet = bet;
        GameScreen.startSeconds = startSeconds;
        players = v;
        for (int i = 0; i < v.size(); i++)
            seatPos[i] = (((Player) v.elementAt(i)).seat - GameMidlet.currentPlayer.seat + 7) % 5;
        activeButton = btnMenu;
        rightButton = btnHome;
    }

    void tick() {
        // Recomputed from the clock each frame, so late frames do not skew it; TableView subtracts
        // it from roundSeconds for the countdown.
        elapsedSeconds = (int) (System.currentTimeMillis() / 1000L - startSeconds);
    }

    void paintBackdrop() {
        Config.buffer.clear();
    }

    /** The soft-key bar. */
    void paintWheel(Graphics g) {
        g.setColor(0x000000);
        // Black bar from footerY to the bottom; the labels sit 2 pixels inside each edge, aligned
        // to their side.
        g.fillRect(0, Config.footerY, Config.screenWidth, Config.screenHeight - Config.footerY);
        if (activeButton != null)
            Fonts.small.draw(g, activeButton.label, 2, Config.footerY + 2, 0);
        if (rightButton != null)
            Fonts.small.draw(g, rightButton.label, Config.screenWidth - 2, Config.footerY + 2, 1);
    }

    void paintMessages(Graphics g) {
        // Walks backwards so removing an entry does not skip the next. Each text is drawn, moved
        // by dy and dropped after its 20th frame, about a second at 50 ms a frame.
        for (int i = Config.floatingTexts.size() - 1; i >= 0; i--) {
            FloatingText text = (FloatingText) Config.floatingTexts.elementAt(i);
            Fonts.money.draw(g, text.text, text.x, text.y, 2);
            text.y += text.dy;
            if (--text.frames == 0)
                Config.floatingTexts.removeElementAt(i);
        }
    }

    void resetRound() {
        showResult = false;
    }

    /** Joins zone index, room 0. */
    void selectMenuItem(int index) {
        // Example: index 2 joins zone 2, room 0 by sending command 1 with no value.
        zoneId = (byte) index;
        roomId = 0;
        request(1, null);
    }

    void leaveTable() {
        // The leave request takes the current zone and room, so it must go out before they are
        // reset to -1.
        request(2, null);
        zoneId = -1;
        roomId = -1;
        PageController.getInstance().show(GameCanvas.mainPage);
    }

    void startGame() {
        request(3, null);
    }

    void update() {
        GameCanvas.loadingDialog.show();
        request(9, null);
    }

    void showChat() {
        TextInput.open("Chat", TextField.ANY, 5);
    }

    void showBetDialog() {
        TextInput.open("Đặt tiền cược", TextField.NUMERIC, 6);
    }

    /** The Menu soft key: table actions, then one entry per seated player. */
    public void execute() {
        Vector items = new Vector();
        items.addElement(new SoftButton("Bắt đầu", new StartGameAction(this)));
        items.addElement(new SoftButton("Cài đặt bàn", new MenuCallback(this)));
        items.addElement(new SoftButton("Chat", new ShowChatAction(this)));
        items.addElement(new SoftButton("Trợ giúp", new ShowHelpAction(this)));
        items.addElement(new SoftButton("Cập nhật", new UpdateCallback(this)));
        items.addElement(new SoftButton("Trang chủ", new ShowPageAction(this)));
        // Only seated players get an entry, and each ItemAction carries that player's index in
        // players.
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.seat != -1)
                items.addElement(new SoftButton(player.name, new ItemAction(this, i, player)));
        }
        GameCanvas.popupMenu.show(items, 0);
    }

    private static void request(int command, Object value) {
        // Every request carries the static zone and room as they are at the moment of the call.
        RoomService.getInstance().request(command, zoneId, roomId, value);
    }
}
