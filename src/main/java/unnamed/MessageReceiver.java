package unnamed;

import java.io.DataInputStream;

/**
 * The reader: reads each frame (id, two-byte length, body; all of it through the key stream once
 * the key is in), hands the message to the session's handler, and reports a lost connection.
 */
public final class MessageReceiver implements Runnable {
    private final Session_ME session;

    public MessageReceiver(Session_ME session) {
        this.session = session;
    }

    private byte read(DataInputStream in) throws java.io.IOException {
        byte b = in.readByte();
        // Once encrypted is set, header bytes go through the key stream like the body.
        return this.session.encrypted ? Session_ME.decryptByte(this.session, b) : b;
    }

    public void run() {
        try {
            DataInputStream in = this.session.inputStream;
            while (this.session.connecting) {
                byte id = read(in);
                // The length is big-endian, so a body holds at most 65535 bytes. For example, 0x01
                // 0x02 gives 258.
                int size = (read(in) & 0xFF) << 8 | read(in) & 0xFF;
                byte[] data = new byte[size];
                // The body is read raw and decrypted afterwards, byte by byte in stream order.
                in.readFully(data);
                if (this.session.encrypted) {
                    for (int i = 0; i < size; i++) {
                        data[i] = Session_ME.decryptByte(this.session, data[i]);
                    }
                }
                // Counts the 3 header bytes as well as the body.
                this.session.bytesReceived += 3 + size;
                this.session.lastTime = System.currentTimeMillis();
                this.session.messageHandler.onMessage(new Message(id, data));
            }
        } catch (Exception e) {
            if (this.session.connecting) {
                this.session.connecting = false;
                this.session.messageHandler.onDisconnected();
            }
        }
    }
}
