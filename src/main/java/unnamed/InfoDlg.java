/*
 * Combines an on-screen touch joystick, whose per-instance state turns a drag into held direction
 * keys, with a static centred banner set by show and cleared by hide. updateDialog runs each
 * frame. A press in the lower-left area anchors the stick, the knob follows the finger but stays
 * within radius of the anchor, and the drag angle presses one of keys 1, 2, 3, 4 or 6. Releasing
 * recentres the stick and clears those keys. The banner's timer counts down in tick and hides it
 * at zero, and notifications are held back in paint until the timer reaches 4990.
 */
package unnamed;

import main.GameCanvas;

// === CLASS BEGIN ===
public final class InfoDlg {

    /**
     * Stick anchor, set at the first press and reset to (50, screenHeight - 50) on release.
     */
    int posX;

    int posY;

    /**
     * Knob position, kept within radius of the anchor.
     */
    int targetX;

    int targetY;

    /**
     * Where the current press started.
     */
    private int touchX;

    private int touchY;

    /**
     * Last knob position that fell inside the stick square; it is reused when a new position
     * cannot be used.
     */
    private int lastTargetX;

    private int lastTargetY;

    /**
     * Knob travel limit in px; inside the 56-px square around the anchor the knob follows the
     * finger directly.
     */
    private int radius = 28;

    private int dist;

    private int dx;

    private int dy;

    private int distSq;

    private int angle;

    /**
     * False until a press anchors the stick; release sets it back.
     */
    private boolean initialized = false;

    public static boolean visible;

    public static String title;

    public static String subtitle;

    /**
     * Calls to tick left before the banner hides; 0 means it stays until hide.
     */
    public static int timer;

    /**
     * Set by the one-argument show variants; it delays drawing and adds a cursor.
     */
    public static boolean isNotification;

