/**
 * Switches the page controller to the main page when executed; the screen argument is ignored.
 */
final class ShowPageAction implements Callback {

	ShowPageAction(GameScreen screen) {

	}

	public final void execute() {
		PageController.getInstance().show(GameCanvas.mainPage);
	}
}
