/*
 * Entry point of the MIDlet: the constructor routes Session_ME's incoming messages to Controller
 * and stores itself in a static field for the static helpers. It then reads three bundled text
 * resources and installs a new GameScreen as the current screen. Finally it shows the Device on
 * the display and starts a thread running it. The lifecycle callbacks are empty, and the static
 * arrays hold seven entries each.
 */
package main;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Controller;
import unnamed.Device;
import unnamed.GameScreen;
import unnamed.RMS;
import unnamed.Session_ME;

public class GameMidlet extends MIDlet {

    /**
     * Seven entries, all with the same address, matching the seven entries of ports, enabledFlags
     * and Thutusv.
     */
    public static String[] ipsv = {
        "203.0.113.1",
        "203.0.113.1",
        "203.0.113.1",
        "203.0.113.1",
        "203.0.113.1",
        "203.0.113.1",
        "203.0.113.1"
    };

    public static int[] ports = {
        14444,
        14444,
        14444,
        14444,
        14444,
        14444,
        14444
    };

    public static byte[] enabledFlags = new byte[]{0, 0, 0, 1, 0, 0, 0};
    public static int[] Thutusv = {0, 1, 2, 3, 4, 5, 0};

    public static byte launchState = 1;

    public static int port = 14444;
    public static String selectedUrl = "";

    public static String agentId;
    /**
     * The host from server.txt; when set, every connect goes there instead of the chosen server's
     * address.
     */
    public static String serverHost = "";
    public static byte providerId = 0;

    public static GameMidlet instance;
    public static byte status = 0;

    public GameMidlet() {
        Session_ME.gI().messageHandler = Controller.gI();
        instance = this;

        agentId = readResource("agent.txt");
        // Any exception while reading yields "", so a missing or unreadable server.txt leaves
        // serverHost empty.
        serverHost = readResource("server.txt").trim();
        // provider.txt holds a decimal from -128 to 127; surrounding whitespace is ignored.
        providerId = Byte.parseByte(readResource("provider.txt").trim());
        System.out.println("AGENT: " + agentId + ", PROVIDER: " + providerId);

        GameScreen.mode = 0;
        GameCanvas.currentScreen = new GameScreen();

        GameCanvas canvas = GameCanvas.getInstance();
        Device device = Device.getInstance();
        Display.getDisplay(this).setCurrent(device);
        Device runner = Device.getInstance();
        // Only start the device thread once
        if (!Device.threadStarted) {
            new Thread(runner).start();
        }
    }

    @Override
    protected void destroyApp(boolean unconditional) {
    }

    @Override
    protected void pauseApp() {
    }

    @Override
    protected void startApp() {
    }

    /**
     * Needs instance set by the constructor. An empty url does nothing. On success the URL goes to
     * the platform and the MIDlet ends. On ConnectionNotFoundException the trace is printed and
     * the MIDlet keeps running.
     */
    public static void openUrl(String url) {
        if (!url.equals("")) {
            try {
                instance.platformRequest(url);
                instance.notifyDestroyed();
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sizes the buffer from available(), reads once and decodes as UTF-8. Any exception returns
     * "", and errors from close are ignored.
     */
    private static String readResource(String fileName) {
        InputStream stream = RMS.openResource("/" + fileName);
        try {
            byte[] data = new byte[stream.available()];
            stream.read(data);
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
    }
}
