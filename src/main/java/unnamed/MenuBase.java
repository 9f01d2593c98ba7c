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
    private int pendingKey;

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

    public void handleKey(int keyCode) {
        pendingKey = keyCode;
    }

    public void resetAllvector() {
        int key = pendingKey;
        pendingKey = 0;
        Command command = null;
        if (key == -6 || key == -21) {
            command = leftCommand;
        } else if (key == -5 || key == 10) {
            command = rightCommand;
        } else if (key == -7 || key == -22) {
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
        GameCanvas.clearKeyJustPressed();
    }

    /**
     * Closes the open dialog.
     */
    public void close() {
        if (GameCanvas.activeDialog == this) {
            GameCanvas.activeDialog = null;
        }
    }
}
