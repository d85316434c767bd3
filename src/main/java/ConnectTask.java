/*
 * Opens a socket to the host on a worker thread and sets up the owner's data streams. It then
 * starts the owner as a thread plus a message-sending thread, sends a first message and tells the
 * listener it is connected. Any failure lands in one catch. After it, the owner is closed and the
 * listener told of the failure, unless the static cancelled flag was set in the meantime.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

// ket noi toi server
final class ConnectTask implements Runnable {

    private final String host;

    final ServerConnection owner;

    ConnectTask(ServerConnection owner, String host) {
        this.owner = owner;
        this.host = host;
    }

    public final void run() {
        // Cleared on every attempt, so a cancel left over from an earlier attempt does not hide
        // this attempt's failure.
        ServerConnection.cancelled = false;
        System.out.println("Connect: " + host);
        Thread watchdog = new Thread(new ConnectTimeout(this));
        watchdog.start();
        owner.connecting = true;
        owner.active = true;

        try {
            // true asks for timeout exceptions.
            owner.socket = (SocketConnection) Connector.open(host, Connector.READ_WRITE, true);
            owner.output = owner.socket.openDataOutputStream();
            owner.input = owner.socket.openDataInputStream();

            new Thread(owner).start();

            owner.senderThread = new Thread(new MessageSender(owner));

            owner.senderThread.start();
            owner.sendMessage(new Message((byte) -27));
            owner.connecting = false;
            owner.listener.onConnected();

            return;
        } catch (Exception exception) {

        }

        try {
            Thread.sleep(500L);
        } catch (InterruptedException interrupted) {

        }
        if (!ServerConnection.cancelled) {
            System.out.println("cannot connect to " + host);
            if (owner.listener != null) {
                owner.close();
                owner.listener.onConnectFailed();
            }
        }
    }
}
