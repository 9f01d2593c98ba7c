/*
 * Runs the same slide-in, hold, scroll-out ticker as Info, but along the bottom of the screen, and
 * hides it while a dialog with content is open. On touch screens paint places the bar in a middle
 * strip and moves baseX, which update uses as the resting x. isDuplicate merges a new message into
 * the showing or last queued one, ending its common-prefix scan at the first digit. isIdle reports
 * when the ticker is between messages with nothing queued.
 */
package unnamed;

import main.GameCanvas;

// === CLASS BEGIN ===
public final class InfoMe {

    /**
     * Pending messages, capped at eleven by dropping the oldest.
     */
    private static MyVector queue = new MyVector();

    private static InfoItem currentItem;

    /**
     * Same states as Info: 0 slides in, 2 holds, 3 scrolls out, 4 pauses and 5 fetches the next
     * message.
     */
    private static int state = 5;

    private static int stateTimer;

    private static int posX;

    private static int textWidth;

    /**
     * Resting x: 1 on 128-px screens, and on touch screens paint sets it to the strip start plus
     * 2.
     */
    private static int baseX = 2;

    private static int height = 20;

    /**
     * On touch screens a width of 480 gives x 130 and an xEnd of 220, and a width of 320 gives 80
     * and 150.
     */
    public static void paint(mGraphics g) {
        int xStart = baseX;
        int yStart = GameCanvas.screenHeight - 23;
        int xEnd = GameCanvas.screenWidth;
        if (GameCanvas.isTouch) {
            if (GameCanvas.screenWidth >= 450) {
                xStart = 130;
                xEnd = GameCanvas.screenWidth - 260;
            } else {
                xStart = 80;
                xEnd = GameCanvas.screenWidth - 160 - 10;
            }
            yStart = GameCanvas.screenHeight - 60;
            baseX = xStart + 2;
        }
        // Hidden while a dialog with content is up; it keeps scrolling underneath, because update
        // does not check for dialogs.
        if (currentItem != null && (GameCanvas.activeDialog == null || GameCanvas.activeDialog.content == null)) {
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            if (GameCanvas.isTouch) {

                Paint.drawPanel(xStart, yStart - 4, xEnd + 10, height + 8, g);
            } else {

                g.setColor(0);
                g.fillRect(xStart - 2, yStart, xEnd + 2, height);
            }
            g.setClip(xStart, yStart, xEnd, height);
            currentItem.font.drawString(g, currentItem.text, posX, yStart + 3, 0);
        }
    }

    public static void update() {
        if (state == 0) {
            // Eases toward baseX with the same snap as Info, needed once integer division stops
            // moving under a gap of 3.
            posX = posX + (baseX - posX) / 3;
            if (posX - baseX < 3) {
                posX = baseX + 2;
                state = 2;
                stateTimer = 0;
            }
        } else if (state == 2) {
            stateTimer++;
            if (stateTimer > currentItem.speed) {
                state = 3;
                stateTimer = 0;
            }
        } else if (state == 3) {
            // Scrolling speeds up from 2 to 6 px once posX + textWidth drops below baseX +
            // screenWidth - 20.
            if (posX + textWidth < baseX + GameCanvas.screenWidth - 20) {
                posX = posX - 6;
            } else {
                posX = posX - 2;
            }
            if (posX + textWidth < baseX) {
                state = 4;
                stateTimer = 0;
            }
        } else if (state == 4) {
            stateTimer++;
            if (stateTimer > 10) {
                state = 5;
                stateTimer = 0;
            }
        } else if (state == 5) {
            if (queue.size() > 0) {
                InfoItem item = (InfoItem) queue.firstElement();
                queue.removeElementAt(0);
                // A repeat of the showing text is dropped and the state stays 5, so the next frame
                // tries the following message.
                if (currentItem != null && item.text.equals(InfoMe.currentItem.text)) {
                    return;
                }
                currentItem = item;
                textWidth = item.font.stringWidth(currentItem.text);
                stateTimer = 0;
                state = 0;
                posX = GameCanvas.screenWidth;
            } else {
                currentItem = null;
            }
        }
    }

    /**
     * Queues through the one-argument InfoItem constructor unless isDuplicate merged or skipped
     * the text.
     */
    public static void addInfo(String s) {
        if (!isDuplicate(s)) {
            if (GameCanvas.screenWidth == 128) {
                baseX = 1;
            }
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }
            queue.addElement(new InfoItem(s));
        }
    }

    /**
     * Returns true both for exact repeats and after a merge, and a merge changes the showing or
     * last queued item.
     */
    private static boolean isDuplicate(String s) {
        if (currentItem != null && currentItem.text != null && s.equals(currentItem.text)) {
            return true;
        }
        if (queue.size() > 0 && s.equals(((InfoItem) queue.lastElement()).text)) {
            return true;
        }
        if (s.length() < 8) {
            return false;
        }
        if (currentItem != null && currentItem.text != null && state < 3 && currentItem.text.length() >= 8 && s.substring(0, 8).equals(currentItem.text.substring(0, 8))) {
            // E.g. "You got 12 gems" while "You got 10 coins" is showing: the scan stops at index
            // 8 on '1', so the text becomes "You got 10 coins, 12 gems" rather than cutting into
            // the number.
            int j = 7;
            // the common prefix ends at the first digit or the first differing character
            while (j < s.length() && j < currentItem.text.length()
                    && (s.charAt(j) < '0' || s.charAt(j) > '9')
                    && s.charAt(j) == currentItem.text.charAt(j)) {
                j++;
            }
            String rest = s.substring(j, s.length());
            currentItem.text = currentItem.text + ", " + rest;
            textWidth = currentItem.font.stringWidth(currentItem.text);
            // Merging restarts the hold, so the longer text gets its full time.
            state = 2;
            stateTimer = 0;
            return true;
        }
        if (queue.size() > 0) {
            String last = ((InfoItem) queue.lastElement()).text;
            if (last.length() >= 8 && s.substring(0, 8).equals(last.substring(0, 8))) {
                // The same digit-stopping merge, applied to the newest queued message.
                int j = 7;
                while (j < s.length() && j < last.length()
                        && (s.charAt(j) < '0' || s.charAt(j) > '9')
                        && s.charAt(j) == last.charAt(j)) {
                    j++;
                }
                String rest = s.substring(j, s.length());
                ((InfoItem) queue.lastElement()).text = last + ", " + rest;
                return true;
            }
        }
        return false;
    }

    /**
     * Same as the one-argument form, but with an explicit colour and font.
     */
    public static void addInfo(String s, int color, mFont f) {
        if (!isDuplicate(s)) {
            if (GameCanvas.screenWidth == 128) {
                baseX = 1;
            }
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }
            queue.addElement(new InfoItem(s, f, color));
        }
    }

    /**
     * True only between messages with an empty queue, so a caller can wait for the ticker to
     * finish.
     */
    public static boolean isIdle() {
        if (state == 5 && queue.size() == 0) {
            return true;
        }
        return false;
    }
}
// === CLASS END ===
