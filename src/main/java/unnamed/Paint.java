/*
 * Static drawing helpers for the screen's chrome: the soft key bar, tiled dialog strips and
 * bordered panels. Each method draws straight into the passed mGraphics. Most of them set the
 * graphics color and leave it changed, and drawDialogBox also leaves its clip in place.
 * drawSoftKeys follows one of two layouts chosen by GameCanvas.isTouch, and drawTextPanel builds
 * on drawPanel.
 */
package unnamed;

import main.GameCanvas;

public final class Paint {
    /**
     * Fill color for drawPanel and fillPanel; these are mutable statics, so changing one restyles
     * every panel drawn afterwards.
     */
    public static int panelColor = 0x642200;
    /**
     * Fill color for fillPanelAlt.
     */
    public static int panelShadowColor = 0x923200;
    public static int panelBorderColor = 0x3C1400;
    public static int panelHighlightColor = 0xE84F00;
    public static int whiteColor = 16777215;

    /**
     * Height of the bar drawn by drawSoftKeyBackground; drawSoftKeys positions its captions from
     * mScreen.softKeyBarHeight instead.
     */
    public static int softKeyBarHeight = 24;

    /**
     * Without touch, the three captions are plain text at the left, center and right of the bar.
     * With touch, each command whose caption has nonzero width becomes a button. Null commands are
     * skipped in both layouts.
     */
    public static void drawSoftKeys(mGraphics g, Command leftCommand, Command centerCommand, Command rightCommand) {
        mFont smallFont = GameCanvas.isTouch ? mFont.touchFont : mFont.defaultFont;
        int yOff = GameCanvas.isTouch ? 3 : 1;
        if (!GameCanvas.isTouch) {
            if (leftCommand != null) {
                smallFont.drawString(g, leftCommand.caption, 5, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 4 + yOff, 0);
            }
            if (centerCommand != null) {
                smallFont.drawString(g, centerCommand.caption, GameCanvas.halfWidth, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 4 + yOff, 2);
            }
            if (rightCommand != null) {
                // An icon takes the place of the right caption, drawn at (screenWidth - 5,
                // screenHeight - 11) with anchor 10.
                if (rightCommand.icon != null) {
                    g.drawImage(rightCommand.icon, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - 11, 10);
                    return;
                }
                smallFont.drawString(g, rightCommand.caption, GameCanvas.screenWidth - 5, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 4 + yOff, 1);
                return;
            }
            return;
        }
        if (leftCommand != null && smallFont.stringWidth(leftCommand.caption) > 0) {
            // A command with a positive x and y paints itself at its own position; otherwise it
            // gets a default button on the bar.
            if (leftCommand.x > 0 && leftCommand.y > 0) {
                leftCommand.paint(g);
            } else {
                // mScreen.lastPressedKey picks which default button uses GameScr.iconHp rather
                // than imgBtnLeft: 0 for left, 1 for center, 2 for right.
                if (mScreen.lastPressedKey == 0) {
                    g.drawImage(GameScr.iconHp, 1, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 1, 0);
                } else {
                    g.drawImage(GameScr.imgBtnLeft, 1, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 1, 0);
                }
                // Each default caption is centered 34 px right of its button image's x: 1 to 35
                // here, halfWidth - 35 to halfWidth, and screenWidth - 71 to screenWidth - 35.
                smallFont.drawString(g, leftCommand.caption, 35, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 4 + yOff, 2);
            }
        }
        if (centerCommand != null && smallFont.stringWidth(centerCommand.caption) > 0) {
            if (centerCommand.x > 0 && centerCommand.y > 0) {
                centerCommand.paint(g);
            } else {
                if (mScreen.lastPressedKey == 1) {
                    g.drawImage(GameScr.iconHp, GameCanvas.halfWidth - 35, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 1, 0);
                } else {
                    g.drawImage(GameScr.imgBtnLeft, GameCanvas.halfWidth - 35, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 1, 0);
                }
                smallFont.drawString(g, centerCommand.caption, GameCanvas.halfWidth, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 4 + yOff, 2);
            }
        }
        if (rightCommand != null && smallFont.stringWidth(rightCommand.caption) > 0) {
            if (rightCommand.x > 0 && rightCommand.y > 0) {
                rightCommand.paint(g);
                return;
            }
            if (mScreen.lastPressedKey == 2) {
                g.drawImage(GameScr.iconHp, GameCanvas.screenWidth - 71, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 1, 0);
            } else {
                g.drawImage(GameScr.imgBtnLeft, GameCanvas.screenWidth - 71, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 1, 0);
            }
            smallFont.drawString(g, rightCommand.caption, GameCanvas.screenWidth - 35, (GameCanvas.screenHeight - mScreen.softKeyBarHeight) + 4 + yOff, 2);
        }
    }

