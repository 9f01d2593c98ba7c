package unnamed;

/**
 * One frame's parts: offsets and which source rectangle each part draws.
 */
public final class EffectPartDef {
    /**
     * The three arrays run in parallel: index i gives one part's offsets and its index into the
     * rectangle list.
     */
    public short[] offsetX;
    public short[] offsetY;
    public byte[] boundIndex;
}
