package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * The only message handler: it applies what the server sends. The ids below are the messages the
 * server sends; the stand-in server in stubs/ reads them from here.
 */
public final class Controller implements IMessageHandler {
    /** byte length, then the key bytes; sent plain, first on every connection. */
    public static final byte KEY = -27;
    /** UTF text: a server message or a refusal, shown in a dialog. */
    public static final byte DIALOG = -26;
    /** three slots, each: boolean filled; then UTF name, byte class, short head, body, leg,
     * weapon, short level, UTF description. */
    public static final byte CHAR_LIST = -25;
    /** short count; each: byte part count, then per part short image id, byte dx, byte dy. */
    public static final byte PART_TABLE = -24;
    /** UTF account, UTF password: the guest account made for a new play. */
    public static final byte GUEST_ACCOUNT = -23;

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
        try {
            DataInputStream in = message.reader();
            switch (message.id) {
                case KEY: {
                    byte[] key = new byte[in.readByte()];
                    in.readFully(key);
                    Session_ME.gI().cryptKey = key;
                    Session_ME.gI().encrypted = true;
                    break;
                }
                case DIALOG:
                    GameCanvas.isLoading = false;
                    GameCanvas.showDialog(in.readUTF());
                    Session_ME.doResetToLoginScr();
                    break;
                case PART_TABLE: {
                    CharImageSet[] sets = new CharImageSet[in.readShort()];
                    for (int i = 0; i < sets.length; i++) {
                        sets[i] = new CharImageSet();
                        sets[i].id = i;
                        sets[i].parts = new EffectInfoPaint[in.readByte()];
                        for (int j = 0; j < sets[i].parts.length; j++) {
                            EffectInfoPaint part = sets[i].parts[j] = new EffectInfoPaint();
                            part.idImg = in.readShort();
                            part.dx = in.readByte();
                            part.dy = in.readByte();
                        }
                    }
                    GameScr.skillInfos = sets;
                    break;
                }
                case GUEST_ACCOUNT:
                    SelectServerScr.account = in.readUTF();
                    SelectServerScr.password = in.readUTF();
                    RMS.saveString("acc", SelectServerScr.account);
                    RMS.saveString("pass", SelectServerScr.password);
                    break;
                case CHAR_LIST: {
                    SelectCharScr scr = SelectCharScr.getInstance();
                    scr.names = new String[3];
                    scr.classIds = new byte[3];
                    scr.headIds = new int[3];
                    scr.bodyIds = new int[3];
                    scr.legIds = new int[3];
                    scr.weaponIds = new int[3];
                    scr.levels = new int[3];
                    scr.descriptions = new String[3];
                    for (int i = 0; i < 3; i++) {
                        if (in.readBoolean()) {
                            scr.names[i] = in.readUTF();
                            scr.classIds[i] = in.readByte();
                            scr.headIds[i] = in.readShort();
                            scr.bodyIds[i] = in.readShort();
                            scr.legIds[i] = in.readShort();
                            scr.weaponIds[i] = in.readShort();
                            scr.levels[i] = in.readShort();
                            scr.descriptions[i] = in.readUTF();
                        }
                    }
                    GameCanvas.activeDialog = null;
                    scr.switchToMe();
                    Session_ME.doResetToLoginScr();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart() {
    }

    /**
     * The connection is lost: in the game the re-login countdown starts; elsewhere the server
     * screen comes back with the server-busy message.
     */
    public void onDisconnected() {
        Session_ME.gI().close();
        if (!SelectCharScr.selectedName.equals("") && !SelectServerScr.account.equals("")) {
            GameCanvas.AutoLoggin = 5;
        } else {
            onClose();
        }
    }

    /**
     * The connect failed: the server-busy dialog leads back to the server screen.
     */
    public void onClose() {
        GameCanvas.isLoading = false;
        GameCanvas.showDialogWithId(mResources.serverBusyMsg, 8884);
    }
}
