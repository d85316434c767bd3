/*
 * Owns the socket and its streams: connect() starts a task thread, send() queues messages for
 * MessageSender's thread, and run() is the receiving loop that reads frames and hands each to
 * MessageDispatcher. The active flag keeps both loops going; close() clears it, wakes a waiting
 * sender and closes streams and socket. Each frame is a command byte, a two-byte unsigned length
 * and the payload.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.SocketConnection;

// Kết nối socket tới server; run() là luồng nhận gói tin
final class ServerConnection implements Runnable {
    static boolean cancelled;

    boolean connecting, active;
    DataInputStream input;
    Thread senderThread;
    final ConnectionListener listener;
    /** Messages waiting for MessageSender. */
    final Vector queue = new Vector();
    SocketConnection socket;
    DataOutputStream output;

    ServerConnection(ConnectionListener listener) {
        this.listener = listener;
    }

    void connect(String url) {
        new Thread(new ConnectTask(this, url)).start();
    }

    void send(Message message) {
        synchronized (queue) {
            queue.addElement(message);
            // Wakes the sender if it is waiting on an empty queue.
            queue.notify();
        }
    }

    void close() {
        connecting = false;
        active = false;
        synchronized (queue) {
            // Wakes a sender blocked in wait so it sees active is false and leaves its loop.
            queue.notify();
        }
        try {
            if (input != null)
                input.close();
            if (output != null)
                output.close();
            if (socket != null)
                socket.close();
        } catch (IOException exception) {
        }
    }

    /** Command byte, payload length as an unsigned short, payload. */
    void sendMessage(Message message) throws IOException {
        byte[] data = message.getData();
        // Keeps two writers from interleaving parts of different frames on the stream.
        synchronized (this) {
            output.writeByte(message.command);
            output.writeShort(data.length);
            output.write(data);
            output.flush();
        }
    }

    public void run() {
        try {
            while (active) {
                byte command = input.readByte();
                byte[] data = new byte[input.readUnsignedShort()];
                input.readFully(data);
                MessageDispatcher.instance.onMessage(new Message(command, data));
            }
        } catch (IOException exception) {
            // Closed by the server, not by close().
            if (active) {
                close();
                listener.onConnectFailed();
            }
        }
    }
}
