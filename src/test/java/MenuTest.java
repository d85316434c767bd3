/*
 * Drives the table's popup menu after Phone.join, checking which entries it lists, which bytes
 * each choice sends, and that settings inputs send only on OK with text. An expected message is
 * the command byte, the zone and room bytes, then any value. An int takes four bytes, and a string
 * takes a two-byte length followed by its characters.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class MenuTest {

    /**
     * Joins the labels in menu order with ", " between them, so a whole menu compares as one
     * string.
     */
    private static String labels() {
        StringBuffer labels = new StringBuffer();
        Vector items = GameCanvas.popupMenu.items;
        for (int i = 0; i < items.size(); i++)
            labels.append(((SoftButton) items.elementAt(i)).label).append(i + 1 < items.size() ? ", " : "");
        return labels.toString();
    }

    /** Runs the entry of the open popup menu with that label. */
    private static void choose(String label) {
        Vector items = GameCanvas.popupMenu.items;
        for (int i = 0; i < items.size(); i++)
            if (((SoftButton) items.elementAt(i)).label.equals(label)) {
                // Hiding before the entry runs keeps any submenu that the entry opens, such as the
                // table settings, on screen.
                GameCanvas.popupMenu.hide();
                ((SoftButton) items.elementAt(i)).callback.execute();
                return;
            }
        throw new AssertionError(label + " not in " + labels());
    }

    private static void openMenu() {
        TableView.instance.activeButton.callback.execute();
    }

    private static void openSetting(String label) {
        openMenu();
        choose("Cài đặt bàn");
        choose(label);
    }

    /** Types text into the open text input and presses command. */
    private static void type(String text, javax.microedition.lcdui.Command command) throws Exception {
        javax.microedition.lcdui.Display display = javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance);
        // Both the TextInput and the return to Config.buffer are polled, because a MIDP display
        // change may take effect after setCurrent returns.
        Phone.waitFor(() -> display.getCurrent() instanceof TextInput);
        TextInput input = (TextInput) display.getCurrent();
        input.setString(text);
        // Calls the listener directly in place of a key press; commandAction reads the box's own
        // text, not the Displayable passed to it.
        input.commandAction(command, input);
        Phone.waitFor(() -> display.getCurrent() == Config.buffer);
    }

    @Test
    public void tableMenuEntries() throws Exception {
        Phone.join(0, 5);
        openMenu();
        assertEquals("Bắt đầu, Cài đặt bàn, Chat, Trợ giúp, Cập nhật, Trang chủ, An, Binh, Cuong", labels());
        choose("Bắt đầu");
        Phone.expect(3, 0, 0);
        openMenu();
        choose("Cập nhật");
        assertSame(GameCanvas.loadingDialog, Config.dialog);
        Phone.expect(9, 0, 0);
        openMenu();
        choose("Cuong");
        assertTrue(Config.dialog != GameCanvas.loadingDialog);
        openMenu();
        choose("Trợ giúp");
        assertNotNull(Config.dialog);
        Config.dialog.hide();
        openMenu();
        choose("Trang chủ");
        assertSame(GameCanvas.mainPage, PageController.getInstance().current);
    }

    @Test
    public void settingsListPlayerCountOnlyWithAPlayerLimit() throws Exception {
        // A player limit of 0 drops the player-count entry from the settings submenu.
        Phone.join(0, 0);
        openMenu();
        choose("Cài đặt bàn");
        assertEquals("Đặt tiền cược, Đặt mật khẩu", labels());
        Phone.join(0, 5);
        openMenu();
        choose("Cài đặt bàn");
        assertEquals("Đặt tiền cược, Đặt số người, Đặt mật khẩu", labels());
    }

    @Test
    public void inputsSendTheirRequestsAndEmptyOrBackSendsNothing() throws Exception {
        Phone.join(0, 5);
        openSetting("Đặt tiền cược");
        // The empty OK and the BACK send nothing; any stray bytes would be read before the 500 and
        // fail its expect.
        type("", TextInput.OK);
        openSetting("Đặt tiền cược");
        type("500", TextInput.BACK);
        openSetting("Đặt tiền cược");
        type("500", TextInput.OK);
        // 500 is the int 0x000001F4, which gives the bytes 0, 0, 1, 0xF4 after the zone and room.
        Phone.expect(6, 0, 0, 0, 0, 1, 0xF4);
        openSetting("Đặt số người");
        type("4", TextInput.OK);
        Phone.expect(7, 0, 0, 0, 0, 0, 4);
        openSetting("Đặt mật khẩu");
        type("ab", TextInput.OK);
        // The password goes as a UTF string: the length bytes 0, 2, then 'a' and 'b'.
        Phone.expect(8, 0, 0, 0, 2, 'a', 'b');
        openMenu();
        choose("Chat");
        type("hi", TextInput.OK);
        Phone.expect(5, 0, 0, 0, 2, 'h', 'i');
    }

    @Test
    public void leavingSendsTwoAndDropsTheOldTable() throws Exception {
        Phone.join(0, 5);
        TableView.instance.setOtherInfo("before");
        TableView.instance.rightButton.callback.execute();
        Phone.expect(2, 0, 0);
        assertSame(GameCanvas.mainPage, PageController.getInstance().current);
        // After leaving, an info line for the same zone and room no longer reaches the table.
        Phone.receive(54, Phone.b(0), Phone.b(0), "after");
        assertEquals("before", TableView.instance.otherInfo);
    }
}
