// Xử lý dữ liệu nhận được từ server
public final class MessageHandler {

    /**
     * Clears dataReady and cardsShown and resets the table view on every call. -1 is the no-data
     * value sent by the dispatcher, and only other ids reach setData.
     */
    public static void handleData(int id, byte data[]) {
        TableView.instance.dataReady = false;
        TableView.instance.cardsShown = false;
        TableView.instance.reset();

        if (id != -1) {
            TableView.instance.setData(id, data);

        }
    }

    /**
     * Shows the given player's cards if any and labels that player. It then sets state 4 on the
     * matching player and 3 on all others, and adds a smoke effect.
     */
    public static void handleStatus(HandResult result) {
        GameCanvas.closePopups();

        TableView.instance.reset();

        if (result.cards != null) {
            TableView.instance.setData(result.playerId, result.cards);
        }
        TableView.instance.setStatusText(result.playerId, "T\u1edbi tr\u1eafng");

        for (int j = 0; j < GameScreen.players.size(); j++) {
            Player player = (Player) GameScreen.players.elementAt(j);

            if (player.id == result.playerId) {
                player.state = 4;
            } else {
                player.state = 3;
            }
        }
        SmokeEffect.instance.spawn();

    }

}
