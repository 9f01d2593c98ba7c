package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * A soft-key button. perform sends action and data to the listener, or to GameScr when there is
 * none.
 */
public final class Command {
    public String caption;
    public String[] captionLines;
    public int action;
    public ActionHandler listener;
    public Object data;
    public Image icon;
    public int x;
    public int y;
    public int width;
    public int height;
    private boolean pressed;

    public Command(String caption, ActionHandler listener, int id, int x, int y) {
        this.width = mScreen.softKeyWidth;
        this.height = mScreen.softKeyBarHeight;
        this.pressed = false;
        this.caption = caption;
        this.action = id;
        this.listener = listener;
        this.data = null;
        this.x = x;
        this.y = y;
    }

    public Command(String caption, ActionHandler listener, int id, Object data) {
        this.x = 0;
        this.y = 0;
        this.width = mScreen.softKeyWidth;
        this.height = mScreen.softKeyBarHeight;
        this.pressed = false;
        this.caption = caption;
        this.action = id;
        this.listener = listener;
        this.data = data;
    }

    /**
     * Sets no listener, so perform goes through GameScr.handleCommand.
     */
    public Command(String caption, int id, Object data) {
        this.x = 0;
        this.y = 0;
        this.width = mScreen.softKeyWidth;
        this.height = mScreen.softKeyBarHeight;
        this.pressed = false;
        this.caption = caption;
        this.action = id;
        this.data = data;
    }

    public Command(String caption, int id) {
        this.x = 0;
        this.y = 0;
        this.width = mScreen.softKeyWidth;
        this.height = mScreen.softKeyBarHeight;
        this.pressed = false;
        this.caption = caption;
        this.action = id;
    }

    /**
     * Action 0 makes this command display-only, because perform ignores actions of 0 or less.
     */
    public Command(String caption, int x, int y) {
        this.width = mScreen.softKeyWidth;
        this.height = mScreen.softKeyBarHeight;
        this.pressed = false;
        this.caption = caption;
        this.action = 0;
        this.x = x;
        this.y = y;
    }

    public final void perform() {
        if (this.action > 0) {
            if (this.listener != null) {
                this.listener.perform(this.action, this.data);
            } else {
                GameScr.gI().handleCommand(this.action, this.data);
            }
        }
    }

    public final void paint(mGraphics g) {
        if (this.icon != null) {
            // Anchor 3 is HCENTER|VCENTER, so offsetting by half the image size puts the icon's
            // top-left at (x, y).
            g.drawImage(this.icon, this.x + mGraphics.getImageWidth(this.icon) / 2, this.y + mGraphics.getImageHeight(this.icon) / 2, 3);
            return;
        }
        if (!this.caption.equals("")) {
            if (!this.pressed) {
                g.drawImage(GameScr.imgBtnLeft, this.x, this.y, 0);
            } else {
                g.drawImage(GameScr.iconHp, this.x, this.y, 0);
            }
        }
        // The caption is drawn at x + 36 even when no button image was drawn.
        mFont.drawFont.drawString(g, this.caption, this.x + 36, this.y + 6, 2);
    }

    /**
     * Resets pressed on every call. The hit area is 3 pixels wider on each side, so a 70-pixel
     * button reacts over 76 pixels.
     */
    public final boolean isPointerInside() {
        this.pressed = false;
        if (GameCanvas.isPointerInRect(this.x - 3, this.y - 3, this.width + 6, this.height + 6)) {
            if (GameCanvas.pointerDown) {
                this.pressed = true;
            }
            if (GameCanvas.pointerActive && GameCanvas.pointerMoving) {
                return true;
            }
        }
        return false;
    }

    public final void handlePointer() {
        // Commands at x or y of 0, the default in most constructors, never fire from the pointer.
        if (this.x > 0 && this.y > 0 && this.isPointerInside()) {
            this.perform();
            // Clears pointerDown so a later check does not mark the button pressed again from the
            // same press.
            GameCanvas.pointerDown = false;
            this.pressed = false;
        }
    }
}
