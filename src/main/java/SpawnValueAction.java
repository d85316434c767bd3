/**
 * Sends its stored value as an action for the current zone and room when executed; the screen
 * argument is ignored.
 */
final class SpawnValueAction implements Callback {

    private final int value;

    SpawnValueAction(GameScreen screenA, int index) {
        value = index;
    }

    public final void execute() {
        RoomService.getInstance().sendAction(GameScreen.zoneId, GameScreen.roomId, value);

    }
}
