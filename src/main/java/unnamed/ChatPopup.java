package unnamed;

import main.GameCanvas;

/**
 * A speech bubble drawn above a Char that follows it until it expires or is replaced.
 */
public final class ChatPopup extends EffectManager
        implements ActionHandler {
    private int width = 100;
    private int lifetime;
    private int offsetY;
    private String[] lines;
    private int anchorX;
    private int anchorY;
    private int heightOffset;
    private Char target;
    private int lineIndex;
    private String[] allLines;
    public Command okCommand;
    public static ChatPopup current;

    /**
     * A single line gives a plain popup that is not kept in current. With several lines, the first
     * is shown and the rest are paged through okCommand (action 8000) in perform.
     */
    public static void addChatPopupMultiLine(String text, Char target) {
        String[] parts;
        if ((parts = Res.split(text, "\n", 0)).length == 1) {
            ChatPopup.create(parts[0], 1000, target);
            return;
        }
        current = ChatPopup.create(parts[0], 1000, target);
        ChatPopup.current.lineIndex = 0;
        ChatPopup.current.allLines = parts;
        ChatPopup.current.okCommand = new Command(mResources.nextButton, (ActionHandler)current, 8000, null);
    }

    /**
     * The width is 100 by default, 64 for text under 10 characters, and 128 on 128-pixel screens,
     * which overrides the short case. Text wraps at width minus 10.
     */
    public static ChatPopup create(String text, int lifetime, Char target) {
        ChatPopup popup = new ChatPopup();
        if (text.length() < 10) {
            popup.width = 64;
        }
        if (GameCanvas.screenWidth == 128) {
            popup.width = 128;
        }
        popup.lines = mFont.lineFont.wrapText(text, popup.width - 10);
        popup.lifetime = lifetime;
        popup.target = target;
        popup.anchorX = target.cx;
        popup.anchorY = target.cy;
        // Attaching to the target replaces its earlier popup, which then removes itself on its
        // next update.
        target.chatPopup = popup;
        popup.offsetY = 7;
        activePopups.addElement(popup);
        return popup;
    }

    /**
     * Called once per update. Lifetime counts down one per call, and offsetY drops from 7 to 1 so
     * the bubble slides into place.
     */
    public final void update() {
        if (this.target != null) {
            this.anchorX = this.target.cx;
            this.anchorY = this.target.cy;
            this.heightOffset = this.target.bodyHeight + 10;
        }
        if (this.lifetime > 0) {
            --this.lifetime;
        }
        if (this.offsetY > 1) {
            --this.offsetY;
        }
        // A popup is dropped once its target points to another popup or to none, or once lifetime
        // reaches 0. A lifetime below 0 never reaches 0.
        if (this.target != null && this.target.chatPopup != null && this.target.chatPopup != this
                || this.target != null && this.target.chatPopup == null || this.lifetime == 0) {
            pendingRemoval.removeElement(this);
            activePopups.removeElement(this);
        }
    }

    public final void paint(mGraphics g) {
        int x = this.anchorX;
        int y = this.anchorY;
        g.setColor(0xFFFFFF);
        // The bubble is (lines + 1) * 12 pixels tall, for example 37 pixels filled for two lines,
        // and its bottom sits above the target by heightOffset.
        g.fillRoundRect(x - this.width / 2 - 1, y - this.heightOffset - 15 + this.offsetY - this.lines.length * 12 - 10, this.width + 2, (this.lines.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect(x - this.width / 2 - 1, y - this.heightOffset - 15 + this.offsetY - this.lines.length * 12 - 10, this.width + 1, (this.lines.length + 1) * 12, 12, 12);
        SpriteDrawer.draw(g, 941, x - 3, y - this.heightOffset - 15 + this.offsetY + 2, 0, 17);
        int i = 0;
        while (i < this.lines.length) {
            mFont.centerFont.drawString(g, this.lines[i], x, y - this.heightOffset - 15 + this.offsetY + i * 12 - this.lines.length * 12 - 4, 2);
            ++i;
        }
    }

    // Shows the next line of the current multi-line popup, or closes it after the last one
    @Override
    public final void perform(int action, Object data) {
        if (action == 8000) {
            int index = current.lineIndex + 1;
            if (index >= current.allLines.length) {
                current.target.chatPopup = null;
                current = null;
                return;
            }
            // Passes the remaining lifetime, not 1000. If the page had already run out, the next
            // page starts at 0 and is removed on its first update.
            ChatPopup popup = ChatPopup.create(current.allLines[index], current.lifetime, current.target);
            popup.lineIndex = index;
            popup.allLines = current.allLines;
            // Reusing the command keeps the first popup as listener; this works because perform
            // reads only the static current.
            popup.okCommand = current.okCommand;
            current = popup;
        }
    }
}
