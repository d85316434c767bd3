/*
 * Reads a zone byte and a room byte from each incoming message and drops the message unless it is
 * for the current room. It then parses the rest of the payload by command and pushes the values
 * into the screen singletons or into MessageHandler. init must run before instance is used. Fields
 * are read strictly in wire order, so a payload that ends early throws; the outer catch prints it,
 * and any screen updates that command already made stay in place. Commands not listed are ignored
 * once the two header bytes are read.
 */
import java.util.Vector;

public final class MessageDispatcher implements MessageListener {
    public static MessageDispatcher instance;

    private static MessageHandler handler;

    /**
     * Replaces both singletons on every call.
     */
    public static void init() {
        instance = new MessageDispatcher();
        handler = new MessageHandler();
    }

    public final void onMessage(Message input) {
        try {
            byte zoneId = input.getReader().readByte();
            byte roomId = input.getReader().readByte();
            // Messages for another zone or room are dropped after only the two header bytes are
            // consumed.
            if (!GameScreen.isCurrentRoom(zoneId, roomId))
                return;

            switch (input.command) {

            // Table joined; the zone picks the screen.
            case 10:
                // Payload order is state, round, bet, start seconds, round seconds, own seat,
                // player limit and player count, then id, seat, name, chips and bet for each
                // player.
                byte tableState = input.getReader().readByte();
                byte tableRound = input.getReader().readByte();
                int tableBet = input.getReader().readInt();
                int startSeconds = input.getReader().readInt();
                byte roundSeconds = input.getReader().readByte();
                GameMidlet.currentPlayer.seat = input.getReader().readByte();
                RoomSettings.getInstance().playerLimit = input.getReader().readByte();
                Vector players = new Vector();
                // The count is a signed byte, so a value of zero or below yields an empty player
                // list instead of an error.
                for (int i = input.getReader().readByte(); i > 0; i--) {
                    Player player = new Player();
                    player.id = input.getReader().readInt();
                    player.seat = input.getReader().readByte();
                    player.name = input.getReader().readUTF();
                    player.chips = input.getReader().readInt();
                    player.betAmount = input.getReader().readInt();
                    players.addElement(player);
                }
                // Zone 0 uses TableView and every other zone uses NumberWheelScreen; roundSeconds
                // is set before show is called.
                GameScreen screen = zoneId == 0 ? TableView.instance : NumberWheelScreen.instance;
                screen.roundSeconds = roundSeconds;
                screen.show(tableState, tableRound, tableBet, startSeconds, players);
                PageController.getInstance().show(screen);
                break;

            // Bet placed: int player id, byte number, int amount, int new total, byte seconds.
            case 11:
                // Java evaluates arguments left to right, so the five reads consume the payload in
                // the order listed above.
                NumberWheelScreen.instance.addBet(input.getReader().readInt(), input.getReader().readByte(),
                        input.getReader().readInt(), input.getReader().readInt(), input.getReader().readByte());
                break;

            // Wheel result: byte result, byte n, then each seat's new chips (-1 none).
            case 12:
                byte wheelResult = input.getReader().readByte();
                // A count of 3 reads three ints; a negative count throws at allocation and the
                // outer catch skips spin.
                int[] newChips = new int[input.getReader().readByte()];
                for (int i = 0; i < newChips.length; i++)
                    newChips[i] = input.getReader().readInt();
                NumberWheelScreen.instance.spin(wheelResult, newChips);
                break;

            // Bets restored: byte seconds, then per seat a count and that many (byte number, int amount).
            case 13:
                byte betSeconds = input.getReader().readByte();
                // Exactly five seats are always read; for counts 2, 0, 1, 0, 0 the loop reads
                // three number and amount pairs in total.
                byte[] betCounts = new byte[5];
                byte[][] betNumbers = new byte[5][];
                int[][] betAmounts = new int[5][];
                for (int i = 0; i < 5; i++) {
                    betCounts[i] = input.getReader().readByte();
                    // A negative count throws here, ending the message before restoreBets.
                    betNumbers[i] = new byte[betCounts[i]];
                    betAmounts[i] = new int[betCounts[i]];
                    for (int j = 0; j < betCounts[i]; j++) {
                        betNumbers[i][j] = input.getReader().readByte();
                        betAmounts[i][j] = input.getReader().readInt();
                    }
                }
                NumberWheelScreen.instance.restoreBets(betSeconds, betCounts, betNumbers, betAmounts);
                break;

            // Payload is the seat position, exactly 13 card bytes, then the win amount. The
            // countdown is stopped and popups are closed before the result is drawn.
            case 20:
                byte position = input.getReader().readByte();
                Vector cards = new Vector();
                for (int i = 0; i < 13; i++)
                    cards.addElement(new Card(input.getReader().readByte()));
                int win = input.getReader().readInt();
                GameCanvas.countdown.stop();
                GameCanvas.closePopups();
                if (GameScreen.isCurrentRoom(zoneId, roomId)) {
                    GameScreen.endRound();
                    TableView.instance.showResult(win, position, cards);
                    // When CardRules judges the cards an instant win, given whether cards were
                    // already shown, a command 53 message carrying zone and room is sent back.
                    if (CardRules.isInstantWin(cards, TableView.instance.cardsShown)) {
                        Message request = new Message((byte) 53);
                        // A failed write is ignored and the request is still sent.
                        try {
                            request.getWriter().writeByte(zoneId);
                            request.getWriter().writeByte(roomId);
                        } catch (Exception exception) {
                        }
                        RequestSender.instance.connection.send(request);
                    }
                }
                break;

            case 21:
                int spriteId = input.getReader().readInt();
                // The length is a signed byte, so at most 127 bytes are read; a negative length
                // throws.
                byte spriteLength = input.getReader().readByte();
                byte[] spriteData = new byte[spriteLength];
                for (int i = 0; i < spriteLength; i++) {
                    spriteData[i] = input.getReader().readByte();
                }
                int checksum = input.getReader().readInt();
                // The loading dialog is hidden and dataReady is set before the sprite is handed
                // over.
                GameCanvas.loadingDialog.hide();
                TableView.instance.dataReady = true;
                TableView.instance.setSprite(spriteId, spriteData, checksum);
                break;

            case 49:
                // Only the id, a length and a flag are read; no data bytes are read for this
                // command.
                int avatarId = input.getReader().readInt();
                int dataLength = input.getReader().readInt();
                boolean isAvatar = input.getReader().readBoolean();
                GameCanvas.loadingDialog.hide();
                TableView.instance.setAvatar(avatarId, dataLength, isAvatar);
                break;

            case 50:
                // An empty payload after the header means no data, and handleData(-1, null) then
                // only resets the table view.
                if (input.getReader().available() > 0) {
                    int dataId = input.getReader().readInt();
                    byte count = input.getReader().readByte();
                    byte[] dataBytes = new byte[count];
                    for (int i = 0; i < count; i++) {
                        dataBytes[i] = input.getReader().readByte();
                    }

                    MessageHandler.handleData(dataId, dataBytes);
                } else {
                    MessageHandler.handleData(-1, null);
                }
                break;

            case 51:
                int room = input.getReader().readInt();
                byte tableCount = input.getReader().readByte();
                int activeGames = input.getReader().readInt();
                int totalGames = input.getReader().readInt();
                TableView.instance.setTableInfo(room, tableCount, activeGames, totalGames);
                break;

            case 53:
                HandResult result = new HandResult();
                result.playerId = input.getReader().readInt();
                result.cards = new byte[13];

                // If the 13 card bytes cannot all be read, cards becomes null and handleStatus
                // still runs with only the player id.
                try {
                    for (int i = 0; i < 13; i++)
                        result.cards[i] = input.getReader().readByte();
                } catch (Exception exception) {
                    result.cards = null;
                }
                MessageHandler.handleStatus(result);

                break;

            case 54:
                String otherInfo = input.getReader().readUTF();
                TableView.instance.setOtherInfo(otherInfo);
                break;
            }
        } catch (Exception exception) {
            // Parse and handler errors end up here and are only printed.
            exception.printStackTrace();
        }

    }

}
