/*
 * Plain holder of a short stat and two byte fields.
 */
package unnamed;

public final class PackedStat {
    public short stat;
    public byte character;
    public byte icon;
}
