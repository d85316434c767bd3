// Hủy lần kết nối còn treo sau 15 giây
final class ConnectTimeout implements Runnable {
    private final ConnectTask task;

    ConnectTimeout(ConnectTask task) {
        this.task = task;
    }

    /**
     * Sleeps 15 seconds, then, only if the owner is still flagged as connecting, sets the shared
     * cancelled flag, closes the connection and reports failure.
     */
    public final void run() {
        try {
            Thread.sleep(15000L);
        } catch (InterruptedException interrupted) {
        }
        if (task.owner.connecting) {
            ServerConnection.cancelled = true;
            task.owner.close();
            task.owner.listener.onConnectFailed();
        }
    }
}
