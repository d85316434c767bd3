/*
 * Opens a numeric text input for setting the table's player count.
 */
import javax.microedition.lcdui.TextField;

final class PlayerCountCallback implements Callback {

    PlayerCountCallback(MenuCallback owner) {
    }

    public final void execute() {
        TextInput.open("Đặt số người", TextField.NUMERIC, 7);
    }
}
