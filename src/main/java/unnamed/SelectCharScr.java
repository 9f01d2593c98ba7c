/*
 * Shows a character selection screen with three slots. The constructor sets slot geometry from the
 * screen size and touch support. updateKey moves selectedIndex by key or pointer, and a touch
 * inside the slots starts enterCountdown, which update counts down before acting on the selection.
 * Acting sends the chosen name to the server, or opens CreateCharScreen for an empty slot; the
 * soft-key commands reach the same path through performAction. The per-slot arrays are indexed 0
 * to 2 and must be filled before switchToMe runs or the screen is painted.
 */
package unnamed;

import main.GameCanvas;

public final class SelectCharScr extends mScreen implements ActionListener {
    /**
     * Single shared screen, created on first use by getInstance.
     */
    private static SelectCharScr instance;
    /**
     * Holds the last name sent to the server for play.
     */
    public static String selectedName = "";
    /**
     * These are indices into GameScr.skillInfos for each slot's part sets.
     */
    public int[] headIds;
    public int[] bodyIds;
    public int[] legIds;
    public int[] weaponIds;
    public int[] levels;
    /**
     * A null entry marks an empty slot.
     */
    public String[] names;
    public String[] descriptions;
    public byte[] classIds;
    public boolean allEmpty = true;
    public int selectedIndex;
    private int itemWidth;
    private int itemHeight;
    private int itemGap;
    private int startX;
    private int startY;
    private Command mainCommand;
    /**
     * Counts the frames left before a touch selection is acted on; 0 means no selection is
     * pending.
     */
    private int enterCountdown;

    public SelectCharScr() {
        this.itemWidth = 48;
        this.itemHeight = 85;
        if (GameCanvas.screenWidth < 160) {
            this.itemWidth = 32;
        }

        this.itemGap = 7;
        // The shift applies after the subtraction, so this centers three item widths and then
        // moves left by 5: a 176-wide screen gives (176-144)>>1 - 5 = 11.
        this.startX = (GameCanvas.screenWidth - 3 * this.itemWidth >> 1) - 5;
        this.startY = GameCanvas.halfHeight - (this.itemHeight >> 1) + 10;
        // Uses larger touch slots. At width 240 the start is first (240-222)>>1 - 20 = -11, then
        // the narrow-screen rule replaces it with 9 - 6 = 3 and sets a gap of 6.
        if (GameCanvas.isTouch && GameCanvas.screenWidth > 200) {
            this.itemWidth = 74;
            this.itemGap = 25;
            this.itemHeight = 110;
            this.startX = (GameCanvas.screenWidth - 3 * this.itemWidth >> 1) - 20;
            this.startY = GameCanvas.halfHeight - (this.itemHeight >> 1);
            if (GameCanvas.screenWidth < 320) {
                this.itemGap = 6;
                this.startX = (GameCanvas.screenWidth - 3 * this.itemWidth >> 1) - 6;
            }
        }

        // Without touch, the left soft key selects (action 1000). Touch devices drop the left and
        // middle keys and select by tapping a slot. The exit key (1001) stays on both.
        this.leftCommand = null;
        this.mainCommand = new Command(mResources.selectButton, this, 1000, (Object)null);
        this.middleCommand = new Command("", this, 1000, (Object)null);
        this.rightCommand = new Command(mResources.exitButton, this, 1001, (Object)null);
        this.leftCommand = this.mainCommand;
        if (GameCanvas.isTouch) {
            this.middleCommand = null;
            this.leftCommand = null;
        }

        if (GameCanvas.isTouch && GameCanvas.screenWidth >= 320) {
            this.rightCommand.x = GameCanvas.screenWidth / 2 + 88;
            this.rightCommand.y = GameCanvas.screenHeight - 26;
        }

    }

    /**
     * An occupied slot sends its name through Service, shows a notice and sets the loading flag.
     * An empty slot goes to character creation instead.
     */
    private void doResetToLoginScr() {
        if (this.names[this.selectedIndex] != null) {
            selectedName = this.names[this.selectedIndex];
            Service.gI().selectCharToPlay(this.names[this.selectedIndex]);
            GameCanvas.showNoticeDialog(mResources.LinhSuSu);
            GameCanvas.isLoading = true;
        } else {
            CreateCharScreen.getInstance().switchToMe();
        }

    }

    public static SelectCharScr getInstance() {
        if (instance == null) {
            instance = new SelectCharScr();
        }

        return instance;
    }

