import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// Gói tin: mã lệnh và nội dung
public final class Message {
    public final byte command;
    private final byte[] data;
    private DataInputStream reader;
    private ByteArrayOutputStream buffer;
    private DataOutputStream writer;

    public Message(byte command) {
        this(command, new byte[0]);
    }

    public Message(byte command, byte[] data) {
        this.command = command;
        this.data = data;
    }

    /** The same reader on every call, so successive reads walk through the payload. */
    public DataInputStream getReader() {
        if (reader == null)
            reader = new DataInputStream(new ByteArrayInputStream(data));
        return reader;
    }

    public DataOutputStream getWriter() {
        if (writer == null) {
            buffer = new ByteArrayOutputStream();
            writer = new DataOutputStream(buffer);
        }
        return writer;
    }

    /** What was written, or the received payload when nothing was. */
    byte[] getData() {
        return buffer == null ? data : buffer.toByteArray();
    }
}
