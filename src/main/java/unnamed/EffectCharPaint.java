package unnamed;

/**
 * Pairs a paintId with the infos used to draw it.
 */
public final class EffectCharPaint {
    public int paintId;
    public EffectInfoPaint[] infos;
}