    public final void updateKey() {
        super.updateKey();
        if (GameCanvas.keyJustPressed[6]) {
            ++this.selectedIndex;
            if (this.selectedIndex >= 3) {
                this.selectedIndex = 0;
            }
        }

        if (GameCanvas.keyJustPressed[4]) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 2;
            }
        }

        // Finds the column from pointer x, stepping by item width plus gap, and clamps it to 0-2
        // because the hit box also covers the gap after the last slot. With start 3, width 74 and
        // gap 6, x 170 gives 167/80 = 2.
        if (GameCanvas.pointerDown && GameCanvas.isPointerInRect(this.startX, this.startY, 3 * (this.itemWidth + this.itemGap), this.itemHeight)) {
            int slot = (GameCanvas.pointerX - this.startX) / (this.itemWidth + this.itemGap);
            if (slot > 2) {
                slot = 2;
            }

            if (slot < 0) {
                slot = 0;
            }

            this.selectedIndex = slot;
        }

        // A touch inside the slots arms a 5-frame delay. A touch outside clears the selection, so
        // no slot is highlighted or acted on.
        if (GameCanvas.pointerActive) {
            if (GameCanvas.isPointerInRect(this.startX, this.startY, 3 * (this.itemWidth + this.itemGap), this.itemHeight)) {
                this.enterCountdown = 5;
            } else {
                this.selectedIndex = -1;
            }
        }

        // Clears input so the same press is not handled again on the next frame.
        GameCanvas.clearKeyHeld();
        GameCanvas.clearKeyJustPressed();
    }

    public final void update() {
        // Advances the shared GameScr.cmx by one each frame and wraps it back to 100 past three
        // screen widths plus 100.
        ++GameScr.cmx;
        if (GameScr.cmx > GameCanvas.screenWidth * 3 + 100) {
            GameScr.cmx = 100;
        }

        if (this.enterCountdown > 0) {
            --this.enterCountdown;
            if (this.enterCountdown == 0) {
                // Skipped when a touch outside the slots cleared the selection before the
                // countdown ended.
                if (this.selectedIndex >= 0) {
                    this.doResetToLoginScr();
                }
            }
        }

    }

    /**
     * Frees tile map data before this screen is shown. With no occupied slot, the screen hands
     * over to character creation at once.
     */
    public final void switchToMe() {
        TileMap.cleanTileMap();
        System.gc();
        super.switchToMe();

        this.allEmpty = true;
        for(int i = 0; i < this.names.length; ++i) {
            if (this.names[i] != null) {
                this.allEmpty = false;
                break;
            }
        }

        if (this.allEmpty)
            CreateCharScreen.getInstance().switchToMe();
    }

    /**
     * Draws the background, then the three panels with the selected one filled differently, then
     * each occupied slot's character, and the soft keys last so they sit on top.
     */
    public final void paintSoftKeys(mGraphics graphics) {
        GameCanvas.drawBlackBackground(graphics);

        int i;
        for(i = 0; i < 3; ++i) {
            if (this.selectedIndex == i) {
                Paint.fillPanelAlt(this.startX + i * (this.itemWidth + this.itemGap), this.startY, this.itemWidth, this.itemHeight, graphics);
            } else {
                Paint.fillPanel(this.startX + i * (this.itemWidth + this.itemGap), this.startY, this.itemWidth, this.itemHeight, graphics);
            }

            Paint.drawPanelBorder(this.startX + i * (this.itemWidth + this.itemGap), this.startY, this.itemWidth, this.itemHeight, graphics);
        }

        for(i = 0; i < 3; ++i) {
            if (this.names[i] != null) {
                CharImageSet head = GameScr.skillInfos[this.headIds[i]];
                CharImageSet body = GameScr.skillInfos[this.bodyIds[i]];
                CharImageSet leg = GameScr.skillInfos[this.legIds[i]];
                CharImageSet weapon = GameScr.skillInfos[this.weaponIds[i]];
                // fall back to the default head when its images are not all loaded
                if (head.parts != null && head.parts.length >= 8) {
                    for(int j = 0; j < head.parts.length; ++j) {
                        if (head.parts[j] == null || !SpriteDrawer.isLoaded(head.parts[j].idImg)) {
                            Char.getMyChar();
                            head = Char.getDefaultHead(this.classIds[i]);
                            break;
                        }
                    }
                } else {
                    Char.getMyChar();
                    head = Char.getDefaultHead(this.classIds[i]);
                }

                int slotX = this.startX + i * (this.itemWidth + this.itemGap);
                int centerX = slotX + this.itemWidth / 2;
                // Parts are drawn in the order weapon, head, body, leg from Char.partLayout[0][k].
                // Entry 0 picks the part, entry 1 is added to x and entry 2 is subtracted from y,
                // plus the part's own dx and dy.
                if (!GameCanvas.isTouch) {
                    int drawY = this.startY + this.itemHeight / 2 + 16;
                    SpriteDrawer.draw(graphics, weapon.parts[Char.partLayout[0][3][0]].idImg, centerX + Char.partLayout[0][3][1] + weapon.parts[Char.partLayout[0][3][0]].dx, drawY - Char.partLayout[0][3][2] + weapon.parts[Char.partLayout[0][3][0]].dy, 0, 0);
                    SpriteDrawer.draw(graphics, head.parts[Char.partLayout[0][0][0]].idImg, centerX + Char.partLayout[0][0][1] + head.parts[Char.partLayout[0][0][0]].dx, drawY - Char.partLayout[0][0][2] + head.parts[Char.partLayout[0][0][0]].dy, 0, 0);
                    SpriteDrawer.draw(graphics, body.parts[Char.partLayout[0][1][0]].idImg, centerX + Char.partLayout[0][1][1] + body.parts[Char.partLayout[0][1][0]].dx, drawY - Char.partLayout[0][1][2] + body.parts[Char.partLayout[0][1][0]].dy, 0, 0);
                    SpriteDrawer.draw(graphics, leg.parts[Char.partLayout[0][2][0]].idImg, centerX + Char.partLayout[0][2][1] + leg.parts[Char.partLayout[0][2][0]].dx, drawY - Char.partLayout[0][2][2] + leg.parts[Char.partLayout[0][2][0]].dy, 0, 0);
                    // Without touch, only the selected slot's name, level and description are
                    // shown, centered above the panels.
                    if (this.selectedIndex == i) {
                        mFont.titleFont.drawString(graphics, mResources.rankTabArray[0] + ": " + this.names[i], GameCanvas.halfWidth, this.startY - 45, 2);
                        mFont.smallFont.drawString(graphics, mResources.rankTabArray[1] + ": " + this.levels[i], GameCanvas.halfWidth, this.startY - 28, 2, mFont.shadowFont);
                        mFont.smallFont.drawString(graphics, this.descriptions[i], GameCanvas.halfWidth, this.startY - 16, 2, mFont.shadowFont);
                    }
                } else {
                    int drawY = this.startY + this.itemHeight / 2 - 5;
                    SpriteDrawer.draw(graphics, weapon.parts[Char.partLayout[0][3][0]].idImg, centerX + Char.partLayout[0][3][1] + weapon.parts[Char.partLayout[0][3][0]].dx, drawY - Char.partLayout[0][3][2] + weapon.parts[Char.partLayout[0][3][0]].dy, 0, 0);
                    SpriteDrawer.draw(graphics, head.parts[Char.partLayout[0][0][0]].idImg, centerX + Char.partLayout[0][0][1] + head.parts[Char.partLayout[0][0][0]].dx, drawY - Char.partLayout[0][0][2] + head.parts[Char.partLayout[0][0][0]].dy, 0, 0);
                    SpriteDrawer.draw(graphics, body.parts[Char.partLayout[0][1][0]].idImg, centerX + Char.partLayout[0][1][1] + body.parts[Char.partLayout[0][1][0]].dx, drawY - Char.partLayout[0][1][2] + body.parts[Char.partLayout[0][1][0]].dy, 0, 0);
                    SpriteDrawer.draw(graphics, leg.parts[Char.partLayout[0][2][0]].idImg, centerX + Char.partLayout[0][2][1] + leg.parts[Char.partLayout[0][2][0]].dx, drawY - Char.partLayout[0][2][2] + leg.parts[Char.partLayout[0][2][0]].dy, 0, 0);
                    // The touch layout labels every slot under its sprite; the description appears
                    // only on screens wider than 200.
                    mFont.titleFont.drawString(graphics, this.names[i], centerX, this.startY + this.itemHeight / 2 + 5, 2);
                    mFont.smallFont.drawString(graphics, mResources.rankTabArray[1] + ": " + this.levels[i], centerX, this.startY + this.itemHeight / 2 + 22, 2);
                    if (GameCanvas.screenWidth > 200) {
                        mFont.smallFont.drawString(graphics, this.descriptions[i], centerX, this.startY + this.itemHeight / 2 + 34, 2);
                    }
                }
            }
        }

        super.paintSoftKeys(graphics);
    }

    /**
     * 1000 acts on the selection the same way a tap does; 1001 closes the session and returns to
     * the login screen.
     */
    public final void performAction(int actionId, Object data) {
        switch(actionId) {
            case 1000:
                this.doResetToLoginScr();
                break;
            case 1001:
                Session_ME.gI().close();
                GameCanvas.instance.resetToLoginScr();
        }

    }
}
