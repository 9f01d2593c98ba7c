/*
 * Holds an effect's current frame index and its mob or character; getImageId returns that frame's
 * image id.
 */
package unnamed;

// === CLASS BEGIN ===
public final class EffectPaint {

    public int index;
    public Mob eMob;
    public Char eChar;
    public EffectCharPaint effCharPaint;
    public boolean isFly;

    public final int getImageId() {
        return this.effCharPaint.infos[this.index].idImg;
    }
}
// === CLASS END ===
