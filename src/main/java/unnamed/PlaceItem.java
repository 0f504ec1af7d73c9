package unnamed;

import android.graphics.RectF;

/**
 * One word of a PDF page's text layer: its zero-based page, its bounds in PDF points (top-left
 * origin) and its text.
 */
public final class PlaceItem {
    private final int page;
    private final RectF bounds;
    private final String text;

    public PlaceItem(int page, RectF bounds, String text) {
        this.page = page;
        this.bounds = bounds;
        this.text = text;
    }

    public final int getPage() {
        return page;
    }

    public final RectF getBounds() {
        return bounds;
    }

    public final String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "PlaceItem(page=" + page + ", bounds=" + bounds + ", text=" + text + ")";
    }
}
