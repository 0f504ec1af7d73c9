/*
 * ViewGroup.LayoutParams plus two public fields, isDecor and extraIndex, which default to false
 * and 0.
 */
package unnamed;

public final class ExtendedLayoutParams2 extends android.view.ViewGroup.LayoutParams {


    public boolean isDecor;
    public int extraIndex;

    public ExtendedLayoutParams2(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams2(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
