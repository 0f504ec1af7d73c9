/*
 * Attribute array holding only android.R.attr.orientation, so that attribute's value sits at index
 * 0.
 */
package unnamed;

public abstract class OrientationAttrs {
    public static final int[] ATTRS = new int[]{android.R.attr.orientation};
}
