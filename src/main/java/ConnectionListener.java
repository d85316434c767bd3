// Báo kết quả kết nối tới server
interface ConnectionListener {
    void onConnected();

    void onConnectFailed();
}
