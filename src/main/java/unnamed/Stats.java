package unnamed;

public final class Stats {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int count = 0;
    public int maxCount;

    public Stats() {
        this.left = 0;
        this.top = 0;
    }

    /**
     * Sets only left and top; right, bottom and maxCount stay zero.
     */
    public Stats(int x2, int y2) {
        this.left = x2;
        this.top = y2;
    }
}
