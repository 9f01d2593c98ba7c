package unnamed;

import main.GameCanvas;

/**
 * The first screen. On its first tick it hands on to the language picker when no language is
 * stored, else to the server screen.
 */
public final class GameScreen extends mScreen {
    public static int mode;

    public final void update() {
        // A negative stored byte means no language was picked yet, so the picker comes before the
        // server list.
        if (RMS.loadByte("indLanguage") < 0) {
            GameCanvas.loginScr.switchToMe();
        } else {
            GameCanvas.switchToMe();
            GameCanvas.selectsvScr.switchToMe();
        }
    }
}
