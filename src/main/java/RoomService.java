import java.io.IOException;

// Gửi các yêu cầu của bàn chơi: mã lệnh, khu, phòng, rồi giá trị
final class RoomService {
    private static RoomService instance;

    static RoomService getInstance() {
        if (instance == null)
            instance = new RoomService();
        return instance;
    }

    void sendAction(int zone, int room, int value) {
        request(4, zone, room, new Integer(value));
    }

    /** value is an Integer (int), a String (UTF) or null (nothing after zone and room). */
    void request(int command, int zone, int room, Object value) {
        Message message = new Message((byte) command);
        try {
            message.getWriter().writeByte(zone);
            message.getWriter().writeByte(room);
            if (value instanceof Integer)
                message.getWriter().writeInt(((Integer) value).intValue());
            else if (value != null)
                message.getWriter().writeUTF((String) value);
        } catch (IOException exception) {
        }
        RequestSender.instance.connection.send(message);
    }
}
