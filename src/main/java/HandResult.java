// Bài tới trắng của một người chơi
final class HandResult {
    int playerId;
    byte[] cards;
}
