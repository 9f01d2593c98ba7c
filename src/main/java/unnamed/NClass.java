package unnamed;

/**
 * A character's class, 0 to 6.
 */
public final class NClass {
    /**
     * Nothing here enforces the 0 to 6 range.
     */
    public int classId;
}
