// Stand-in for the game server, which is not part of this project: no game logic, it only plays a
// script against one client and prints every message the client sends.
// Run: java stubs/TableServer.java [script] [port]   (port 5000 by default)
// Script lines: expect C (wait for command C) | send C field... | sleep MS | # comment
// Fields: bN byte, iN int, zN boolean 0/1, sTEXT UTF with _ for a space, now (epoch second as an int),
// xHEX raw bytes.
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class TableServer {
    public static void main(String[] args) throws Exception {
        List<String> script = args.length > 0 ? Files.readAllLines(Paths.get(args[0])) : List.of();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 5000;
        try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            System.out.println("listening on " + port);
            Socket client = server.accept();
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            BlockingQueue<Integer> received = new LinkedBlockingQueue<>();
            Thread reader = new Thread(() -> {
                try {
                    while (true) {
                        int command = in.readByte();
                        byte[] payload = new byte[in.readUnsignedShort()];
                        in.readFully(payload);
                        System.out.println("client sent " + command + " " + Arrays.toString(payload));
                        received.add(command);
                    }
                } catch (IOException e) {
                    System.out.println("client closed");
                    received.add(Integer.MIN_VALUE);
                }
            });
            reader.start();
            for (String line : script) {
                String[] words = line.trim().split("\\s+");
                if (words[0].isEmpty() || words[0].startsWith("#"))
                    continue;
                if (words[0].equals("expect")) {
                    int wanted = Integer.parseInt(words[1]);
                    for (int got; (got = received.take()) != wanted; )
                        if (got == Integer.MIN_VALUE)
                            return;
                } else if (words[0].equals("sleep")) {
                    Thread.sleep(Long.parseLong(words[1]));
                } else if (words[0].equals("send")) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    DataOutputStream payload = new DataOutputStream(bytes);
                    for (int i = 2; i < words.length; i++)
                        field(payload, words[i]);
                    out.writeByte(Integer.parseInt(words[1]));
                    out.writeShort(bytes.size());
                    bytes.writeTo(out);
                    out.flush();
                    System.out.println("server sent " + line.trim());
                }
            }
            System.out.println("script done");
            reader.join();
        }
    }

    static void field(DataOutputStream out, String field) throws IOException {
        String value = field.substring(1);
        switch (field.charAt(0)) {
            case 'b': out.writeByte(Integer.parseInt(value)); break;
            case 'i': out.writeInt(Integer.parseInt(value)); break;
            case 'z': out.writeBoolean(value.equals("1")); break;
            case 's': out.writeUTF(value.replace('_', ' ')); break;
            case 'x':
                for (int i = 0; i < value.length(); i += 2)
                    out.writeByte(Integer.parseInt(value.substring(i, i + 2), 16));
                break;
            default:
                if (!field.equals("now"))
                    throw new IllegalArgumentException("unknown field " + field);
                out.writeInt((int) (System.currentTimeMillis() / 1000L));
        }
    }
}
