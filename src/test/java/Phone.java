import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Assert;

/**
 * Starts GameMidlet once, in MicroEmulator's headless device as its Headless start does, against a
 * loopback server on the client's default port, and stands on the server's side of that socket.
 */
final class Phone {
    static byte[] hello;
    private static DataInputStream fromClient;

    static synchronized void start() throws Exception {
        if (fromClient != null)
            return;
        try (ServerSocket listener = new ServerSocket(5000, 1, InetAddress.getByName("localhost"))) {
            org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "GameMidlet" });
            listener.setSoTimeout(10000);
            Socket socket = listener.accept();
            socket.setSoTimeout(5000);
            fromClient = new DataInputStream(socket.getInputStream());
        }
        hello = next();
        waitFor(() -> PageController.getInstance().current == GameCanvas.mainPage);
    }

    /** The next message the client sent: the command byte, then the payload. */
    static byte[] next() throws IOException {
        byte command = fromClient.readByte();
        byte[] message = new byte[1 + fromClient.readUnsignedShort()];
        message[0] = command;
        fromClient.readFully(message, 1, message.length - 1);
        return message;
    }

    static void expect(int... bytes) throws IOException {
        byte[] expected = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++)
            expected[i] = (byte) bytes[i];
        Assert.assertArrayEquals(expected, next());
    }

    /** Hands a server message to the dispatcher as the receiver does: Byte, Integer, String, byte[] fields. */
    static void receive(int command, Object... fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object field : fields) {
            if (field instanceof Byte)
                out.writeByte((Byte) field);
            else if (field instanceof Integer)
                out.writeInt((Integer) field);
            else if (field instanceof String)
                out.writeUTF((String) field);
            else
                out.write((byte[]) field);
        }
        MessageDispatcher.instance.onMessage(new Message((byte) command, bytes.toByteArray()));
    }

    static byte b(int value) {
        return (byte) value;
    }

    /**
     * From the main page, presses the soft key for zone (0 left, 1 right) and answers the join with
     * An (id 1, seat 0), Binh (id 2, seat 1, this phone) and Cuong (id 3, seat 2), each with bet 0.
     */
    static void join(int zone, int playerLimit) throws Exception {
        start();
        GameCanvas.closePopups();
        PageController.getInstance().show(GameCanvas.mainPage);
        SoftButton key = zone == 0 ? GameCanvas.mainPage.activeButton : GameCanvas.mainPage.rightButton;
        key.callback.execute();
        expect(1, zone, 0);
        receive(10, b(zone), b(0), b(1), b(2), 50, (int) (System.currentTimeMillis() / 1000), b(30), b(1),
                b(playerLimit), b(3), 1, b(0), "An", 5000, 0, 2, b(1), "Binh", 3000, 0, 3, b(2), "Cuong", 800, 0);
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.holds(); i++)
            Thread.sleep(50);
        Assert.assertTrue(condition.holds());
    }
}
