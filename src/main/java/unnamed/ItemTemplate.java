package unnamed;

/**
 * A kind of item, from the server's templates.
 */
public final class ItemTemplate {
    public short id;
    /**
     * Item reads this: 0 to 8 are worn kinds, even for clothes, odd for adornments, and 1 for a
     * weapon.
     */
    public short type;
    public String name;
    public boolean isUpToUp;
}
