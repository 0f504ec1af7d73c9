package unnamed;

/**
 * Width and height of one page in the viewer's document units (pixels at zoom 1).
 */
public final class PageSize {
    public final float width;
    public final float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "PageSize(" + width + "x" + height + ")";
    }
}
