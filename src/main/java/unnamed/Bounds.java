package unnamed;

/**
 * Plain rectangle holder with position rectX, rectY and size rectW, rectH.
 */
public final class Bounds {
    public int rectX;
    public int rectY;
    public int rectW;
    public int rectH;
}
