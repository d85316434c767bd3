/**
 * Calls the static GameScreen.showHelp when executed; the stored screen is not used.
 */
final class ShowHelpAction implements Callback {

    ShowHelpAction(GameScreen screena) {
        owner = screena;
    }

    private GameScreen owner;

    public final void execute() {
        GameScreen.showHelp();

    }

}
