/**
 * Makes its owning screen leave the table when executed.
 */
final class LeaveTableAction implements Callback {

	private GameScreen owner;

	LeaveTableAction(GameScreen screenA) {
		this.owner = screenA;
	}

	public final void execute() {
		owner.leaveTable();
	}
}
