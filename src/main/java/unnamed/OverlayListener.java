package unnamed;

/**
 * Callbacks from the PDF annotation overlay (AnnotationView) to its screen.
 */
public interface OverlayListener {
    /** A text annotation was tapped and is now selected. */
    void onItemSelected(PdfTextAnnotation annotation);

    /** The overlay is about to change the document state (for undo). */
    void onBeforeEdit();

    /** A shape was selected (justSelected) or moved, resized or rotated. */
    void onStateChanged(PdfShape shape, boolean justSelected);

    /** The user asked for a text annotation at the page-relative point (x, y) of page. */
    void onScroll(float x, float y, int page);

    /** An edit gesture ended; the state may be saved. */
    void onEditCommitted();
}
