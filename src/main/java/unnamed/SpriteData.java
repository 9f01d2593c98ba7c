/*
 * Pairs an Image with a lastUsedTime value.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteData {
    public Image image;
    public long lastUsedTime;
}
