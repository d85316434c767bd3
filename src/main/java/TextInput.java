/*
 * Collects one value from the user and, on OK with non-empty text, passes it to
 * RoomService.request with the command code fixed at construction and the current GameScreen zone
 * and room. Numeric boxes send an Integer, and the others send the typed String. Every command,
 * whether it sends or not, puts Config.buffer back on the display.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

// Ô nhập cho tiền cược, số người, mật khẩu và chat: OK gửi yêu cầu của bàn với giá trị đã nhập
final class TextInput extends TextBox implements CommandListener {
    static final Command OK = new Command("OK", Command.OK, 1);
    static final Command BACK = new Command("Quay lại", Command.BACK, 2);

    private final int command;

    TextInput(String title, int constraints, int command) {
        // Nine digits always fit an int.
        super(title, "", (constraints & TextField.CONSTRAINT_MASK) == TextField.NUMERIC ? 9 : 64, constraints);
        this.command = command;
        addCommand(OK);
        addCommand(BACK);
        setCommandListener(this);
    }

    static void open(String title, int constraints, int command) {
        javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance).setCurrent(
                new TextInput(title, constraints, command));
    }

    public void commandAction(Command c, Displayable d) {
        String text = getString();
        // An empty OK and a BACK both skip the request and go straight to the display switch.
        if (c == OK && text.length() > 0) {
            Object value = text;
            // Masking off flag bits such as PASSWORD before comparing means a numeric password box
            // still sends an Integer.
            if ((getConstraints() & TextField.CONSTRAINT_MASK) == TextField.NUMERIC)
                value = new Integer(Integer.parseInt(text));
            RoomService.getInstance().request(command, GameScreen.zoneId, GameScreen.roomId, value);
        }
        javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance).setCurrent(Config.buffer);
    }
}
