/**
 * Opens chat on its owning screen when executed.
 */
final class ShowChatAction implements Callback {
    private GameScreen owner;

    ShowChatAction(GameScreen screena) {
        owner = screena;
    }

    public final void execute() {
        owner.showChat();
    }
}
