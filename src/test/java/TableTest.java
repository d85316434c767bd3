/*
 * Exercises the card table after a fresh join of zone 0 with a five-player limit before every
 * test. Server messages go in through Phone.receive, and the tests check table state, the bytes
 * sent back, and CardRules.isInstantWin. Card ids follow the layout in the comments: the rank is
 * id / 4, with 0 a two and 12 an ace, and the suit is id % 4. DRAGON therefore holds one card of
 * each rank.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

public class TableTest {
    private static final TableView table() {
        return TableView.instance;
    }

    /** 2..A across the suits: a dragon. */
    static final byte[] DRAGON = { 0, 5, 10, 15, 16, 21, 26, 31, 32, 37, 42, 47, 48 };
    /** No instant win of any kind. */
    static final byte[] ORDINARY = { 0, 1, 5, 10, 15, 16, 21, 26, 31, 32, 37, 42, 44 };

    @Before
    public void joinCardTable() throws Exception {
        Phone.join(0, 5);
    }

    @Test
    public void joinShowsTheTable() {
        assertSame(table(), PageController.getInstance().current);
        assertEquals(3, GameScreen.players.size());
        assertEquals("Menu", table().activeButton.label);
        assertEquals("Rời bàn", table().rightButton.label);
        assertTrue(GameCanvas.countdown.running);
        assertEquals(30, table().roundSeconds);
        assertEquals(2, table().seatPos[1]);
    }

    @Test
    public void roundResultClaimsAnInstantWinOnlyWhenNoCardsWereShown() throws Exception {
        Phone.receive(20, Phone.b(0), Phone.b(0), Phone.b(1), ORDINARY, 900);
        Phone.receive(50, Phone.b(0), Phone.b(0), 3, Phone.b(13), DRAGON);
        Phone.receive(20, Phone.b(0), Phone.b(0), Phone.b(1), DRAGON, 900);
        Phone.receive(50, Phone.b(0), Phone.b(0));
        Phone.receive(20, Phone.b(0), Phone.b(0), Phone.b(1), DRAGON, 900);
        // Only the third result claims the win with 53. The first hand is ordinary, and the second
        // dragon arrived while cards were shown. A second 53 would be read by the next expect in
        // place of the 3.
        Phone.expect(53, 0, 0);
        table().startGame();
        Phone.expect(3, 0, 0);
        assertFalse(GameCanvas.countdown.running);
        assertEquals(0, GameScreen.state);
        assertEquals(13, table().resultCards.size());
        assertEquals(900, table().resultWin);
    }

    @Test
    public void imagePiecesAreCheckedAndDecoded() throws Exception {
        BufferedImage picture = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        // i * 7919 gives each of the 576 pixels its own colour; for example, pixel 1 at x 1, y 0
        // is 7919.
        for (int i = 0; i < 24 * 24; i++)
            picture.setRGB(i % 24, i / 24, i * 7919);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        byte[] bytes = png.toByteArray();
        // Flag 1 sends the picture to the avatar of player id 2, and flag 0 sends it to the table
        // sprite; the checks at the end cover both.
        for (int avatar = 1; avatar >= 0; avatar--) {
            GameCanvas.loadingDialog.show();
            // The header names player id 2, the total byte count and the flag, and it takes the
            // loading dialog down.
            Phone.receive(49, Phone.b(0), Phone.b(0), 2, bytes.length, Phone.b(avatar));
            assertNull(Config.dialog);
            for (int start = 0; start < bytes.length; start += 100) {
                byte[] piece = Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + 100));
                // The checksum is the sum of the signed bytes; for example, a piece of -1 and 2
                // sums to 1.
                int sum = 0;
                for (byte b : piece)
                    sum += b;
                // Each piece comes first with a checksum one too high, then with the right one, so
                // the test relies on the mismatched copy being dropped.
                Phone.receive(21, Phone.b(0), Phone.b(0), 2, Phone.b(piece.length), piece, sum + 1);
                Phone.receive(21, Phone.b(0), Phone.b(0), 2, Phone.b(piece.length), piece, sum);
            }
        }
        assertNotNull(((Player) GameScreen.players.elementAt(1)).avatar);
        assertEquals(24, table().sprite.getWidth());
    }

    @Test
    public void shownCardsAndInfoLines() throws Exception {
        Phone.receive(50, Phone.b(0), Phone.b(0), 3, Phone.b(2), new byte[] { 4, 51 });
        // Shown cards are kept per player id, here two for id 3.
        assertEquals(2, ((Vector) table().shownCards.get(new Integer(3))).size());
        assertTrue(table().cardsShown);
        Phone.receive(50, Phone.b(0), Phone.b(0));
        assertTrue(table().shownCards.isEmpty());
        assertFalse(table().cardsShown);
        Phone.receive(51, Phone.b(0), Phone.b(0), 1, Phone.b(12), 7, 40);
        Phone.receive(54, Phone.b(0), Phone.b(0), "Chào");
        // Message 51 fills the room number, the table count and both player numbers into this
        // line.
        assertEquals("Phòng 1: 12 bàn, 7/40", table().tableInfo);
        assertEquals("Chào", table().otherInfo);
    }

    @Test
    public void instantWinStatusShowsCardsAndSmoke() throws Exception {
        SmokeEffect before = SmokeEffect.instance;
        Phone.receive(53, Phone.b(0), Phone.b(0), 3, DRAGON);
        assertEquals("Tới trắng", table().statuses.get(new Integer(3)));
        assertTrue(table().cardsShown);
        // The winner Cuong, id 3, sits at index 2 and gets state 4; An at index 0 gets 3.
        assertEquals(4, ((Player) GameScreen.players.elementAt(2)).state);
        assertEquals(3, ((Player) GameScreen.players.elementAt(0)).state);
        assertNotSame(before, SmokeEffect.instance);
    }

    @Test
    public void messagesForAnotherZoneOrRoomChangeNothing() throws Exception {
        // Only the message for zone 0, room 0, which is the joined table, sets the info line.
        Phone.receive(54, Phone.b(0), Phone.b(0), "here");
        Phone.receive(54, Phone.b(1), Phone.b(0), "zone");
        Phone.receive(54, Phone.b(0), Phone.b(1), "room");
        assertEquals("here", table().otherInfo);
    }

    @Test
    public void instantWinRules() {
        assertTrue(win(DRAGON));
        assertFalse(win(ORDINARY));
        // With the second argument true, even a dragon is not a win, matching the round result
        // where cards had been shown.
        assertFalse(CardRules.isInstantWin(cards(DRAGON), true));
        // One colour: all spades and clubs.
        assertTrue(win(new byte[] { 0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 24, 29, 44 }));
        // Six pairs.
        assertTrue(win(new byte[] { 0, 1, 4, 6, 8, 10, 20, 22, 30, 31, 40, 42, 51 }));
        // Three flushes: five spades, five hearts, three diamonds.
        assertTrue(win(new byte[] { 0, 8, 16, 28, 44, 3, 11, 23, 35, 51, 2, 18, 30 }));
        // Three straights: 2-6, 9-K, Q-K-A.
        assertTrue(win(new byte[] { 0, 5, 10, 15, 16, 28, 33, 38, 43, 46, 41, 45, 50 }));
        // A-5, 2-6, 4-6 would be straights with a low ace; the ace counts high only.
        assertFalse(win(new byte[] { 48, 1, 2, 5, 7, 8, 9, 11, 13, 14, 15, 17, 18 }));
    }

    private static boolean win(byte[] ids) {
        return CardRules.isInstantWin(cards(ids), false);
    }

    private static Vector cards(byte[] ids) {
        Vector cards = new Vector();
        for (byte id : ids)
            cards.addElement(new Card(id));
        return cards;
    }
}
