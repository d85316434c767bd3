/*
 * Opens a masked text input for setting the table password.
 */
import javax.microedition.lcdui.TextField;

final class PasswordCallback implements Callback {

    PasswordCallback(MenuCallback owner) {
    }

    public final void execute() {
        TextInput.open("Đặt mật khẩu", TextField.ANY | TextField.PASSWORD, 8);
    }
}
