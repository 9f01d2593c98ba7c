package unnamed;

/**
 * Plays one of GameScr.charEffectPaints at a place or on a character.
 */
public final class CharEffect extends EffectManager {
    private EffectCharPaint paint;
    private int x;
    private int y;
    private int loop;
    private int frame;
    private byte dir;
    private Char target;

    public static void addEffect(int id, int x, int y, int loop) {
        addEffectDir(id, x, y, loop, (byte) 1);
    }

    public static void addEffectDir(int id, int x, int y, int loop, byte dir) {
        // An unknown id or a missing table adds nothing and gives no sign of it.
        if (GameScr.charEffectPaints == null || id < 0 || id >= GameScr.charEffectPaints.length || GameScr.charEffectPaints[id] == null) {
            return;
        }
        CharEffect effect = new CharEffect();
        effect.paint = GameScr.charEffectPaints[id];
        effect.x = x;
        effect.y = y;
        effect.loop = loop;
        effect.dir = dir;
        effects.addElement(effect);
    }

    public static void addEffectOnChar(int id, Char target, int loop) {
        addEffect(id, target.cx, target.cy, loop);
        if (effects.size() > 0 && effects.lastElement() instanceof CharEffect) {
            ((CharEffect) effects.lastElement()).target = target;
        }
    }

    public final void paint(mGraphics g) {
        if (this.paint.infos != null && this.frame < this.paint.infos.length) {
            EffectInfoPaint info = this.paint.infos[this.frame];
            // dir multiplies dx, so -1 mirrors the offsets and flips the image.
            SpriteDrawer.draw(g, info.idImg, this.x + info.dx * this.dir, this.y + info.dy, this.dir < 0 ? 2 : 0, 3);
        }
    }

    public final void update() {
        // Follows the target each update, so the effect moves with the character.
        if (this.target != null) {
            this.x = this.target.cx;
            this.y = this.target.cy;
        }
        // Each full pass over the frames uses one loop; loop 3 over 5 frames lasts 15 updates, and
        // loop 0 or less still plays once.
        if (this.paint.infos == null || ++this.frame >= this.paint.infos.length) {
            this.frame = 0;
            if (--this.loop <= 0) {
                effects.removeElement(this);
            }
        }
    }
}
