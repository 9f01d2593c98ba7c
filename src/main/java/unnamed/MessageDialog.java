package unnamed;

import main.GameCanvas;

/**
 * A dialog with one labelled input field above the soft-key bar. A label too long to leave the
 * field room beside it is wrapped above the field, which then takes the whole width.
 */
public final class MessageDialog extends MenuBase {
    public TextField textField = new TextField();
    private String[] labelLines;

    /**
     * The field's length limit stays as the caller set it; type 1 takes digits only.
     */
    public final void show(String label, Command command, int type) {
        this.labelLines = new String[] {label};
        this.textField.setText("");
        this.textField.inputType = type;
        this.textField.focused = true;
        // The field starts after a 10-pixel margin, the label and a 10-pixel gap.
        this.textField.x = 10 + mFont.mainFont.stringWidth(label) + 10;
        // Past screenWidth - 70 the field would be under 60 pixels wide. For example, on a
        // 240-wide screen a 160-pixel label gives x 180, so the label wraps and the field starts
        // at 10 with a width of 220.
        if (this.textField.x > GameCanvas.screenWidth - 70) {
            this.labelLines = mFont.mainFont.wrapText(label, GameCanvas.screenWidth - 20);
            this.textField.x = 10;
        }
        // Placed 60 pixels above the soft-key bar.
        this.textField.y = GameCanvas.screenHeight - mScreen.softKeyHeight - 60;
        this.textField.width = GameCanvas.screenWidth - this.textField.x - 10;
        this.textField.height = mScreen.softKeyHeight + 2;
        this.leftCommand = command;
        this.rightCommand = new Command(mResources.closeButton, GameCanvas.instance, 8882, null);
        // The field's own command takes the right soft-key slot.
        this.centerCommand = this.textField.command;
        // On touch screens command must not be null, since its position is set here.
        if (GameCanvas.isTouch) {
            // On touch screens the buttons sit 80 pixels apart around the centre: the action at
            // -115, close at -35 and the field at +45.
            command.x = GameCanvas.screenWidth / 2 - 115;
            this.rightCommand.x = GameCanvas.screenWidth / 2 - 35;
            this.centerCommand.x = GameCanvas.screenWidth / 2 + 45;
            command.y = this.rightCommand.y = this.centerCommand.y = GameCanvas.screenHeight - 26;
        }
        GameCanvas.activeDialog = this;
    }

    public final void paint(mGraphics g) {
        // An x of 10 can only come from a wrapped label, because the unwrapped x is at least 20.
        // The panel then grows upward by the label lines plus 4 pixels.
        int above = this.textField.x == 10 ? this.labelLines.length * mFont.mainFont.height + 4 : 0;
        Paint.drawPanel(5, this.textField.y - 15 - above, GameCanvas.screenWidth - 10, this.textField.height + 30 + above, g);
        for (int i = 0; i < this.labelLines.length; i++) {
            mFont.mainFont.drawString(g, this.labelLines[i], 10, this.textField.y + 5 - above + i * mFont.mainFont.height, 0);
        }
        this.textField.paint(g);
        super.paint(g);
    }

    public final void handleKey(int keyCode) {
        // The field sees the key first, then the base maps it to a command slot.
        this.textField.handleKey(keyCode);
        super.handleKey(keyCode);
    }

    public final void update() {
        this.textField.update();
        super.update();
    }
}
