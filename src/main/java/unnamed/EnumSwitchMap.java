package unnamed;

/**
 * Entries left at 0 have no case label.
 */
public abstract class EnumSwitchMap {

    // Maps enum ordinals to switch case labels
    public static final int[] mapping;

    static {
        int[] ordinals = new int[AnimatorValues.copyOfLevels(3).length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        mapping = ordinals;
    }
}
