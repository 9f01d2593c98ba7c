package unnamed;

/**
 * A point a projectile or mob heads for.
 */
public final class TargetPoint {
    public int x;
    public int y;
    /**
     * Whether the point has been reached; nothing in this class sets or clears it.
     */
    public boolean reached;
}
