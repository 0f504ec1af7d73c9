package unnamed;

public abstract class ThemeAttrs2
{
    // Theme attribute resource ids
    public static final int[] attrs;
    
    static {
        // A single entry, so this id is styled-attribute index 0.
        attrs = new int[] { 2130969707 };
    }
}