    /**
     * Only non-touch screens get a bar: a black strip from screenHeight - softKeyBarHeight to the
     * bottom, plus a one-pixel line one row below its top. With the default 24 on a 320-high
     * screen, the strip starts at y 296.
     */
    public static void drawSoftKeyBackground(mGraphics g) {
        if (!GameCanvas.isTouch) {
            g.setColor(0);
            g.fillRect(0, GameCanvas.screenHeight - softKeyBarHeight, GameCanvas.screenWidth, softKeyBarHeight + 1);
            g.setColor(8947848);
            g.fillRect(0, (GameCanvas.screenHeight - softKeyBarHeight) + 1, GameCanvas.screenWidth, 1);
        }
    }

    /**
     * Builds a one-row strip from 29x27 regions of GameScr.iconMain. isMyChar selects source rows
     * 81, 108 and 135 instead of 0, 27 and 54 for the left cap, middle tile and right cap.
     */
    public static void drawDialogBox(mGraphics g, boolean isMyChar, int x, int y, int w, int h, int tx, int ty, String s) {
        g.setColor(0);
        if (isMyChar) {
            g.drawRegionScaled(GameScr.iconMain, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegionScaled(GameScr.iconMain, 0, 135, 29, 27, 0, (x + w) - 29, y, 0);
            g.drawRegionScaled(GameScr.iconMain, 0, 108, 29, 27, 0, (x + w) - 58, y, 0);
            // (w - 58) / 29 middle tiles follow the left cap, and the fixed middle tile at x + w -
            // 58 fills the rounding gap. Example: w 150 gives 3 tiles ending at x + 116, the fixed
            // tile covers x + 92 to x + 121, and the right cap covers x + 121 to x + 150. A w
            // under 87 draws no loop tiles.
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegionScaled(GameScr.iconMain, 0, 108, 29, 27, 0, x + 29 + (i * 29), y, 0);
            }
        } else {
            g.drawRegionScaled(GameScr.iconMain, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegionScaled(GameScr.iconMain, 0, 54, 29, 27, 0, (x + w) - 29, y, 0);
            g.drawRegionScaled(GameScr.iconMain, 0, 27, 29, 27, 0, (x + w) - 58, y, 0);
            for (int i2 = 0; i2 < (w - 58) / 29; i2++) {
                g.drawRegionScaled(GameScr.iconMain, 0, 27, 29, 27, 0, x + 29 + (i2 * 29), y, 0);
            }
        }
        // This clip is inset from the box and stays active after return, so the caller must reset
        // it before drawing elsewhere; h is used only here.
        g.setClip(x + 3, y + 1, w - 4, h - 4);
        mFont.defaultFont.drawString(g, s, tx, ty, 0);
    }

    /**
     * Same strip as drawDialogBox, but with no height and no clip, so the text at (tx, ty) is not
     * cut to the box.
     */
    public static void drawFrameBox(mGraphics g, boolean isMyChar, int x, int y, int w, int tx, int ty, String s) {
        g.setColor(0);
        if (isMyChar) {
            g.drawRegionScaled(GameScr.iconMain, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegionScaled(GameScr.iconMain, 0, 135, 29, 27, 0, (x + w) - 29, y, 0);
            g.drawRegionScaled(GameScr.iconMain, 0, 108, 29, 27, 0, (x + w) - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegionScaled(GameScr.iconMain, 0, 108, 29, 27, 0, x + 29 + (i * 29), y, 0);
            }
        } else {
            g.drawRegionScaled(GameScr.iconMain, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegionScaled(GameScr.iconMain, 0, 54, 29, 27, 0, (x + w) - 29, y, 0);
            g.drawRegionScaled(GameScr.iconMain, 0, 27, 29, 27, 0, (x + w) - 58, y, 0);
            for (int i2 = 0; i2 < (w - 58) / 29; i2++) {
                g.drawRegionScaled(GameScr.iconMain, 0, 27, 29, 27, 0, x + 29 + (i2 * 29), y, 0);
            }
        }
        mFont.defaultFont.drawString(g, s, tx, ty, 0);
    }

    public static void drawTextPanel(mGraphics g, int x, int y, int w, int h, String[] lines) {
        drawPanel(x, y, w, h, g);
        // Lines are centered on x + w / 2 and stacked one font height apart, starting at y + 20 -
        // height. With height 12 they fall at y + 8, y + 20 and y + 32. An empty array draws only
        // the panel.
        int lineY = (y + 20) - mFont.defaultFont.height;
        for (int i = 0; i < lines.length; i++) {
            mFont.defaultFont.drawString(g, lines[i], (w / 2) + x, lineY, 2);
            lineY += mFont.defaultFont.height;
        }
    }

    /**
     * Fills the panel, then draws three nested outlines: the outer one spans x - 2 to x + w + 1
     * and the inner one x to x + w - 1. On touch screens, buttonImages[0] goes at each corner with
     * a different transform value, and buttonImages[1] at the top center.
     */
    public static void drawPanel(int x, int y, int w, int h, mGraphics g) {
        g.setColor(panelColor);
        g.fillRect(x, y, w, h);
        g.setColor(0);
        g.drawRect(x - 2, y - 2, w + 3, h + 3);
        g.setColor(13948116);
        g.drawRect(x - 1, y - 1, w + 1, h + 1);
        g.setColor(5720393);
        g.drawRect(x, y, w - 1, h - 1);
        if (GameCanvas.isTouch) {
            g.drawImage(GameCanvas.buttonImages[0], x - 4, y - 3, 20);
            // (x + w) - (-4) is x + w + 4, matching the x - 4 used on the left; the bottom corners
            // likewise sit 3 px below y + h.
            g.drawRegionScaled(GameCanvas.buttonImages[0], 0, 0, GameCanvas.buttonWidth, GameCanvas.buttonHeight, 2, (x + w) - (-4), y - 3, DrawAnchor.anchorTopRight);
            g.drawRegionScaled(GameCanvas.buttonImages[0], 0, 0, GameCanvas.buttonWidth, GameCanvas.buttonHeight, 1, x - 4, (y + h) - (-3), DrawAnchor.anchorBottomLeft);
            g.drawRegionScaled(GameCanvas.buttonImages[0], 0, 0, GameCanvas.buttonWidth, GameCanvas.buttonHeight, 3, (x + w) - (-4), (y + h) - (-3), DrawAnchor.anchorBottomRight);
            g.drawImage(GameCanvas.buttonImages[1], (w / 2) + x, y - 4, DrawAnchor.anchorTop);
        }
    }

    /**
     * Same outlines and touch corners as drawPanel but without the fill, so the interior keeps
     * whatever was drawn there.
     */
    public static void drawPanelBorder(int x, int y, int w, int h, mGraphics g) {
        g.setColor(0);
        g.drawRect(x - 2, y - 2, w + 3, h + 3);
        g.setColor(13948116);
        g.drawRect(x - 1, y - 1, w + 1, h + 1);
        g.setColor(5720393);
        g.drawRect(x, y, w - 1, h - 1);
        if (GameCanvas.isTouch) {
            g.drawImage(GameCanvas.buttonImages[0], x - 4, y - 3, 20);
            g.drawRegionScaled(GameCanvas.buttonImages[0], 0, 0, GameCanvas.buttonWidth, GameCanvas.buttonHeight, 2, (x + w) - (-4), y - 3, DrawAnchor.anchorTopRight);
            g.drawRegionScaled(GameCanvas.buttonImages[0], 0, 0, GameCanvas.buttonWidth, GameCanvas.buttonHeight, 1, x - 4, (y + h) - (-3), DrawAnchor.anchorBottomLeft);
            g.drawRegionScaled(GameCanvas.buttonImages[0], 0, 0, GameCanvas.buttonWidth, GameCanvas.buttonHeight, 3, (x + w) - (-4), (y + h) - (-3), DrawAnchor.anchorBottomRight);
            g.drawImage(GameCanvas.buttonImages[1], (w / 2) + x, y - 4, DrawAnchor.anchorTop);
        }
    }

    public static void fillPanel(int x, int y, int w, int h, mGraphics g) {
        g.setColor(panelColor);
        g.fillRect(x, y, w, h);
    }

    public static void fillPanelAlt(int x, int y, int w, int h, mGraphics g) {
        g.setColor(panelShadowColor);
        g.fillRect(x, y, w, h);
    }
}
