package unnamed;

import java.util.Hashtable;

/**
 * Skill-effect data that /effdata lacks, asked of the server by id: the frames (type 1) and the
 * image (type 2). The server's answers fill cache and sprites.
 */
public final class EffCache {
    /**
     * Both tables are keyed by the id as a decimal string; id 7 is stored as "7".
     */
    public static Hashtable cache = new Hashtable();
    public static Hashtable sprites = new Hashtable();

    /**
     * Asks once per id; the empty state stops further asks until the answer arrives.
     */
    public static void requestLoad(short id) {
        // The empty EffectState is stored before the two asks go out, so a repeat call for the
        // same id sends nothing.
        if (cache.get(id + "") == null) {
            cache.put(id + "", new EffectState());
            Service.gI().requestSkillEffect(id);
            Service.gI().requestSkillSprite(id);
        }
    }

    public static SpriteData getSprite(short id) {
        return (SpriteData) sprites.get(id + "");
    }
}
