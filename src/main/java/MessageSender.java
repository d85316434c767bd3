// Gửi lần lượt các gói tin trong hàng đợi khi còn kết nối
final class MessageSender implements Runnable {
    private final ServerConnection owner;

    MessageSender(ServerConnection owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            while (owner.active) {
                Message message;
                synchronized (owner.queue) {
                    if (owner.queue.isEmpty()) {
                        owner.queue.wait();
                        continue;
                    }
                    message = (Message) owner.queue.elementAt(0);
                    owner.queue.removeElementAt(0);
                }
                owner.sendMessage(message);
            }
        } catch (Exception exception) {
            // The receiver reports a lost connection.
        }
    }
}
