package unnamed;

// === CLASS BEGIN ===
public interface IMessageHandler {

    /**
     * Receives each incoming Message; the other three report connection start, loss and close.
     */
    void onMessage(Message message);

    void onStart();

    void onDisconnected();

    void onClose();
}
// === CLASS END ===
