/*
 * Holds a shared constant array of twelve int ids.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] attrs = {16842948, 16842987, 16842993, 2130969066, 2130969067, 2130969068, 2130969069,
            2130969070, 2130969245, 2130969571, 2130969654, 2130969665};
}
