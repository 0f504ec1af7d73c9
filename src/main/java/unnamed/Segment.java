package unnamed;

/**
 * Library internal (Material progress indicator): one active segment of an indeterminate animation.
 */
public final class Segment {
    public int color;
    public int gapSize;
}
