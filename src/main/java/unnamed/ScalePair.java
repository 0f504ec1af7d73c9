/*
 * Mutable pair of x and y scale factors. Both constructors leave the factors at 0.
 */
package unnamed;

public final class ScalePair {
    public float scaleX;
    public float scaleY;

    public ScalePair() {
    }

    public ScalePair(int i) {
    }
}
