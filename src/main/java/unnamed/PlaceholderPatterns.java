/*
 * Holds a zero constant; its static block also compiles a placeholder pattern.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class PlaceholderPatterns {

    public static final int ZERO_VALUE;

    static {
        ZERO_VALUE = 0;
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
