/*
 * Builds a popup of ten entries, numbers 0 to 9, each running a SpawnValueAction with that number
 * for the owning screen, first entry highlighted.
 */
import java.util.Vector;

// Mở menu chọn số 0..9 của vòng quay
final class ButtonListener implements Callback {
    private final NumberWheelScreen owner;

    ButtonListener(NumberWheelScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        Vector items = new Vector();
        for (int n = 0; n < 10; n++)
            items.addElement(new SoftButton("Số " + n, new SpawnValueAction(owner, n)));
        GameCanvas.popupMenu.show(items, 0);
    }
}
