package unnamed;

/**
 * The scroll offset of a scrolled panel, for pointer hit tests.
 */
public final class ScrollBar {
    /**
     * One shared instance whose offsets the hit tests read.
     */
    public static ScrollBar instance = new ScrollBar();
    public int offsetX;
    public int offsetY;
    public int width;
}
