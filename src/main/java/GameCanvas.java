/*
 * Runs the frame loop on its own thread: about every 50 ms it ticks and paints the screen that
 * PageController holds, updating and drawing the smoke effect around it, then overlays the popup
 * menu and any open dialog and flushes. Keys are routed by priority: an open menu takes them, else
 * any key closes an open dialog, else the screen's soft buttons run. Touches on the soft-key bar
 * become soft-key presses.
 */
import javax.microedition.lcdui.Graphics;

// Vùng vẽ chính: vòng lặp khung hình, phím và chạm
public final class GameCanvas extends javax.microedition.lcdui.game.GameCanvas implements Runnable {
    /**
     * Raw key codes compared in keyPressed; pointerPressed feeds them in for touches.
     */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

    static PopupMenu popupMenu = new PopupMenu();
    static Dialog loadingDialog = new Dialog("Đang tải...");
    static Countdown countdown = new Countdown();
    static GameScreen mainPage;

    GameCanvas() {
        // false keeps key events delivered to keyPressed instead of suppressing them.
        super(false);
        setFullScreenMode(true);
    }

    static void closePopups() {
        popupMenu.hide();
        if (Config.dialog != null)
            Config.dialog.hide();
    }

    public Graphics getGraphics() {
        return super.getGraphics();
    }

    /**
     * Fills the whole canvas with the dark green table colour; used when no screen is current and
     * as every screen's backdrop.
     */
    void clear() {
        Graphics g = getGraphics();
        g.setColor(0x0B2A14);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    public void run() {
        while (true) {
            GameScreen screen = PageController.getInstance().current;
            Graphics g = getGraphics();
            if (screen == null) {
                clear();
            } else {
                // tick updates the elapsed seconds before anything paints, and smoke is rendered
                // after the wheel so it lies on top.
                screen.tick();
                SmokeEffect.update();
                screen.paintBackdrop();
                screen.paintWheel(g);
                SmokeEffect.render(g);
            }
            popupMenu.paint(g);
            if (Config.dialog != null)
                Config.dialog.paint(g);
            // All drawing goes to the off-screen buffer and appears only here.
            flushGraphics();
            try {
                Thread.sleep(50L);
            } catch (InterruptedException interrupted) {
            }
        }
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        GameScreen screen = PageController.getInstance().current;
        if (popupMenu.visible) {
            // The left soft key acts as fire, picking the highlighted entry; other keys go by game
            // action.
            popupMenu.keyPressed(keyCode == SOFT_LEFT ? FIRE : action);
        } else if (Config.dialog != null) {
            // The key only closes the dialog and is not passed on.
            Config.dialog.hide();
        } else if (screen != null) {
            SoftButton button = null;
            // Fire and the left soft key both run activeButton; the right soft key runs
            // rightButton.
            if (keyCode == SOFT_LEFT || action == FIRE)
                button = screen.activeButton;
            else if (keyCode == SOFT_RIGHT)
                button = screen.rightButton;
            if (button != null)
                button.callback.execute();
        }
    }

    /** A press on the soft-key bar acts as the soft key on that side. */
    protected void pointerPressed(int x, int y) {
        // Ignored unless Config.touch is active; presses above footerY do nothing.
        if (Config.touch.active && y >= Config.footerY)
            keyPressed(x < Config.centerX ? SOFT_LEFT : SOFT_RIGHT);
    }
}
