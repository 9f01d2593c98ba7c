package unnamed;

/**
 * Plain rectangle holder with position x, y and size w, h.
 */
public final class Bounds {
    public int x;
    public int y;
    public int w;
    public int h;
}
