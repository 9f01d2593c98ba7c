package unnamed;

/**
 * A server-loaded effect's frames: the sequence of part layouts and their source rectangles.
 */
public final class EffectAnimation {
    public short[] frameSequence;
    public EffectPartDef[] partDefs;
    public Bounds[] bounds;
    /**
     * requestTime and lastAccess are not set by this class; it only holds data.
     */
    public long requestTime;
    public long lastAccess;
}
