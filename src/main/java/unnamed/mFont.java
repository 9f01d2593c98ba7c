/*
 * Wraps a platform Font with a colour and fixed heights, and draws, measures and wraps text with
 * it. Most named styles point at one of a few shared instances, so setting a field such as color
 * on one changes every alias of it.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A text style drawn with the platform's MIDP fonts; no font images exist. Alignment 0 is left, 1
 * right and 2 centre, as in the callers. Each named instance is built when the class loads, since
 * mScreen reads softKeyFont's height at its own load.
 */
public final class mFont {
    public static mFont normalFont = new mFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    /**
     * These aliases hold the same object as normalFont, not copies.
     */
    public static mFont normal = normalFont;
    public static mFont font = normalFont;
    public static mFont defaultFont = normalFont;
    public static mFont mainFont = normalFont;
    public static mFont menuFont = normalFont;
    public static mFont drawFont = normalFont;
    public static mFont touchFont = normalFont;
    public static mFont softKeyFont = normalFont;
    public static mFont lineFont = new mFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0);
    public static mFont wrapFont = normalFont;
    public static mFont hintFont = new mFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFF99);
    public static mFont taskFont = normalFont;
    public static mFont taskDetailFont = new mFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xC8C8C8);
    public static mFont metrics = normalFont;
    public static mFont smallFont = normalFont;
    public static mFont bigFont = new mFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
    public static mFont titleFont = new mFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFF00);
    public static mFont subtitleFont = new mFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFF00);
    /**
     * centerFont shares lineFont's black, not normalFont's white.
     */
    public static mFont centerFont = lineFont;
    public static mFont highlightFont = new mFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFF6400);
    public static mFont selectedFont = new mFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFF00);
    public static mFont nameFont = new mFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFF00);
    public static mFont zoneFont = new mFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x00FF00);
    public static mFont shadowFont = new mFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0);
    public static mFont fontColor = shadowFont;
    public static mFont nameColor = shadowFont;

    public Font face;
    public int color;
    public int height;
    /**
     * One pixel more than the face height, as spacing between stacked lines.
     */
    public int lineHeight;

    public mFont(int style, int size, int color) {
        this.face = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
        this.height = this.face.getHeight();
        this.lineHeight = this.height + 1;
    }

    public final void drawString(mGraphics g, String s, int x, int y, int align) {
        if (s == null) {
            return;
        }
        // Align 2 moves x left by half the width and align 1 by all of it; any other value keeps x
        // as the left edge. A 40 px string centred at 100 starts at 80.
        if (align == 2) {
            x -= stringWidth(s) / 2;
        } else if (align == 1) {
            x -= stringWidth(s);
        }
        g.graphics.setFont(this.face);
        g.graphics.setColor(this.color);
        // Coordinates are logical and multiplied by mGraphics.scale; anchor 20 is TOP|LEFT in MIDP
        // Graphics, which is why alignment is applied to x by hand above.
        g.graphics.drawString(s, x * mGraphics.scale, y * mGraphics.scale, 20);
    }

    /**
     * Draws the text over a copy in the shadow style, one pixel down and right.
     */
    public final void drawString(mGraphics g, String s, int x, int y, int align, mFont shadow) {
        shadow.drawString(g, s, x + 1, y + 1, align);
        drawString(g, s, x, y, align);
    }


    public final int stringWidth(String s) {
        // Null measures 0, so missing text wraps and aligns as empty.
        return s == null ? 0 : this.face.stringWidth(s);
    }


    /**
     * Breaks the text into lines no wider than width, at spaces where it can and inside a word
     * where it must; a newline always breaks.
     */
    public final MyVector wrapLines(String text, int width) {
        MyVector lines = new MyVector();
        if (text == null) {
            return lines;
        }
        String[] paragraphs = Res.split(text, "\n", 0);
        for (int p = 0; p < paragraphs.length; p++) {
            String rest = paragraphs[p];
            // A one-character remainder is never split, so a glyph wider than width still ends the
            // loop.
            while (stringWidth(rest) > width && rest.length() > 1) {
                int end = rest.length() - 1;
                // Shrinks to the longest prefix that fits, but not below 1, so each pass cuts at
                // least one character and the loop always ends.
                while (end > 1 && stringWidth(rest.substring(0, end)) > width) {
                    end--;
                }
                // The last space at or before end wins; a space at index 0 is ignored so no empty
                // line is made.
                int space = rest.lastIndexOf(' ', end);
                if (space > 0) {
                    end = space;
                }
                lines.addElement(rest.substring(0, end));
                // The trim drops the space the line was broken at, along with any other leading or
                // trailing blanks of the remainder.
                rest = rest.substring(end).trim();
            }
            // Added even when empty, so a blank paragraph still yields one empty line.
            lines.addElement(rest);
        }
        return lines;
    }

    public final String[] wrapText(String text, int width) {
        MyVector lines = wrapLines(text, width);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }


}
