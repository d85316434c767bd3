/*
 * Checks the client's link to the loopback server that Phone stands behind. Startup sends a
 * one-byte hello and reaches the main page with its two zone keys. A refused connection, and a
 * server that closes the socket after the hello, each leave a fresh ServerConnection inactive with
 * a dialog shown.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ConnectionTest {

    @Test
    public void startSendsHelloAndShowsMainPage() throws Exception {
        Phone.start();
        // Phone.next returns the command byte followed by the payload, so the hello is command -27
        // with nothing after it.
        assertArrayEquals(new byte[] { -27 }, Phone.hello);
        assertTrue(RequestSender.instance.connection.active);
        assertFalse(RequestSender.instance.connection.connecting);
        assertSame(GameCanvas.mainPage, PageController.getInstance().current);
        assertEquals("Bàn bài", GameCanvas.mainPage.activeButton.label);
        assertEquals("Vòng quay", GameCanvas.mainPage.rightButton.label);
    }

    @Test
    public void nothingListeningShowsTheFailure() throws Exception {
        Phone.start();
        int port;
        // Port 0 picks a free port, and closing the listener right away leaves nothing accepting
        // on it.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
            port = closed.getLocalPort();
        }
        // Cleared before connecting, so the wait below can only pass on a dialog raised by this
        // failure.
        Config.dialog = null;
        ServerConnection connection = new ServerConnection(GameMidlet.instance);
        connection.connect("socket://localhost:" + port);
        Phone.waitFor(() -> Config.dialog != null);
        assertFalse(connection.active);
        Config.dialog.hide();
    }

    @Test
    public void serverClosingTheSocketShowsTheFailure() throws Exception {
        Phone.start();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
            ServerConnection connection = new ServerConnection(GameMidlet.instance);
            connection.connect("socket://localhost:" + server.getLocalPort());
            Config.dialog = null;
            try (Socket socket = server.accept()) {
                assertEquals(-27, (int) new DataInputStream(socket.getInputStream()).readByte());
                // The socket is closed only after connecting has ended, so the failure comes from
                // an open link being dropped.
                Phone.waitFor(() -> !connection.connecting);
            }
            Phone.waitFor(() -> Config.dialog != null);
            assertFalse(connection.active);
            Config.dialog.hide();
        }
    }
}
