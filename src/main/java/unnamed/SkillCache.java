/*
 * Keeps a static, synchronized map from each Skill's actionType to the Skill. addSkill replaces an
 * earlier entry with the same key, and getSkill casts whatever is stored under the key.
 */
package unnamed;

public final class SkillCache {
    private static SyncHashtable skills = new SyncHashtable();

    public static void addSkill(Skill obj) {
        SkillCache.skills.put(obj.actionType, obj);
    }

    public static Skill getSkill(short key) {
        return (Skill) SkillCache.skills.get(key);
    }
}
