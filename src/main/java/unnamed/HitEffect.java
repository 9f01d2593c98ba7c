/*
 * Animates small hit particles that are stored in GameScr.effects and remove themselves from it
 * when done. Mode 1, from the three-argument constructor, rises from its start point two pixels
 * per update until it passes a random height, then homes in on its target Char and is removed when
 * close or when its life count runs out. Mode 2 drifts five particles upward while each bounces
 * sideways within 20 px of the start x, and the whole effect is removed once any particle goes
 * above y 0. paint switches between two sprites based on GameCanvas.gameTick.
 */
package unnamed;

import main.GameCanvas;

public final class HitEffect {
    private int x;
    private int y;
    private int startX;
    private int yClip;
    /**
     * Mode 1 phase: 1 while rising, 2 while homing.
     */
    private int f;
    /**
     * In mode 1 this is reset to 100 on every rising update, so homing always starts from 100 and
     * counts down by one per update.
     */
    private int life;
    private int mode;
    private Char target;
    private int[] effX;
    private int[] effY;
    private int[] effDir;

    /**
     * Mode 1: rises from (x, y) to 20 plus Res.randomInt(40) pixels above, then homes in on
     * target.
     */
    public HitEffect(int x, int y, Char target) {
        this.x = x;
        this.y = y;
        this.startX = x;
        this.yClip = y - (Res.randomInt(40) + 20);
        this.f = 1;
        this.mode = 1;
        this.target = target;
    }

    /**
     * Mode 2: five particles start within 20 px of x and 10 px above y, alternating drift
     * direction, with no target.
     */
    public HitEffect(int x, int y) {
        this.f = 1;
        this.mode = 2;
        this.startX = x;
        this.yClip = y;
        this.effX = new int[5];
        this.effY = new int[5];
        this.effDir = new int[5];
        this.life = 300;
        for (int i = 0; i < this.effX.length; ++i) {
            this.effX[i] = Res.randomRange(x - 20, x + 20);
            this.effY[i] = y - 10;
            this.effDir[i] = i % 2 == 0 ? 1 : -1;
        }
    }

    public final void update() {
        if (this.mode == 1) {
            if (this.target == null) {
                GameScr.effects.removeElement(this);
                return;
            }
            if (this.f == 1) {
                if (this.y > this.yClip) {
                    this.y -= 2;
                    // 1 - gameTick % 3 gives a sideways wobble of +1, 0 or -1 pixel.
                    this.x += 1 - GameCanvas.gameTick % 3;
                } else {
                    this.f = 2;
                }
                this.life = 100;
                return;
            }
            --this.life;
            // Within 50 px on either axis the effect closes a quarter of the gap, otherwise a
            // tenth. For example, a gap of 30 px moves 7 px here, because integer division gives
            // 30 / 4 = 7.
            if (Res.abs(this.target.cx - this.x) < 50 || Res.abs(this.target.cy - this.y) < 50) {
                this.x += (this.target.cx - this.x) / 4;
                this.y += (this.target.cy - this.y) / 4;
            } else {
                this.x += (this.target.cx - this.x) / 10;
                this.y += (this.target.cy - this.y) / 10;
            }
            // Once life is negative, the effect snaps to the target's centre at mid-body. It stays
            // snapped while life runs from -1 to -5 and is removed when life reaches -6.
            if (this.life < 0) {
                this.x = this.target.cx;
                this.y = this.target.cy - this.target.bodyHeight / 2;
                if (this.life < -5) {
                    GameScr.effects.removeElement(this);
                    return;
                }
            } else if (Res.abs(this.target.cx - this.x) < 10 && Res.abs(this.target.cy - this.y) < 10) {
                GameScr.effects.removeElement(this);
                return;
            }
        } else if (this.mode == 2) {
            for (int i = 0; i < this.effX.length; ++i) {
                // Each particle rises 0 to 4 px depending on the tick.
                this.effY[i] -= GameCanvas.gameTick % 5;
                if (this.effDir[i] == -1) {
                    --this.effX[i];
                } else {
                    ++this.effX[i];
                }
                // The drift direction flips at startX minus 20 and at startX plus 20, which keeps
                // each particle near its start column.
                if (this.effX[i] <= this.startX - 20 || this.effX[i] >= this.startX + 20) {
                    final int[] effDir = this.effDir;
                    final int n = i;
                    effDir[n] *= -1;
                }
                // The removal happens inside the loop, so the remaining particles still move
                // during this update.
                if (this.effY[i] < 0) {
                    GameScr.effects.removeElement(this);
                }
            }
        }
    }

    public final void paint(final mGraphics mGraphics) {
        if (this.mode == 1) {
            if (GameCanvas.gameTick % 5 > 2) {
                SpriteDrawer.draw(mGraphics, 1433, this.x, this.y, 0, 3);
            } else {
                SpriteDrawer.draw(mGraphics, 1434, this.x, this.y, 0, 3);
            }
        } else {
            for (int i = 0; i < this.effX.length; ++i) {
                if (GameCanvas.gameTick % 5 > 2) {
                    SpriteDrawer.draw(mGraphics, 1433, this.effX[i], this.effY[i], 0, 3);
                } else {
                    SpriteDrawer.draw(mGraphics, 1434, this.effX[i], this.effY[i], 0, 3);
                }
            }
        }
    }
}
