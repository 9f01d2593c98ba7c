package unnamed;

/**
 * One step of a skill effect: the parts drawn under and over the character.
 */
public final class EffGroup {
    public MyVector normalParts;
    public MyVector altParts;

    /**
     * Keeps the two vectors as given, so later changes to them show in this group.
     */
    public EffGroup(MyVector normalParts, MyVector altParts) {
        this.normalParts = normalParts;
        this.altParts = altParts;
    }
}
