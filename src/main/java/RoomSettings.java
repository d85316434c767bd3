// Cài đặt của bàn đang ngồi
final class RoomSettings {
    private static RoomSettings instance;

    int playerLimit;

    static RoomSettings getInstance() {
        if (instance == null)
            instance = new RoomSettings();
        return instance;
    }
}
