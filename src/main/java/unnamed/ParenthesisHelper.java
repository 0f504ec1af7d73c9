/*
 * Holds escaped parenthesis patterns and checks a string for a backslash followed by an opening
 * parenthesis.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class ParenthesisHelper {
    public static final String OPEN = "\\(";
    public static final String CLOSE = "\\)";
    public static final ParenthesisHelper INSTANCE = new ParenthesisHelper();

    private ParenthesisHelper() {
    }

    public static boolean startsWithOpenParen(String s) {
        boolean found;
        if (s != null) {
            // Finds the backslash and parenthesis pair anywhere in s, not only at the start, and
            // matches case-sensitively. Null input gives false.
            found = StringsKt.contains(s, "\\(", false);
        } else {
            found = false;
        }
        return found;
    }
}
