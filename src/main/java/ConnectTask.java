import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

// ket noi toi server
final class ConnectTask implements Runnable {

    private final String host;

    final ServerConnection owner;

    ConnectTask(ServerConnection owner1, String host1) {
        owner = owner1;
        host = host1;
    }

    /**
     * Opens the socket and streams, starts receiver and sender threads, sends command -27 and
     * reports connected. Any exception falls through to the failure path below.
     */
    public final void run() {
        // Cleared first so a cancel left over from an earlier attempt does not hide this attempt's
        // failure.
        ServerConnection.cancelled = false;
        System.out.println(new StringBuffer("Connect: ").append(host)
                .toString());
        Thread watchdog = new Thread(new ConnectTimeout(this));
        watchdog.start();
        owner.connecting = true;
        owner.active = true;

        try {
            String address = host;
            ConnectTask task = this;

            // Mode 3 is Connector.READ_WRITE, and true asks for timeout exceptions.
            ServerConnection.setSocket(
                    owner,
                    (SocketConnection) Connector
                            .open(address, 3, true));

            ServerConnection.setOutput(task.owner,
                    ((OutputConnection) ServerConnection.getSocket(owner)).openDataOutputStream());

            task.owner.input = ((InputConnection) ServerConnection.getSocket(owner))
                    .openDataInputStream();

            new Thread(ServerConnection.getReceiver(task.owner)).start();

            task.owner.senderThread = new Thread(new MessageSender(task.owner));

            task.owner.senderThread.start();
            ServerConnection.sendMessage(task.owner, new Message((byte) -27));
            task.owner.connecting = false;
            owner.listener.onConnected();

            return;
        } catch (Exception exception) {

        }

        try {
            // Waits half a second, then reports failure only if not cancelled meanwhile.
            Thread.sleep(500L);
        } catch (InterruptedException interrupted) {

        }
        if (ServerConnection.cancelled) {

        } else {
            System.out.println(new StringBuffer("cannot connect to ").append(
                    host).toString());
            // The connection is closed and the failure reported only when a listener is set.
            if (owner.listener != null) {
                owner.close();
                owner.listener.onConnectFailed();
            }
        }
    }
}
