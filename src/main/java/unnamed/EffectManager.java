package unnamed;

/**
 * The base of the map's effects. effects holds the running ones, activePopups the speech bubbles;
 * the game screen ticks and paints both.
 */
public class EffectManager {
    public static MyVector effects = new MyVector();
    public static MyVector activePopups = new MyVector();
    public static MyVector pendingRemoval = new MyVector();

    /**
     * Does nothing by itself. GameScr casts each element of effects and activePopups to this type
     * and calls paint and update on it.
     */
    public void paint(mGraphics g) {
    }

    public void update() {
    }
}
