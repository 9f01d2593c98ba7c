package unnamed;

import main.GameCanvas;

/**
 * A one-line text field. Typed characters are added up to limit; its command, and deleteLastChar(), delete
 * the last one. Input type 2 hides the text behind '*', type 1 takes digits only.
 */
public final class TextField implements ActionHandler {
    public static boolean useFlag;
    public String text = "";
    public String title = "";
    public String value;
    public int x;
    public int y;
    public int width;
    public int height;
    public int lineHeight;
    public int limit = 500;
    public int inputType;
    public boolean focused;
    public boolean enabled;
    /**
     * The action id 1000 makes no difference, because onCommand deletes the last character
     * whatever action it gets.
     */
    public Command command = new Command(mResources.deleteButton, this, 1000, null);
    private int blink;
    /** The field tapped last, and the tick of that tap. */
    private static TextField tapped;
    private static int tappedAt;

    /**
     * Accepts letters, digits, '_', '@' and '.'; handleKey does not use this and takes any code
     * from 32 up.
     */
    public static boolean isValidChar(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '_' || c == '@' || c == '.';
    }

    public final void setText(String text) {
        // Null becomes "", so the length checks and concatenation below never meet null.
        this.text = text == null ? "" : text;
    }

    public final String getText() {
        return this.text;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public final void handleKey(int keyCode) {
        // Both 8 and -8 delete, so backspace works whichever sign the key code arrives with.
        if (keyCode == 8 || keyCode == -8) {
            deleteLastChar();
        } else if (keyCode >= 32 && keyCode < 0xFFFF && this.text.length() < this.limit
                && (this.inputType != 1 || keyCode >= '0' && keyCode <= '9')) {
            this.text += (char) keyCode;
        }
    }

    public final void deleteLastChar() {
        if (this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
    }

    public final void focus() {
        this.focused = true;
    }

    /**
     * The tick: a tap on the field focuses it, and a tap on another field of its form, seen in
     * this tick or the one before, takes the focus from it.
     */
    public final void update() {
        // Counts ticks for the cursor blink in paint.
        this.blink++;
        if (GameCanvas.pointerActive && GameCanvas.isPointerInRect(this.x, this.y, this.width, this.height)) {
            this.focused = true;
            tapped = this;
            tappedAt = GameCanvas.gameTick;
        } else if (tapped != null && tapped != this && GameCanvas.gameTick >= tappedAt
                && GameCanvas.gameTick - tappedAt <= 1) {
            this.focused = false;
        }
    }

    public final void onCommand(int action, Object data) {
        deleteLastChar();
    }

    public final void paint(mGraphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(this.focused ? 0xFF8000 : 0);
        g.drawRect(this.x, this.y, this.width, this.height);
        String shown = this.text;
        if (this.inputType == 2) {
            shown = "";
            for (int i = 0; i < this.text.length(); i++) {
                shown += "*";
            }
        }
        // Leading characters are dropped until the text fits inside the 4 px margins, so the end
        // being typed stays in view.
        while (shown.length() > 0 && mFont.lineFont.stringWidth(shown) > this.width - 8) {
            shown = shown.substring(1);
        }
        mFont.lineFont.drawString(g, shown, this.x + 4, this.y + 2, 0);
        // The cursor shows while blink/6 is even: ticks 0 to 5 on, 6 to 11 off.
        if (this.focused && this.blink / 6 % 2 == 0) {
            int cursorX = this.x + 4 + mFont.lineFont.stringWidth(shown);
            g.drawLine(cursorX, this.y + 3, cursorX, this.y + this.height - 3);
        }
        // Leaves the clip covering the whole screen for whatever paints next.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
}
