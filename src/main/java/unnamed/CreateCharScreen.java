/*
 * A singleton screen collects a character name and two look choices, then sends them to the
 * server. switchToMe clears the name, focuses the field, puts the cursor on the name row and sets
 * the create and exit soft keys. updateKey moves that cursor over three rows and cycles the look
 * values. performAction either sends the character or hands exit over to the character select
 * screen.
 */
package unnamed;

import main.GameCanvas;

/**
 * Creates a character on an empty slot: a name and a look (one of three heads and three bodies).
 * The server answers with the new character list, which shows character select again.
 */
public final class CreateCharScreen extends mScreen implements ActionListener {
    private static CreateCharScreen instance;
    private TextField nameField = new TextField();
    /**
     * Look values indexed by row - 1, so row 1 edits look[0] and row 2 edits look[1]; each value
     * stays in 0..2.
     */
    private int[] look = new int[2];
    /**
     * Cursor row: 0 is the name field, 1 and 2 are the look rows.
     */
    private int row;

    public static CreateCharScreen getInstance() {
        if (instance == null) {
            instance = new CreateCharScreen();
        }
        return instance;
    }

    public final void switchToMe() {
        super.switchToMe();
        this.nameField.setText("");
        this.nameField.limit = 15;
        this.nameField.x = GameCanvas.halfWidth - 60;
        this.nameField.y = GameCanvas.halfHeight - 50;
        this.nameField.width = 120;
        this.nameField.height = mScreen.softKeyHeight + 2;
        this.nameField.focused = true;
        this.row = 0;
        this.leftCommand = new Command(mResources.createButton, this, 1000, null);
        this.rightCommand = new Command(mResources.exitButton, this, 1001, null);
        this.middleCommand = null;
    }

    public final void onKey(int keyCode) {
        if (this.row == 0) {
            this.nameField.handleKey(keyCode);
        }
    }

    /**
     * Up and down move between the name and the two look rows; left and right change a look.
     */
    public final void updateKey() {
        if (GameCanvas.keyJustPressed[2]) {
            // Adding 2 mod 3 steps up with wrap-around: 0 goes to 2, 1 to 0 and 2 to 1.
            this.row = (this.row + 2) % 3;
        } else if (GameCanvas.keyJustPressed[8]) {
            this.row = (this.row + 1) % 3;
        } else if (this.row > 0 && (GameCanvas.keyJustPressed[4] || GameCanvas.keyJustPressed[6])) {
            // Left adds 2, which is minus one mod 3, and right adds 1; for example, a look of 0
            // becomes 2 on left and 1 on right.
            this.look[this.row - 1] = (this.look[this.row - 1] + (GameCanvas.keyJustPressed[4] ? 2 : 1)) % 3;
        }
        // Only the name row keeps typing focus, so onKey and the field ignore keys while a look
        // row is selected.
        this.nameField.focused = this.row == 0;
        super.updateKey();
        // The flags are cleared only after super.updateKey, so the base screen sees the same
        // presses.
        GameCanvas.clearKeyJustPressed();
    }

    public final void update() {
        this.nameField.update();
    }

    public final void paintSoftKeys(mGraphics g) {
        GameCanvas.drawBlackBackground(g);
        Paint.drawPanel(GameCanvas.halfWidth - 75, this.nameField.y - 30, 150, 140, g);
        mFont.mainFont.drawString(g, mResources.nameLabel, GameCanvas.halfWidth, this.nameField.y - 20, 2);
        this.nameField.paint(g);
        for (int i = 0; i < 2; i++) {
            // The look rows sit 35 and 60 pixels below the name field's top.
            int y = this.nameField.y + 35 + i * 25;
            (this.row == i + 1 ? mFont.selectedFont : mFont.mainFont).drawString(g, "<  " + (i + 1) + "." + (this.look[i] + 1) + "  >", GameCanvas.halfWidth, y, 2);
        }
        super.paintSoftKeys(g);
    }

    public final void performAction(int action, Object data) {
        if (action == 1000) {
            String name = this.nameField.getText().trim();
            // Trimming first means a name of only spaces is refused too.
            if (name.equals("")) {
                GameCanvas.showDialog(mResources.nameLabel);
                return;
            }
            Service.gI().sendCharInfo(name, this.look[0], this.look[1]);
            GameCanvas.showNoticeDialog(mResources.LinhSuSu);
        } else {
            // Exit reuses SelectCharScr's own exit action rather than handling it here.
            SelectCharScr.getInstance().performAction(1001, null);
        }
    }
}
