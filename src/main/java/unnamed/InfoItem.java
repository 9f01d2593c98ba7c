/*
 * Holds one info line's text together with the font and speed used to scroll it; the one-argument
 * form uses the normal font and speed 70.
 */
package unnamed;

/**
 * One info line waiting to scroll by.
 */
public final class InfoItem {
    public String text;
    public mFont font;
    public int speed;

    public InfoItem(String text) {
        this(text, mFont.normalFont, 70);
    }

    public InfoItem(String text, mFont font, int speed) {
        this.text = text;
        this.font = font;
        this.speed = speed;
    }
}
