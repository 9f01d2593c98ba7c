package unnamed;

import main.GameCanvas;

/**
 * Text helpers: token replacement, splitting, and the dialogs that show a text.
 */
public final class StringUtil {

    /**
     * Replaces every occurrence of token in template with value.
     */
    public static String format(String template, String token, String value) {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int found;
        // token must not be empty: an empty token matches at start forever and never advances.
        while ((found = template.indexOf(token, start)) >= 0) {
            // For example, format("a%b%", "%", "x") gives "axbx".
            result.append(template.substring(start, found)).append(value);
            start = found + token.length();
        }
        // Appends the text after the last match, or all of it when nothing matched.
        return result.append(template.substring(start)).toString();
    }

    public static String[] split(String text, String separator) {
        return Res.split(text, separator, 0);
    }

    /**
     * The text with surrounding blanks removed.
     */
    public static String plainText(String text) {
        // Java's trim drops every char up to and including space at both ends.
        return text.trim();
    }

    public static void show(String text) {
        GameCanvas.showDialog(text);
    }

    /**
     * The dialog's OK runs the action id.
     */
    public static void showWithId(String text, short id) {
        GameCanvas.showDialogWithId(text, id);
    }
}
