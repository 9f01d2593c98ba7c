/*
 * Named anchors for draw calls, each combining one vertical and one horizontal lcdui Graphics flag
 * to say which point of the text or image sits at the given coordinates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Anchors for the drawing calls.
 */
public final class DrawAnchor {
    public static final int anchorTopRight = Graphics.TOP | Graphics.RIGHT;
    public static final int anchorBottomLeft = Graphics.BOTTOM | Graphics.LEFT;
    public static final int anchorBottomRight = Graphics.BOTTOM | Graphics.RIGHT;
    public static final int anchorTop = Graphics.TOP | Graphics.HCENTER;
    public static final int anchorFlag = Graphics.BOTTOM | Graphics.HCENTER;
    public static final int anchorMode = Graphics.VCENTER | Graphics.HCENTER;
}
