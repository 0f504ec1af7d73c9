package unnamed;

/**
 * A text note as the older PDF viewer kept them, as a JSON list in SharedPreferences
 * (AppSession, key PDF_NOTES2_<hash>); PdfAnnotationStore imports them as text stickies once.
 * Field names are a guess from that import: page, point and text.
 */
public final class LegacyNote {
    private int page;
    private float x;
    private float y;
    private String text;

    public final int getPage() {
        return page;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final String getText() {
        return text;
    }
}
