/*
 * Tests the number wheel joined through zone 1 with five seats. It covers choosing a number from
 * the ten-entry popup, bets and restored bets filling seat slots and per-number totals, and a spin
 * that settles, updates chips and clears the round. Private wheel fields are read by reflection.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class WheelTest {
    /**
     * Declared byte so that Phone.receive writes each one as a single byte, since an Integer would
     * be written as four.
     */
    private static final byte ZONE = 1, ROOM = 0;

    private static NumberWheelScreen wheel() {
        return NumberWheelScreen.instance;
    }

    /** A private field of the wheel. */
    private static Object field(String name) throws Exception {
        java.lang.reflect.Field field = NumberWheelScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(wheel());
    }

    private static Player player(int index) {
        return (Player) GameScreen.players.elementAt(index);
    }

    @Before
    public void joinWheel() throws Exception {
        Phone.join(1, 5);
    }

    @Test
    public void joinShowsTheWheelAndChoosingSendsTheNumber() throws Exception {
        assertSame(wheel(), PageController.getInstance().current);
        assertEquals("Chọn số", wheel().activeButton.label);
        assertEquals("Rời bàn", wheel().rightButton.label);
        assertEquals(2, wheel().seatPos[1]);
        wheel().activeButton.callback.execute();
        Vector items = GameCanvas.popupMenu.items;
        assertEquals(10, items.size());
        assertEquals("Số 9", ((SoftButton) items.elementAt(9)).label);
        // Seven steps down from the first entry select "Số 7", which is sent as the int 7 after
        // zone 1, room 0.
        for (int i = 0; i < 7; i++)
            GameCanvas.popupMenu.keyPressed(Canvas.DOWN);
        GameCanvas.popupMenu.keyPressed(Canvas.FIRE);
        Phone.expect(4, 1, 0, 0, 0, 0, 7);
    }

    @Test
    public void betsAndRestoredBetsReachSeatsAndTotals() throws Exception {
        // Zeroed so that the check below proves the bet message reset the round start to about
        // now.
        GameScreen.startSeconds = 0;
        Phone.receive(11, ZONE, ROOM, 2, Phone.b(7), 100, 100, Phone.b(20));
        Phone.receive(11, ZONE, ROOM, 2, Phone.b(7), 150, 150, Phone.b(0));
        // The second bet carries 0 seconds and the round length stays 20. After both bets, seat 1
        // holds one slot of 150 and number 7 totals 150.
        assertEquals(20, wheel().roundSeconds);
        assertTrue(System.currentTimeMillis() / 1000 - GameScreen.startSeconds < 5);
        Vector[] seats = (Vector[]) field("betSlots");
        assertEquals(1, seats[1].size());
        assertEquals(150, ((Bet) seats[1].elementAt(0)).amount);
        assertEquals(150, ((int[]) field("betTotals"))[7]);

        wheel().resetRound();
        // The restore carries seconds 12, then for each seat a count followed by that many number
        // and amount pairs. Seat 0 bets 200 on 3 and 50 on 7, seat 1 has none, seat 2 bets 25 on
        // 7, and seats 3 and 4 have none, so number 7 totals 75.
        Phone.receive(13, ZONE, ROOM, Phone.b(12), Phone.b(2), Phone.b(3), 200, Phone.b(7), 50,
                Phone.b(0), Phone.b(1), Phone.b(7), 25, Phone.b(0), Phone.b(0));
        assertEquals(12, wheel().roundSeconds);
        assertEquals(2, seats[0].size());
        assertNull(seats[1]);
        assertEquals(25, ((Bet) seats[2].elementAt(0)).amount);
        assertArrayEquals(new int[] { 0, 0, 0, 200, 0, 0, 0, 75, 0, 0 }, (int[]) field("betTotals"));
    }

    @Test
    public void spinSettlesOnTheResultAndPaysOnce() throws Exception {
        Phone.receive(11, ZONE, ROOM, 1, Phone.b(3), 200, 200, Phone.b(20));
        Phone.receive(12, ZONE, ROOM, Phone.b(3), Phone.b(3), 4800, 3200, -1);
        assertTrue(wheel().spinning);
        assertSame(wheel().btnSpin, wheel().activeButton);
        // Touch input is off while the wheel spins and comes back on once it settles.
        assertFalse(Config.touch.active);
        // The canvas loop ticks the wheel until it settles.
        Phone.waitFor(() -> !wheel().spinning);
        int offset = (Integer) field("wheelOffset") + 3 * 720;
        assertTrue(offset % 7200 > 4300 && offset % 7200 < 5400);
        assertTrue(wheel().showResult);
        assertSame(wheel().btnResult, wheel().activeButton);
        assertTrue(Config.touch.active);
        Thread.sleep(200);
        assertEquals(4800, player(0).chips);
        assertEquals(3200, player(1).chips);
        // The -1 for the third seat leaves Cuong's 800 from the join unchanged.
        assertEquals(800, player(2).chips);
        assertEquals(3200, GameMidlet.currentPlayer.chips);

        // The result button returns to the choose button and clears the round's totals and slots.
        wheel().activeButton.callback.execute();
        assertSame(wheel().activeButton, field("btnChoose"));
        assertEquals(0, ((int[]) field("betTotals"))[3]);
        assertNull(((Vector[]) field("betSlots"))[0]);
    }
}
