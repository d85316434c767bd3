/**
 * Asks the menu callback's screen to show its bet dialog when executed.
 */
final class BetCallback implements Callback {

	private MenuCallback owner;

	BetCallback(MenuCallback owner) {
		this.owner = owner;
	}

	public final void execute() {
		owner.owner.showBetDialog();
	}
}
