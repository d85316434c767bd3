// Nhận từng gói tin từ server
public interface MessageListener {
    void onMessage(Message message);
}
