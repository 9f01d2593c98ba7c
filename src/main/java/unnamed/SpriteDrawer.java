package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * Draws the game's small images by id, each loaded once from /i/<id>.png. A missing image draws
 * nothing. An instance is one frame's source rectangle in an effect's sheet.
 */
public final class SpriteDrawer {
    private static Hashtable images;
    public short srcX;
    public short srcY;
    public int srcWidth;
    public int srcHeight;

    public SpriteDrawer(int srcX, int srcY, int srcWidth, int srcHeight) {
        // Source x and y are narrowed to short, so values past 32767 wrap.
        this.srcX = (short) srcX;
        this.srcY = (short) srcY;
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
    }

    public static void init() {
        // Must run before get, draw or isLoaded, because images is null until then.
        images = new Hashtable();
    }

    private static Image get(int id) {
        Object image = images.get(new Integer(id));
        if (image == null) {
            image = GameCanvas.loadImage("/i/" + id + ".png");
            // A failed load is stored as FALSE so the file is not tried again on every draw.
            images.put(new Integer(id), image == null ? (Object) Boolean.FALSE : image);
        }
        // The FALSE marker comes back as null.
        return image instanceof Image ? (Image) image : null;
    }

    public static boolean isLoaded(int id) {
        // Loads the image on first ask, so this can cost a file read.
        return get(id) != null;
    }

    public static void draw(mGraphics g, int id, int x, int y, int transform, int anchor) {
        Image image = get(id);
        if (image != null) {
            g.drawRegionScaled(image, 0, 0, mGraphics.getImageWidth(image), mGraphics.getImageHeight(image), transform, x, y, anchor);
        }
    }
}
