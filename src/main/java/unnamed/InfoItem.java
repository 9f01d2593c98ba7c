package unnamed;

/**
 * One info line waiting to scroll by.
 */
public final class InfoItem {
    public String s;
    public mFont f;
    public int speed;

    public InfoItem(String s) {
        this(s, mFont.normalFont, 70);
    }

    public InfoItem(String s, mFont f, int speed) {
        this.s = s;
        this.f = f;
        this.speed = speed;
    }
}