    /**
     * Returns false when either of the consecutive pairs among the first three touch points moved
     * more than 2 px on both axes; it checks only when statusMe is not 3, and any exception counts
     * as true.
     */
    private static boolean isPathClear() {
        if (Char.getMyChar().statusMe != 3) {
            for (int i = 2; i > 0; i--) {
                try {
                    if (Res.abs(GameCanvas.touchPoints[i].left - GameCanvas.touchPoints[i - 1].left) > 2
                            && Res.abs(GameCanvas.touchPoints[i].top - GameCanvas.touchPoints[i - 1].top) > 2) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Releases exactly the keys the joystick can press.
     */
    private static void resetButtons() {
        GameCanvas.keyHeld[1] = false;
        GameCanvas.keyHeld[2] = false;
        GameCanvas.keyHeld[3] = false;
        GameCanvas.keyHeld[4] = false;
        GameCanvas.keyHeld[6] = false;
    }

    /**
     * Works only while pointerActive is false; a press outside the region leaves the keys and the
     * knob unchanged.
     */
    public final void updateDialog() {
        if (GameCanvas.pointerDown && !GameCanvas.pointerActive) {
            this.touchX = GameCanvas.pressX;
            this.touchY = GameCanvas.pressY;
            if (this.touchX <= (GameCanvas.screenWidth >> 1) - 100
                    && this.touchY >= GameCanvas.screenHeight >> 1) {
                if (!this.initialized) {
                    this.posX = this.targetX = this.touchX;
                    this.posY = this.targetY = this.touchY;
                }
                this.initialized = true;
                // Offset of the finger from the anchor; dist is Res.sqrt of its square, e.g. 30
                // and 40 give 50.
                this.dx = GameCanvas.pointerX - this.posX;
                this.dy = GameCanvas.pointerY - this.posY;
                this.distSq = this.dx * this.dx + this.dy * this.dy;
                this.dist = Res.sqrt(this.distSq);
                // Moves within 4 px on both axes are ignored, so the keys keep their previous
                // state.
                if (Math.abs(this.dx) > 4 || Math.abs(this.dy) > 4) {
                    this.angle = Res.atan2(this.dx, this.dy);
                    if (!GameCanvas.isPointerInRect(this.posX - this.radius, this.posY - this.radius, this.radius << 1, this.radius << 1)) {
                        if (this.dist != 0) {
                            // Projects the finger onto the circle: dx 56, dy 0 and dist 56 put the
                            // knob 28 px right of the anchor.
                            this.targetY = this.dy * this.radius / this.dist;
                            this.targetX = this.dx * this.radius / this.dist;
                            this.targetX += this.posX;
                            this.targetY += this.posY;
                            if (!Res.inRect(this.posX - this.radius, this.posY - this.radius, this.radius << 1, this.radius << 1, this.targetX, this.targetY)) {
                                this.targetX = this.lastTargetX;
                                this.targetY = this.lastTargetY;
                            } else {
                                this.lastTargetX = this.targetX;
                                this.lastTargetY = this.targetY;
                            }
                        } else {
                            // A dist of 0 cannot be divided by, so the last good knob position
                            // stays.
                            this.targetX = this.lastTargetX;
                            this.targetY = this.lastTargetY;
                        }
                    } else {
                        // Inside the square the knob sits under the finger.
                        this.targetX = GameCanvas.pointerX;
                        this.targetY = GameCanvas.pointerY;
                    }
                    // Keys are cleared before the new direction is pressed, so only one stays
                    // held.
                    resetButtons();
                    // When the check fails, no direction is sent this frame.
                    if (!isPathClear()) {
                        resetButtons();
                        return;
                    }
                    // map the joystick angle to a direction key
                    if (this.angle <= 360 && this.angle > 340 || this.angle > 0 && this.angle <= 90) {
                        // Angles over 340 or in (0, 90] press key 6, 290 to 340 key 3, 250 to 290
                        // key 2, 200 to 250 key 1, and 90 to 200 key 4; an angle of exactly 0
                        // presses nothing. Each branch also zeroes attackCounter and marks its key
                        // as just pressed.
                        GameScr.attackCounter = 0;
                        GameCanvas.keyHeld[6] = true;
                        GameCanvas.keyJustPressed[6] = true;
                    } else if (this.angle > 290 && this.angle <= 340) {
                        GameScr.attackCounter = 0;
                        GameCanvas.keyHeld[3] = true;
                        GameCanvas.keyJustPressed[3] = true;
                    } else if (this.angle > 250 && this.angle <= 290) {
                        GameScr.attackCounter = 0;
                        GameCanvas.keyHeld[2] = true;
                        GameCanvas.keyJustPressed[2] = true;
                    } else if (this.angle > 200 && this.angle <= 250) {
                        GameScr.attackCounter = 0;
                        GameCanvas.keyHeld[1] = true;
                        GameCanvas.keyJustPressed[1] = true;
                    } else if (this.angle > 90 && this.angle <= 200) {
                        GameScr.attackCounter = 0;
                        GameCanvas.keyHeld[4] = true;
                        GameCanvas.keyJustPressed[4] = true;
                    }
                }
            }
        } else {
            // Without a press the stick returns home and all of its keys are released.
            this.targetX = 50;
            this.posX = 50;
            this.posY = this.targetY = GameCanvas.screenHeight - 50;
            this.initialized = false;
            resetButtons();
        }
    }

    /**
     * A null title is ignored, leaving any current banner in place; timer counts calls to tick.
     */
    public static void show(String title, String sub, int timer) {
        if (title != null) {
            InfoDlg.visible = true;
            InfoDlg.title = title;
            InfoDlg.subtitle = sub;
            InfoDlg.timer = timer;
        }
    }

    /**
     * Shows mResources.LinhSuSu as a notification with a 5000-tick timer.
     */
    public static void showLinhSu() {
        show(mResources.LinhSuSu, null, 5000);
        isNotification = true;
    }

    public static void show(String title) {
        show(title, null, 5000);
        isNotification = true;
    }

    /**
     * A notification appears only after 10 ticks, once timer drops from 5000 to 4990; an open chat
     * hides the banner.
     */
    private static void paint(mGraphics g) {
        String t = title;
        // overrideText, when set, replaces the stored title.
        if (TileMap.overrideText != null) {
            t = TileMap.overrideText;
        }
        if (visible && (!isNotification || timer <= 4990) && !GameScr.chatOpen2) {

            Paint.drawPanel(GameCanvas.halfWidth - 64, 10, 128, 40, g);
            if (isNotification) {
                // The title is drawn slightly right of centre, with a cursor just left of it.
                GameCanvas.drawCursor(GameCanvas.halfWidth - mFont.titleFont.stringWidth(t) / 2 - 10, 30, g);
                mFont.titleFont.drawString(g, t, GameCanvas.halfWidth + 5, 23, 2);
            } else if (subtitle != null) {
                mFont.titleFont.drawString(g, t, GameCanvas.halfWidth, 18, 2);
                mFont.subtitleFont.drawString(g, subtitle, GameCanvas.halfWidth, 32, 2);
            } else {
                mFont.titleFont.drawString(g, t, GameCanvas.halfWidth, 23, 2);
            }
        }
    }

    /**
     * Counts down only positive timers, so a banner shown with 0 never hides itself.
     */
    private static void tick() {
        if (timer > 0) {
            timer--;
            if (timer == 0) {
                hide();
            }
        }
    }

    /**
     * Clears every banner field, including the notification flag.
     */
    public static void hide() {
        title = "";
        subtitle = null;
        isNotification = false;
        timer = 0;
        visible = false;
    }
}
// === CLASS END ===
