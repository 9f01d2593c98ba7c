/*
 * Declares a single no-argument update method, the same shape as update in HitEffect and
 * HomingBullet.
 */
package unnamed;

public interface Tickable {
    void update();
}
