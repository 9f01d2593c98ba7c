/*
 * A notice dialog that wraps a message to fit the screen, lays out up to three soft-key commands
 * and sizes its box to the text. paint draws the panel, an optional cursor and the text before the
 * base class paints. update counts closeTimer down and closes the dialog through GameCanvas.
 */
package unnamed;

import main.GameCanvas;

public final class NoticeDialog extends MenuBase {
    private String[] lines;
    public boolean selected;
    public int closeTimer;
    private int boxHeight;
    /**
     * Horizontal inset of the box from each screen edge; the constructor cuts it to 10 on screens
     * 176 px wide or narrower.
     */
    private int margin = 30;

    public NoticeDialog() {
        if (GameCanvas.screenWidth <= 176)
            this.margin = 10;
    }

    public final void show() {
        this.setContent(mResources.LinhSuSu, null, null, null);
        GameCanvas.activeDialog = this;
    }

    public final void setContent(String content, Command left, Command right, Command center) {
        // The wrap width leaves the margin on both sides plus 40 px, e.g. a 240 px screen with
        // margin 30 wraps at 140 px.
        this.lines = mFont.font.wrapText(content, GameCanvas.screenWidth - (this.margin << 1) - 40);
        this.leftCommand = left;
        this.rightCommand = right;
        this.centerCommand = center;
        int lineCount;
        // With a right command the three slots are 80 px apart (centre-115, centre-35, centre+45);
        // without one, the left and centre commands sit at centre-80 and centre+10.
        if (this.rightCommand != null) {
            this.rightCommand.x = GameCanvas.screenWidth / 2 - 35;
            this.rightCommand.y = GameCanvas.screenHeight - 26;
            if (left != null) {
                this.leftCommand.x = GameCanvas.screenWidth / 2 - 115;
                this.leftCommand.y = GameCanvas.screenHeight - 26;
            }

            if (center != null) {
                this.centerCommand.x = GameCanvas.screenWidth / 2 + 45;
                this.centerCommand.y = GameCanvas.screenHeight - 26;
            }
        } else {
            if (left != null) {
                this.leftCommand.x = GameCanvas.screenWidth / 2 - 80;
                this.leftCommand.y = GameCanvas.screenHeight - 26;
            }

            if (center != null) {
                this.centerCommand.x = GameCanvas.screenWidth / 2 + 10;
                this.centerCommand.y = GameCanvas.screenHeight - 26;
            }
        }

        this.selected = false;
        // Fewer than five lines keep a fixed 80 px box; e.g. 6 lines of 12 px give 20 + 72 = 92.
        this.boxHeight = 80;
        if (this.lines.length >= 5) {
            lineCount = this.lines.length;
            int lineHeight = mFont.font.lineHeight;
            this.boxHeight = 20 + lineCount * lineHeight;
        }

    }

    public final void paint(mGraphics g) {
        int x = this.margin;
        int y = GameCanvas.screenHeight - this.boxHeight - 38;
        int width = GameCanvas.screenWidth - (x << 1);
        int height = this.boxHeight;
        Paint.drawPanel(x, y, width, height, g);
        // Centres the text block vertically: an 80 px box holding 3 lines of 12 px starts the text
        // 20 px below the top.
        int textY = y + (this.boxHeight - this.lines.length * mFont.font.lineHeight) / 2 - 2;
        if (this.selected) {
            textY += 8;
            GameCanvas.drawCursor(GameCanvas.halfWidth, textY - 12, g);
        }

        for(int i = 0; i < this.lines.length; ++i) {
            mFont.font.drawString(g, this.lines[i], GameCanvas.halfWidth, textY, 2);
            textY += mFont.font.lineHeight;
        }

        super.paint(g);
    }

    public final void update() {
        if (this.closeTimer > 0) {
            --this.closeTimer;
            // Closes on the update that brings the timer down to 1, so a value N above 1 closes
            // after N-1 updates.
            if (this.closeTimer == 1) {
                GameCanvas.endDlg();
                this.closeTimer = 0;
            }
        }

        super.update();
    }
}
