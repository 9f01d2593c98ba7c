/*
 * Logs a second player into the server on port 14444 over a plain socket. The handshake ends with
 * a key, and after it every byte in both directions is XORed with that key, cycling through it
 * with separate read and write positions. A daemon thread splits incoming bytes into frames of id,
 * two-byte big-endian length and body, and appends them to received. send builds the same kind of
 * frame, and got searches what has arrived so far.
 */
package main;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A second player for the tests: it speaks the client's framing and key stream over loopback and
 * keeps what the server sends.
 */
public final class Peer {
    public final List<Object[]> received = Collections.synchronizedList(new ArrayList<Object[]>());
    private final Socket socket;
    private final DataOutputStream out;
    private final DataInputStream in;
    private byte[] key;
    private int readIndex, writeIndex;

    public Peer(String name) throws Exception {
        socket = new Socket("127.0.0.1", 14444);
        out = new DataOutputStream(socket.getOutputStream());
        in = new DataInputStream(socket.getInputStream());
        // The first byte and the short of the handshake are skipped; the key that follows is read
        // without XOR, its length given by one byte.
        in.readByte();
        in.readShort();
        key = new byte[in.readByte()];
        in.readFully(key);
        Thread reader = new Thread() {
            public void run() {
                try {
                    while (true) {
                        byte id = read();
                        // Java evaluates the two reads left to right, high byte first: bytes 0x01
                        // and 0x2C give a body of 300 bytes.
                        byte[] data = new byte[(read() & 0xFF) << 8 | read() & 0xFF];
                        for (int i = 0; i < data.length; i++) {
                            data[i] = read();
                        }
                        // Stored as {Byte id, byte[] body}, the shape that got casts back to.
                        received.add(new Object[] {id, data});
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        };
        // As a daemon, the reader does not keep the JVM alive once the tests end; close makes its
        // next read throw, which ends the loop.
        reader.setDaemon(true);
        reader.start();
        send(-29, (byte) -127, "-1", "", "", "", "", "", (byte) 0);
        send(-28, (byte) -125, name, (byte) 0, (byte) 0);
        send(-28, (byte) -126, name);
    }

    private byte read() throws IOException {
        byte b = (byte) (in.readByte() ^ key[readIndex++]);
        readIndex %= key.length;
        return b;
    }

    /** Sends a message: Bytes are bytes, Strings UTF and Integers ints. */
    public synchronized void send(int id, Object... fields) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(body);
        for (Object f : fields) {
            if (f instanceof String) {
                m.writeUTF((String) f);
            } else if (f instanceof Integer) {
                m.writeInt((Integer) f);
            } else {
                // Any other Number is written as one byte holding its low 8 bits, so (byte) 222
                // goes out as 0xDE.
                m.writeByte(((Number) f).intValue());
            }
        }
        byte[] data = body.toByteArray();
        byte[] frame = new byte[3 + data.length];
        frame[0] = (byte) id;
        frame[1] = (byte) (data.length >> 8);
        frame[2] = (byte) data.length;
        System.arraycopy(data, 0, frame, 3, data.length);
        // The header is XORed too, and writeIndex carries over from frame to frame, so the key
        // positions on both ends must stay in step from the first byte sent.
        for (int i = 0; i < frame.length; i++) {
            frame[i] ^= key[writeIndex++];
            writeIndex %= key.length;
        }
        out.write(frame);
        out.flush();
    }

    /** True once a message with this id holding this text has come. */
    public boolean got(int id, String text) throws IOException {
        for (Object[] message : received.toArray(new Object[0][])) {
            if ((Byte) message[0] == id && new String((byte[]) message[1], "UTF-8").contains(text)) {
                return true;
            }
        }
        return false;
    }

    public void close() throws IOException {
        socket.close();
    }
}
