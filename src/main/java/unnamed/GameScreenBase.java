package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Hooks a concrete game screen supplies for rendering, its per-tick update, and handling key and
 * pointer input.
 */
public abstract class GameScreenBase {

    protected abstract void renderGame(Graphics g);

    protected abstract void update();

    protected abstract void handleKeyPress(int keyCode);

    protected abstract void handleKeyRelease(int keyCode);

    protected abstract void handlePointerPress(int x, int y);

    protected abstract void handlePointerDrag(int x, int y);

    protected abstract void handlePointerRelease(int x, int y);

}
