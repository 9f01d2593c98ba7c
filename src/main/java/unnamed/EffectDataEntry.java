package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A server-loaded effect's image.
 */
public final class EffectDataEntry {
    /**
     * image stays null until something sets it.
     */
    public Image image;
    public long requestTime;
    public long lastAccess;
}
