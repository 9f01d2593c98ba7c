package unnamed;

/**
 * The parts of one look (a head, body, leg or weapon set, or a skill's frames).
 */
public class SkillInfo {
    public EffectInfoPaint[] parts;
}
