package unnamed;

/**
 * One part of a skill effect group: offset, frame, flip and layer.
 */
public final class EffPart {
    public short offsetX;
    public short offsetY;
    public byte frameIndex;
    public byte flip;
    public byte layer;

    /**
     * flip and layer are not set here and stay 0 until assigned.
     */
    public EffPart(short offsetX, short offsetY, byte frameIndex) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.frameIndex = frameIndex;
    }
}
