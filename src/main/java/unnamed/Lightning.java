/*
 * Keeps a short-lived polyline effect. addLight registers it in the shared effects list, paint
 * joins start to each point in turn in one colour, and update counts life down until it drops the
 * effect from that list.
 */
package unnamed;

/**
 * A chain of lightning between points, drawn for a few ticks.
 */
public final class Lightning extends EffectManager {
    private MyVector points;
    private mResources start;
    private int color;
    private int life = 6;

    public static void addLight(MyVector points, mResources start, int color) {
        Lightning light = new Lightning();
        light.points = points;
        light.start = start;
        light.color = color;
        effects.addElement(light);
    }

    public final void paint(mGraphics g) {
        g.setColor(this.color);
        mResources from = this.start;
        for (int i = 0; i < this.points.size(); i++) {
            mResources to = (mResources) this.points.elementAt(i);
            g.drawLine(from.slotX, from.slotY, to.slotX, to.slotY);
            from = to;
        }
    }

    public final void update() {
        // Pre-decrement takes life 6 to 0 on the sixth update, so the chain is painted for six
        // ticks.
        if (--this.life <= 0) {
            effects.removeElement(this);
        }
    }
}
