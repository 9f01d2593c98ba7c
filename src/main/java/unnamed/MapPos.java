package unnamed;

/**
 * A marked place on the map; targetMob is the mob the latest marker belongs to.
 */
public final class MapPos {
    /**
     * Static, so one target is shared by every marker.
     */
    public static Mob targetMob;
    public int x;
    public int y;

    public MapPos(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
