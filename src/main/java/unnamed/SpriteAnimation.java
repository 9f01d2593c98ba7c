/*
 * Draws one frame of a vertical strip by cutting that frame's rows out of the image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image strip of equal frames stacked top to bottom.
 */
public final class SpriteAnimation {
    private Image image;
    private int frameWidth;
    private int frameHeight;

    public SpriteAnimation(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public final void draw(int frame, int x, int y, int transform, int anchor, mGraphics g) {
        // Frame n needs rows up to (n+1)*frameHeight, so with height 16 and a 40 px image frames 0
        // and 1 draw and frame 2 (48) draws nothing.
        if (this.image != null && (frame + 1) * this.frameHeight <= mGraphics.getImageHeight(this.image)) {
            g.drawRegionScaled(this.image, 0, frame * this.frameHeight, this.frameWidth, this.frameHeight, transform, x, y, anchor);
        }
    }
}
