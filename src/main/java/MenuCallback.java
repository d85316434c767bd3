/*
 * Builds and shows a popup of room-setting buttons whose callbacks reach the screen through this
 * object.
 */
import java.util.Vector;

final class MenuCallback implements Callback {

	final GameScreen owner;
	MenuCallback(GameScreen screena) {
		owner = screena;
	}

	public final void execute() {
		Vector vector = new Vector();
		SoftButton betButton = new SoftButton("Đặt tiền cược", new BetCallback(this));
		SoftButton playerCountButton = new SoftButton("Đặt số người", new PlayerCountCallback(this));
		SoftButton passwordButton = new SoftButton("Đặt mật khẩu", new PasswordCallback(this));
		vector.addElement(betButton);
		// The player-count entry appears only when a player limit is set, so the menu has two or
		// three entries.
		if (RoomSettings.getInstance().playerLimit != 0) {
			vector.addElement(playerCountButton);
		}
		vector.addElement(passwordButton);
		GameCanvas.popupMenu.show(vector, 0);
	}
}
