/**
 * Pairs a soft-key or menu label with the callback it runs.
 */
final class SoftButton {
    final String label;
    final Callback callback;

    SoftButton(String label, Callback callback) {
        this.label = label;
        this.callback = callback;
    }
}
