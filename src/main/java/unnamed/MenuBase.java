package unnamed;

import main.GameCanvas;

/**
 * A dialog over the current screen. Its commands fire on the left soft key (left), fire (right,
 * drawn in the middle) and the right soft key (centre, drawn on the right), or on a tap. The dialog
 * takes every key and tap, so the screen under it sees none.
 */
public class MenuBase {
    public Command leftCommand;
    public Command rightCommand;
    public Command centerCommand;
    public Object content;

    public void paint(mGraphics g) {
        if (GameCanvas.isTouch) {
            if (leftCommand != null) {
                leftCommand.paint(g);
            }
            if (rightCommand != null) {
                rightCommand.paint(g);
            }
            if (centerCommand != null) {
                centerCommand.paint(g);
            }
        } else {
            Paint.drawSoftKeys(g, leftCommand, rightCommand, centerCommand);
        }
    }

    /**
     * The canvas hands every key to the open dialog; the soft keys, fire and the arrows go to
     * their slots for the next tick.
     */
    public void handleKey(int keyCode) {
        // Codes and slots pair by index: each code sets the slot at the same position. Two codes
        // share each soft-key, fire and vertical-arrow slot.
        int[] codes = {-6, -21, -5, 10, -7, -22, -1, -38, -2, -39, -3, -4};
        // Slots 12, 5 and 13 are the ones update reads as left soft key, fire and right soft key.
        int[] slots = {12, 12, 5, 5, 13, 13, 2, 2, 8, 8, 4, 6};
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == keyCode) {
                GameCanvas.keyJustPressed[slots[i]] = true;
            }
        }
    }

    public void update() {
        Command command = null;
        // At most one command fires per tick, checked in the order left, fire, right soft key.
        if (GameCanvas.keyJustPressed[12]) {
            command = leftCommand;
        } else if (GameCanvas.keyJustPressed[5]) {
            command = rightCommand;
        } else if (GameCanvas.keyJustPressed[13]) {
            command = centerCommand;
        }
        if (command != null) {
            command.perform();
        } else if (GameCanvas.pointerActive) {
            if (leftCommand != null) {
                leftCommand.handlePointer();
            }
            if (rightCommand != null) {
                rightCommand.handlePointer();
            }
            if (centerCommand != null) {
                centerCommand.handlePointer();
            }
        }
        // Cleared every tick so a press acts once and never reaches the screen under the dialog.
        GameCanvas.clearKeyJustPressed();
    }

    /**
     * Closes the open dialog.
     */
    public void close() {
        // Clears the slot only while this dialog is the open one, so a dialog opened since is
        // kept.
        if (GameCanvas.activeDialog == this) {
            GameCanvas.activeDialog = null;
        }
    }
}
