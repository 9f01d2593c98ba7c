package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * Projectile that steers toward a Char (targetKind 0) or a TargetPoint (targetKind 1), turning at
 * most 15 degrees per step and giving up on a frame limit.
 */
public final class HomingBullet extends EffectManager {
    private int angle;
    private int dx;
    private int dy;
    private short speed = 256;
    private int posX;
    private int posY;
    private int frameCount;
    private int damage;
    private int effectId;
    private int targetKind;
    private Char target;
    private TargetPoint targetPoint;
    private boolean fromSkill;
    private int effectType;
    private static int shotCounter = 1;
    /**
     * power, trails and colorIndex are static, so the latest spawn's power decides trail and
     * sprite size for every bullet in flight.
     */
    private static int power;
    private static Vector trails = new Vector();
    private static int colorIndex = 0;
    private int frame = 0;
    private int pathIndex;
    private static byte[] frameTable = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
    /**
     * Indexed by pathIndex, which is kept within 0 to 15 to fit this table.
     */
    private static int[] frameIndexTable = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
    // Angle sectors used to pick the sprite frame for the flight direction
    private static int[] angleBounds = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};

    /**
     * Fixed-point velocity: the product is divided by 1024, for example 256 * 512 >> 10 = 128.
     */
    private void setAngle(int n) {
        this.angle = n;
        this.dx = this.speed * Res.cos(this.angle) >> 10;
        this.dy = this.speed * Res.sin(this.angle) >> 10;
    }

    /**
     * Overwrites the shared power before construction, which also affects bullets already in
     * flight.
     */
    public static void spawn(int n, int n2, boolean b, final short power, int n3, int n4, int n5, Char char1) {
        HomingBullet.power = power;
        EffectManager.effects.addElement(new HomingBullet(n, n2, b, n3, n4, n5, char1));
    }

    public static void spawnAt(int n, int n2, TargetPoint targetPoint) {
        EffectManager.effects.addElement(new HomingBullet(n, n2, targetPoint));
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
        // Replaces the 240 or 300 just set, so point-targeted bullets always start at 180 degrees
        // with speed 256.
        this.speed = 256;
        this.angle = 180;
        this.dx = this.speed * Res.cos(this.angle) >> 10;
        this.dy = this.speed * Res.sin(this.angle) >> 10;
    }

    /**
     * Despite its name this is the per-frame step: it adds a trail, steers, moves, and hits or
     * expires.
     */
    public final void resetAllvector() {
        // Trail style comes from power bands above 100, 51 to 100, 31 to 50 and 1 to 30. Zero or
        // negative power adds no trail.
        if (power > 100) {
            final EffectSprite effectSprite = new EffectSprite(this.posX, this.posY, 2);
            trails.addElement(effectSprite);
        } else if (power > 50 && power <= 100) {
            final EffectSprite effectSprite2 = new EffectSprite(this.posX, this.posY, 5);
            trails.addElement(effectSprite2);
        } else if (power > 30 && power <= 50) {
            final EffectSprite effectSprite3 = new EffectSprite(this.posX, this.posY, 4);
            trails.addElement(effectSprite3);
        } else if (power > 0 && power <= 30) {
            final EffectSprite effectSprite4 = new EffectSprite(this.posX, this.posY, 3);
            trails.addElement(effectSprite4);
        }
        if (this.target != null) {
            int n = this.target.cx - this.posX;
            int n2 = this.target.cy - (this.target.bodyHeight >> 1) - this.posY;
            ++this.frameCount;
            // Steering stops within 16 px on both axes or after 60 frames.
            if ((Res.abs(n) >= 16 || Res.abs(n2) >= 16) && this.frameCount <= 60) {
                final int atan2 = Res.atan2(n, n2);
                // Turns only if the bearing is within 90 degrees of the heading or the target is
                // farther than 64 px (4096 = 64 squared).
                if (Math.abs(atan2 - this.angle) < 90 || n * n + n2 * n2 > 4096) {
                    // Snaps to the bearing when within 15 degrees; otherwise turns 15 degrees the
                    // shorter way around.
                    if (Math.abs(atan2 - this.angle) < 15) {
                        this.angle = atan2;
                    } else if (atan2 - this.angle >= 0 && atan2 - this.angle < 180 || atan2 - this.angle < -180) {
                        this.angle = Res.normalizeAngle(this.angle + 15);
                    } else {
                        this.angle = Res.normalizeAngle(this.angle - 15);
                    }
                }
                // Accelerates by 1024 per step while below 8192.
                if (this.speed < 8192) {
                    this.speed += 1024;
                }
                this.dx = this.speed * Res.cos(this.angle) >> 10;
                this.dy = this.speed * Res.sin(this.angle) >> 10;
                // Moves by (offset + velocity) >> 10. For example, offset 512 plus dx 512 moves 1
                // px.
                final int n3 = n + this.dx >> 10;
                this.posX += n3;
                final int n4 = n2 + this.dy >> 10;
                this.posY += n4;
                final int atan3 = Res.atan2(n3, -n4);
                int pathIndex = 0;
                // Sector 16 (345 to 370) wraps to 0, so pathIndex stays 0 to 15.
                for (int i = 0; i < HomingBullet.angleBounds.length - 1; ++i) {
                    if (atan3 >= HomingBullet.angleBounds[i] && atan3 <= HomingBullet.angleBounds[i + 1]) {
                        pathIndex = i >= 16 ? 0 : i;
                        break;
                    }
                }
                this.pathIndex = pathIndex;
                this.frame = HomingBullet.frameTable[this.pathIndex];
                HomingBullet.colorIndex = HomingBullet.frameIndexTable[this.pathIndex];
            }
        }
        int n5 = 0;
        int n6 = 0;
        // frameCount is also incremented above, so a Char-targeted bullet counts 2 per step and
        // times out on step 31.
        if (this.targetKind == 0) {
            n5 = this.target.cx - this.posX;
            n6 = this.target.cy - 10 - this.posY;
            ++this.frameCount;
            // While the target's statusMe is 5 or 14, the bullet jumps halfway to it each step.
            if (this.target.statusMe == 5 || this.target.statusMe == 14) {
                this.posX += (this.target.cx - this.posX) / 2;
                this.posY += (this.target.cy - this.posY) / 2;
            }
            // Hit point is 10 px above the target's cy. Damage is applied once, then the bullet
            // removes itself.
            if ((Res.abs(n5) < 16 && Res.abs(n6) < 16) || this.frameCount > 60) {
                this.target.takeDamage(this.damage, this.effectId, this.fromSkill, this.effectType);
                EffectManager.effects.removeElement(this);
                return;
            }
        } else if (this.targetKind == 1) {
            n5 = this.targetPoint.x - this.posX;
            n6 = this.targetPoint.y - 10 - this.posY;
            ++this.frameCount;
            // A point target is flagged as reached instead of taking damage.
            if ((Res.abs(n5) < 16 && Res.abs(n6) < 16) || this.frameCount > 60) {
                this.targetPoint.reached = true;
                EffectManager.effects.removeElement(this);
                return;
            }
        }
        final int atan4 = Res.atan2(n5, n6);
        if (Math.abs(atan4 - this.angle) < 90 || n5 * n5 + n6 * n6 > 4096) {
            if (Math.abs(atan4 - this.angle) < 15) {
                this.angle = atan4;
            } else if (atan4 - this.angle >= 0 && atan4 - this.angle < 180 || atan4 - this.angle < -180) {
                this.angle = Res.normalizeAngle(this.angle + 15);
            } else {
                this.angle = Res.normalizeAngle(this.angle - 15);
            }
        }
        // dx and dy are recomputed only in the Char-target block, so a TargetPoint bullet keeps
        // its initial 180-degree velocity here.
        final int n7 = n5 + this.dx >> 10;
        this.posX += n7;
        final int n8 = n6 + this.dy >> 10;
        this.posY += n8;
        // Every live bullet advances every shared trail, so trails age faster as more bullets fly.
        // Trails past frame 3 are dropped.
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
        // Non-skill bullets draw a sprite sized by power plus all shared trails. Skill bullets
        // animate by effectType.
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
            final int n = GameCanvas.gameTick % 7;
            if (this.effectType == 114) {
                if (n < 4) {
                    SpriteDrawer.draw(mGraphics, 1299, this.posX, this.posY, 0, 3);
                } else {
                    SpriteDrawer.draw(mGraphics, 1307, this.posX, this.posY, 0, 3);
                }
            } else if (this.effectType == 115) {
                // Frames change every 4 ticks. Ticks 16 to 19 of each 20-tick cycle draw nothing,
                // and for 116 tick 16 of 17 draws nothing.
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
