package unnamed;

/**
 * A TypedArray index refers to a position in this array, so its order matters.
 */
public abstract class StyleableIds {

    // Attribute resource ids of a styleable.
    public static final int[] attrIds = new int[] {
            2130969006,
    };
}
