package unnamed;

/**
 * The writer: once the session has its key, it sends the queued messages in order.
 */
public final class MessageQueue implements Runnable {
    public final MyVector items = new MyVector();
    private final Session_ME session;

    public MessageQueue(Session_ME session) {
        this.session = session;
    }

    public void run() {
        try {
            while (this.session.connecting) {
                // Messages wait until the key is in. Taking from the front keeps the send order.
                while (this.session.encrypted && this.items.size() > 0) {
                    Message message = (Message) this.items.elementAt(0);
                    this.items.removeElementAt(0);
                    this.session.writeMessage(message);
                }
                // Polls every 10 ms. When connecting turns false, the loop ends and whatever is
                // left stays unsent.
                Thread.sleep(10L);
            }
        } catch (InterruptedException e) {
        }
    }
}
