package unnamed;

/**
 * A kind of NPC: its name and the head, body and leg part sets.
 */
public final class NpcTemplate {
    public int id;
    public String name;
    public int partSetA;
    public int partSetB;
    public int partSetC;
}
