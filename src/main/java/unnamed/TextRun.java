package unnamed;

/**
 * A run of text placed on a page: its left edge, baseline, bottom and height. SwitchComparator
 * kind 12 orders runs into reading order (by line, then left to right).
 */
public final class TextRun {
    public final String text;
    public final float left;
    public final float baseline;
    public final float bottom;
    public final float height;

    public TextRun(String text, float left, float baseline, float bottom, float height) {
        this.text = text;
        this.left = left;
        this.baseline = baseline;
        this.bottom = bottom;
        this.height = height;
    }

    public float getLeft() {
        return this.left;
    }

    public float getBaseline() {
        return this.baseline;
    }

    public float getBottom() {
        return this.bottom;
    }
}
