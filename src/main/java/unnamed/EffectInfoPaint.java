package unnamed;

/**
 * One drawn part: an image id and its offset.
 */
public final class EffectInfoPaint {
    /**
     * idImg refers to an image by id, not to the image itself.
     */
    public int idImg;
    public int dx;
    public int dy;
}
