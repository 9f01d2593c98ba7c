package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The lcdui Canvas that the MIDlet shows. It paints through the owner's renderGame, hands keys and
 * pointer events to the owner's handlers, and ticks the owner on its own thread.
 */
public final class Device extends Canvas implements Runnable {
    private static Device instance;
    public static Device canvas;
    public static Device display;
    public static boolean threadStarted;
    public GameScreenBase owner;

    public static Device getInstance() {
        if (instance == null) {
            instance = new Device();
            // canvas and display name the same single instance.
            canvas = display = instance;
        }
        return instance;
    }

    protected void paint(Graphics g) {
        // Paint may come before an owner is set. The key and pointer handlers have no such check,
        // so owner must be set before input arrives.
        if (owner != null) {
            owner.renderGame(g);
        }
    }

    protected void keyPressed(int keyCode) {
        owner.handleKeyPress(keyCode);
    }

    protected void keyReleased(int keyCode) {
        owner.handleKeyRelease(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        owner.handlePointerPress(x, y);
    }

    protected void pointerDragged(int x, int y) {
        owner.handlePointerDrag(x, y);
    }

    protected void pointerReleased(int x, int y) {
        owner.handlePointerRelease(x, y);
    }

    /**
     * One tick about every 50 ms; the owner's tick repaints.
     */
    public void run() {
        threadStarted = true;
        while (true) {
            long start = System.currentTimeMillis();
            // An exception in one tick is printed and the loop goes on to the next tick.
            try {
                owner.update();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The wait fills the rest of 50 ms: a 30 ms tick waits 20. A tick of 45 ms or more
            // waits only 5, so other threads still get time.
            long wait = 50 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
                // An interrupt is the only way out of the loop.
                return;
            }
        }
    }
}
