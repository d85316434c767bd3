// Màn hình đang hiện
final class PageController {
    private static PageController instance;

    /**
     * The screen the canvas loop ticks and paints and key presses reach; null shows a cleared
     * canvas.
     */
    GameScreen current;

    static PageController getInstance() {
        if (instance == null)
            instance = new PageController();
        return instance;
    }

    void show(GameScreen screen) {
        current = screen;
    }
}
