package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The only message handler: it applies what the server sends.
 */
public final class Controller implements IMessageHandler {
    private static Controller instance;

    public static Controller gI() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    /**
     * Null or undecodable data gives null.
     */
    public static Image decodeImage(byte[] data) {
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    public void onMessage(Message message) {
    }

    public void onStart() {
    }

    public void onDisconnected() {
    }

    public void onClose() {
    }
}
