package unnamed;

/**
 * A character's part set; the same tables as SkillInfo.
 */
public final class CharImageSet extends SkillInfo {
}
