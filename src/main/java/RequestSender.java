/**
 * Holds the one ServerConnection that RoomService sends requests through.
 */
final class RequestSender {
    static RequestSender instance;

    ServerConnection connection;
}
