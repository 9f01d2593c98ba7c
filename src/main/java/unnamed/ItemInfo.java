/*
 * Holds an item's name, stars, face, type, id, option text and data, texID and cooldown. The
 * constructor sets every field from its arguments and sets lastUsed to the current time in
 * milliseconds, so lastUsed starts at creation.
 */
package unnamed;

public final class ItemInfo {
    public String name = "";
    public byte stars;
    public short face;
    public short type;
    public int id = -1;
    public String options = "";
    public MyVector optionData = new MyVector();
    public int texID = -1;
    public int cooldown = -1;
    public long lastUsed;

    public ItemInfo(String name, byte stars, short face, short type, int id, String options, MyVector optionData, int texID, int cooldown) {
        this.name = name;
        this.face = face;
        this.type = type;
        this.id = id;
        this.options = options;
        this.optionData = optionData;
        this.texID = texID;
        this.cooldown = cooldown;
        this.lastUsed = System.currentTimeMillis();
        this.stars = stars;
    }
}
