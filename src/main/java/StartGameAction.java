/**
 * Starts the game on its owning screen when executed.
 */
final class StartGameAction implements Callback {
    private GameScreen owner;

    StartGameAction(GameScreen screena) {
        owner = screena;
    }

    public final void execute() {
        owner.startGame();
    }
}
