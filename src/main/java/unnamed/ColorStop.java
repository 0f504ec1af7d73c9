/*
 * Holds a fixed color with a from/to range, plus an alpha that starts fully opaque at 1.0 and can
 * be changed later.
 */
package unnamed;

public final class ColorStop {
    private final float from;
    private final float to;
    private final int color;
    private float alpha;

    public ColorStop(float from, float to, int color) {
        this.from = from;
        this.to = to;
        this.color = color;
        this.alpha = 1.0f;
    }

    public final float getAlpha() {
        return this.alpha;
    }

    public final int getColor() {
        return this.color;
    }

    public final float getFrom() {
        return this.from;
    }

    public final float getTo() {
        return this.to;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
