package unnamed;

/**
 * An item in the bag or worn; playerId is its bag index.
 */
public final class Item {
    public int playerId;
    public ItemTemplate template;
    public int upgrade;
    public int quantity;

    public final boolean isClothe() {
        // Clothes are the even types from 0 to 8 (0, 2, 4, 6, 8). Adornments are the odd ones in
        // the same range.
        return this.template.type >= 0 && this.template.type <= 8 && this.template.type % 2 == 0;
    }

    public final boolean isAdorn() {
        return this.template.type >= 0 && this.template.type <= 8 && this.template.type % 2 == 1;
    }

    /**
     * Type 1 is odd and within 0 to 8, so a weapon also counts as an adornment.
     */
    public final boolean isWeapon() {
        return this.template.type == 1;
    }
}
