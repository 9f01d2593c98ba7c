package unnamed;

/**
 * One type for three roles: the session that sends messages, the listener a Command calls with
 * its action and data, and the chat screen's listener. The callback has several names in the
 * files; each default hands on to the next, so an implementer overrides the one it names.
 */
public interface ActionHandler {

    default void sendMessage(Message message) {
    }

    default void perform(int action, Object data) {
        onCommand(action, data);
    }

    default void onCommand(int action, Object data) {
        performAction(action, data);
    }

    default void performAction(int action, Object data) {
        handleCommand(action, data);
    }

    /**
     * The end of the chain, so overriding it catches calls through perform, onCommand or
     * performAction unless a class overrides one of those too.
     */
    default void handleCommand(int action, Object data) {
    }

    default void onSend(String text, String to) {
    }

    default void onClose() {
    }
}
