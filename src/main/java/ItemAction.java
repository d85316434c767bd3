/**
 * Hands its stored index and player to the static GameScreen.onPlayerSelected when executed; the
 * stored screen is not used.
 */
final class ItemAction implements Callback {
    private GameScreen owner;

    private final int index;
    private final Player item;

    ItemAction(GameScreen screena, int index, Player player) {
        owner = screena;
        this.index = index;
        item = player;
    }

    public final void execute() {
        GameScreen.onPlayerSelected(index, item);
    }
}
