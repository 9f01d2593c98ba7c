package unnamed;

/**
 * An item lying on the map. status 2 means picked up.
 */
public final class ItemMap {
    public short itemMapId;
    public ItemTemplate template;
    public int x;
    public int y;
    public int xEnd;
    public int yEnd;
    /**
     * Only 2 has a meaning here: picked up.
     */
    public int status;
    public boolean pickUpTried;
    public long pickUpTriedAt;
}
