package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message: an id and a body. An outgoing message is written through param; a received one is
 * read through reader().
 */
public final class Message {
    public byte id;
    public ByteArrayOutputStream body;
    public DataOutputStream param;
    private DataInputStream reader;

    /**
     * An outgoing message has no reader, so reader() returns null for it.
     */
    public Message(byte id) {
        this.id = id;
        this.body = new ByteArrayOutputStream();
        this.param = new DataOutputStream(this.body);
    }

    /**
     * A received message has no body or param, so writing to one fails.
     */
    public Message(byte id, byte[] data) {
        this.id = id;
        this.reader = new DataInputStream(new ByteArrayInputStream(data));
    }

    public final DataInputStream reader() {
        return this.reader;
    }

    /**
     * Done with the message. The body stays readable, since a queued message is written later.
     */
    public final void recycle() {
    }
}
