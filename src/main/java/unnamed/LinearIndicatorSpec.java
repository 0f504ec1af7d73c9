package unnamed;

/**
 * Library internal (Material progress indicator): the linear indicator's settings that the
 * indeterminate animations read.
 */
public final class LinearIndicatorSpec {
    public int[] colors;
    public int gapSize;
}
