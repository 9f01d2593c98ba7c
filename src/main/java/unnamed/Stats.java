package unnamed;

public final class Stats {
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public int width = 0;
    public int height;

    public Stats() {
        this.x1 = 0;
        this.y1 = 0;
    }

    /**
     * Sets only x1 and y1; x2, y2 and height stay zero.
     */
    public Stats(int x2, int y2) {
        this.x1 = x2;
        this.y1 = y2;
    }
}
