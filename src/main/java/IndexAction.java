/**
 * Passes its stored index to the owning screen's selectMenuItem when executed.
 */
final class IndexAction implements Callback {

	private GameScreen owner;
	private final int index;

	IndexAction(GameScreen screena, int index) {
		owner = screena;
		this.index = index;
	}

	public final void execute() {
		owner.selectMenuItem(index);
	}
}
