/*
 * Projectile effects that steer toward either a Char or a TargetPoint and stay in
 * EffectManager.effects until they arrive. spawn and spawnAt create them; spawn also sets the
 * static power, which picks the trail sprite kind in update and the bullet size in paint for every
 * live bullet. Each update may turn the heading up to 15 degrees toward the target, moves by the
 * offset plus the heading vector shifted right 10 bits, and on arrival within 16 px or after more
 * than 60 counted frames either damages the Char or marks the TargetPoint reached. trails,
 * colorIndex and shotCounter are static, so all bullets share them.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class HomingBullet extends EffectManager {
    private int angle;
    private int dx;
    private int dy;
    /**
     * Scales the heading vector. It grows by 1024 on each first-pass steering step while below
     * 8192, so starting at 256 it stops at 8448.
     */
    private short speed = 256;
    private int posX;
    private int posY;
    /**
     * Counted toward the 60-frame limit. It rises twice per update when a Char target is set,
     * since both passes increment it.
     */
    private int frameCount;
    private int damage;
    private int effectId;
    /**
     * 0 means the bullet aims at target, 1 means it aims at targetPoint.
     */
    private int targetKind;
    private Char target;
    private TargetPoint targetPoint;
    private boolean fromSkill;
    private int effectType;
    private static int shotCounter = 1;
    /**
     * Set by the most recent spawn and read by every bullet, so a new spawn changes the trails and
     * size of bullets already in flight.
     */
    private static int power;
    /**
     * EffectSprite trail pieces shared by all bullets. Each bullet's update ages every piece, so
     * several live bullets make the trail fade faster.
     */
    private static Vector trails = new Vector();
    /**
     * Written by whichever bullet steered last and passed to drawRegionScaled for every non-skill
     * bullet.
     */
    private static int colorIndex = 0;
    private int frame = 0;
    private int pathIndex;
    /**
     * Maps pathIndex to a frame row; for power above 100, paint reads the source region at y =
     * frame * 23.
     */
    private static byte[] frameTable = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
    /**
     * Maps pathIndex to colorIndex; its 16 entries cover pathIndex 0 to 15.
     */
    private static int[] frameIndexTable = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
    // Angle sectors used to pick the sprite frame for the flight direction
    private static int[] angleBounds = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};

    /**
     * dx and dy use speed as it is at call time; later changes to speed take effect only when they
     * are recomputed.
     */
    private void setAngle(int angle) {
        this.angle = angle;
        this.dx = this.speed * Res.cos(this.angle) >> 10;
        this.dy = this.speed * Res.sin(this.angle) >> 10;
    }

    /**
     * power is stored before the bullet is built, so it applies at once to all bullets.
     */
    public static void spawn(int posX, int posY, boolean fromSkill, final short power, int effectType, int damage, int effectId, Char target) {
        HomingBullet.power = power;
        EffectManager.effects.addElement(new HomingBullet(posX, posY, fromSkill, effectType, damage, effectId, target));
    }

    /**
     * Leaves power unchanged, so these bullets use whatever value the last spawn set.
     */
    public static void spawnAt(int posX, int posY, TargetPoint targetPoint) {
        EffectManager.effects.addElement(new HomingBullet(posX, posY, targetPoint));
    }

    private HomingBullet(final int posX, final int posY, final boolean fromSkill, final int effectType, final int damage, final int effectId, final Char target) {
        this.targetKind = 0;
        this.posX = posX;
        this.posY = posY;
        this.fromSkill = fromSkill;
        this.effectType = effectType;
        this.damage = damage;
        this.effectId = effectId;
        this.target = target;
        // shotCounter is shared and cycles 1, 2, 3, so skill bullets fan out at 90, 180 and 270.
        if (fromSkill) {
            this.setAngle(shotCounter * 90);
            ++shotCounter;
            if (shotCounter > 3) {
                shotCounter = 1;
            }
        } else if (posX > target.cx) {
            this.setAngle(240);
        } else {
            this.setAngle(300);
        }
    }

    /**
     * fromSkill stays false, so paint draws these as non-skill bullets. The final heading is 180
     * at speed 256, whichever side branch ran.
     */
    private HomingBullet(final int posX, final int posY, final TargetPoint targetPoint) {
        this.targetKind = 1;
        this.posX = posX;
        this.posY = posY;
        this.targetPoint = targetPoint;
        if (posX > targetPoint.x) {
            this.setAngle(240);
        } else {
            this.setAngle(300);
        }
        this.speed = 256;
        this.angle = 180;
        this.dx = this.speed * Res.cos(this.angle) >> 10;
        this.dy = this.speed * Res.sin(this.angle) >> 10;
    }

    public final void update() {
        // The trail kind follows the power band: above 100 gives 2, 51 to 100 gives 5, 31 to 50
        // gives 4, and 1 to 30 gives 3; zero or less adds no trail. For example, power 40 adds
        // kind 4.
        if (power > 100) {
            final EffectSprite effectSprite = new EffectSprite(this.posX, this.posY, 2);
            trails.addElement(effectSprite);
        } else if (power > 50 && power <= 100) {
            final EffectSprite effectSprite = new EffectSprite(this.posX, this.posY, 5);
            trails.addElement(effectSprite);
        } else if (power > 30 && power <= 50) {
            final EffectSprite effectSprite = new EffectSprite(this.posX, this.posY, 4);
            trails.addElement(effectSprite);
        } else if (power > 0 && power <= 30) {
            final EffectSprite effectSprite = new EffectSprite(this.posX, this.posY, 3);
            trails.addElement(effectSprite);
        }
        // This first pass runs only for a Char target and also raises speed. The second pass below
        // runs as well, so a Char-targeted bullet turns and moves twice per update.
        if (this.target != null) {
            int toTargetX = this.target.cx - this.posX;
            // Aims at mid-body: the target's cy minus half its bodyHeight.
            int toTargetY = this.target.cy - (this.target.bodyHeight >> 1) - this.posY;
            ++this.frameCount;
            // Steering stops once the bullet is within 16 px on both axes or frameCount passes 60.
            if ((Res.abs(toTargetX) >= 16 || Res.abs(toTargetY) >= 16) && this.frameCount <= 60) {
                final int bearing = Res.atan2(toTargetX, toTargetY);
                // The bullet turns only if the target lies within 90 degrees of the heading or is
                // farther than 64 px (4096 = 64 * 64). Within 15 degrees it snaps to the bearing;
                // otherwise it turns 15 degrees the short way. Example: angle 350 and bearing 10
                // give a difference of -340, below -180, so it turns +15 through
                // Res.normalizeAngle.
                if (Math.abs(bearing - this.angle) < 90 || toTargetX * toTargetX + toTargetY * toTargetY > 4096) {
                    if (Math.abs(bearing - this.angle) < 15) {
                        this.angle = bearing;
                    } else if (bearing - this.angle >= 0 && bearing - this.angle < 180 || bearing - this.angle < -180) {
                        this.angle = Res.normalizeAngle(this.angle + 15);
                    } else {
                        this.angle = Res.normalizeAngle(this.angle - 15);
                    }
                }
                if (this.speed < 8192) {
                    this.speed += 1024;
                }
                this.dx = this.speed * Res.cos(this.angle) >> 10;
                this.dy = this.speed * Res.sin(this.angle) >> 10;
                // Because + binds tighter than >>, this is (toTargetX + dx) >> 10.
                final int stepX = toTargetX + this.dx >> 10;
                this.posX += stepX;
                final int stepY = toTargetY + this.dy >> 10;
                this.posY += stepY;
                final int moveAngle = Res.atan2(stepX, -stepY);
                int pathIndex = 0;
                // Sector i covers angleBounds[i] to angleBounds[i + 1], and sector 16 (345 to 370)
                // folds to 0. A value on a shared boundary takes the lower sector, and a value
                // matching no sector leaves 0. For example, moveAngle 40 falls in 37 to 52, which
                // gives pathIndex 2, frame 2 and colorIndex 0.
                for (int i = 0; i < HomingBullet.angleBounds.length - 1; ++i) {
                    if (moveAngle >= HomingBullet.angleBounds[i] && moveAngle <= HomingBullet.angleBounds[i + 1]) {
                        pathIndex = i >= 16 ? 0 : i;
                        break;
                    }
                }
                this.pathIndex = pathIndex;
                this.frame = HomingBullet.frameTable[this.pathIndex];
                HomingBullet.colorIndex = HomingBullet.frameIndexTable[this.pathIndex];
            }
        }
        int toTargetX = 0;
        int toTargetY = 0;
        if (this.targetKind == 0) {
            toTargetX = this.target.cx - this.posX;
            // The arrival test measures from cy - 10, not from the mid-body point used for
            // steering above.
            toTargetY = this.target.cy - 10 - this.posY;
            ++this.frameCount;
            // While statusMe is 5 or 14, the bullet also jumps halfway to the target's cx and cy
            // on every update.
            if (this.target.statusMe == 5 || this.target.statusMe == 14) {
                this.posX += (this.target.cx - this.posX) / 2;
                this.posY += (this.target.cy - this.posY) / 2;
            }
            // On arrival or timeout the bullet damages the target and removes itself. The return
            // skips trail aging for this update.
            if ((Res.abs(toTargetX) < 16 && Res.abs(toTargetY) < 16) || this.frameCount > 60) {
                this.target.takeDamage(this.damage, this.effectId, this.fromSkill, this.effectType);
                EffectManager.effects.removeElement(this);
                return;
            }
        } else if (this.targetKind == 1) {
            toTargetX = this.targetPoint.x - this.posX;
            toTargetY = this.targetPoint.y - 10 - this.posY;
            ++this.frameCount;
            if ((Res.abs(toTargetX) < 16 && Res.abs(toTargetY) < 16) || this.frameCount > 60) {
                this.targetPoint.reached = true;
                EffectManager.effects.removeElement(this);
                return;
            }
        }
        // This second pass uses the same turning rule but leaves speed, dx and dy as last
        // computed, so a new angle affects movement only after a later recompute.
        final int targetAngle = Res.atan2(toTargetX, toTargetY);
        if (Math.abs(targetAngle - this.angle) < 90 || toTargetX * toTargetX + toTargetY * toTargetY > 4096) {
            if (Math.abs(targetAngle - this.angle) < 15) {
                this.angle = targetAngle;
            } else if (targetAngle - this.angle >= 0 && targetAngle - this.angle < 180 || targetAngle - this.angle < -180) {
                this.angle = Res.normalizeAngle(this.angle + 15);
            } else {
                this.angle = Res.normalizeAngle(this.angle - 15);
            }
        }
        final int stepX = toTargetX + this.dx >> 10;
        this.posX += stepX;
        final int stepY = toTargetY + this.dy >> 10;
        this.posY += stepY;
        // Trail pieces are dropped once their frame passes 3; i-- revisits the index that the next
        // element shifts into.
        for (int i = 0; i < HomingBullet.trails.size(); ++i) {
            final EffectSprite effectSprite5 = (EffectSprite) HomingBullet.trails.elementAt(i);
            effectSprite5.advanceFrame();
            if (effectSprite5.frame > 3) {
                HomingBullet.trails.removeElementAt(i--);
            }
        }
    }

    @Override
    public final void paint(final mGraphics mGraphics) {
        // The region size follows the power band: 31x23 at row frame * 23 above 100, 14x14 for 51
        // to 100, and 8x8 for 1 to 50. At zero or less no bullet is drawn, but trails still are.
        if (!this.fromSkill) {
            if (HomingBullet.power > 100) {
                mGraphics.drawRegionScaled(GameScr.imageE139, 0, this.frame * 23, 31, 23, HomingBullet.colorIndex, this.posX, this.posY, 0);
            } else if (HomingBullet.power > 50 && HomingBullet.power <= 100) {
                mGraphics.drawRegionScaled(GameScr.imageE139, 0, 0, 14, 14, HomingBullet.colorIndex, this.posX, this.posY, 0);
            } else if (HomingBullet.power > 30 && HomingBullet.power <= 50) {
                mGraphics.drawRegionScaled(GameScr.imageE139, 0, 0, 8, 8, HomingBullet.colorIndex, this.posX, this.posY, 0);
            } else if (HomingBullet.power > 0 && HomingBullet.power <= 30) {
                mGraphics.drawRegionScaled(GameScr.imageE139, 0, 0, 8, 8, HomingBullet.colorIndex, this.posX, this.posY, 0);
            }
            for (int i = 0; i < HomingBullet.trails.size(); ++i) {
                final EffectSprite effectSprite;
                if ((effectSprite = (EffectSprite) HomingBullet.trails.elementAt(i)) != null) {
                    effectSprite.draw(mGraphics);
                }
            }
        } else {
            // Skill bullets pick a sprite from effectType and a tick cycle. With cycles of 20
            // (115, 139, 144, 163), ticks 16 to 19 draw nothing, and with cycle 17 (116), tick 16
            // draws nothing. Any other effectType draws nothing.
            final int n = GameCanvas.gameTick % 7;
            if (this.effectType == 114) {
                if (n < 4) {
                    SpriteDrawer.draw(mGraphics, 1299, this.posX, this.posY, 0, 3);
                } else {
                    SpriteDrawer.draw(mGraphics, 1307, this.posX, this.posY, 0, 3);
                }
            } else if (this.effectType == 115) {
                final int n2 = GameCanvas.gameTick % 20;
                if (n2 < 4) {
                    SpriteDrawer.draw(mGraphics, 1379, this.posX, this.posY, 0, 3);
                } else if (n2 < 8) {
                    SpriteDrawer.draw(mGraphics, 1380, this.posX, this.posY, 0, 3);
                } else if (n2 < 12) {
                    SpriteDrawer.draw(mGraphics, 1379, this.posX, this.posY, 0, 3);
                } else if (n2 < 16) {
                    SpriteDrawer.draw(mGraphics, 1382, this.posX, this.posY, 0, 3);
                }
            } else if (this.effectType == 116) {
                final int n3 = GameCanvas.gameTick % 17;
                if (n3 < 4) {
                    SpriteDrawer.draw(mGraphics, 1399, this.posX, this.posY, 0, 3);
                } else if (n3 < 8) {
                    SpriteDrawer.draw(mGraphics, 1400, this.posX, this.posY, 0, 3);
                } else if (n3 < 12) {
                    SpriteDrawer.draw(mGraphics, 1401, this.posX, this.posY, 0, 3);
                } else if (n3 < 16) {
                    SpriteDrawer.draw(mGraphics, 1402, this.posX, this.posY, 0, 3);
                }
            } else if (this.effectType == 139) {
                final int n4 = GameCanvas.gameTick % 20;
                if (n4 < 4) {
                    SpriteDrawer.draw(mGraphics, 1459, this.posX, this.posY, 0, 3);
                } else if (n4 < 8) {
                    SpriteDrawer.draw(mGraphics, 1380, this.posX, this.posY, 0, 3);
                } else if (n4 < 12) {
                    SpriteDrawer.draw(mGraphics, 1461, this.posX, this.posY, 0, 3);
                } else if (n4 < 16) {
                    SpriteDrawer.draw(mGraphics, 1382, this.posX, this.posY, 0, 3);
                }
            } else if (this.effectType == 144 || this.effectType == 163) {
                final int n5 = GameCanvas.gameTick % 20;
                if (n5 < 4) {
                    SpriteDrawer.draw(mGraphics, 1459, this.posX, this.posY, 0, 3);
                } else if (n5 < 8) {
                    SpriteDrawer.draw(mGraphics, 1380, this.posX, this.posY, 0, 3);
                } else if (n5 < 12) {
                    SpriteDrawer.draw(mGraphics, 1461, this.posX, this.posY, 0, 3);
                } else if (n5 < 16) {
                    SpriteDrawer.draw(mGraphics, 1382, this.posX, this.posY, 0, 3);
                }
            }
        }
    }
}
