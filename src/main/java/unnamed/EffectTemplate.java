package unnamed;

/**
 * A kind of effect on a character, from the server's templates.
 */
public final class EffectTemplate {
    /**
     * id and type are Java bytes, so each holds -128..127.
     */
    public byte id;
    public byte type;
    public int iconId;
}
