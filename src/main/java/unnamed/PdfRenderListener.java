package unnamed;

/**
 * Told by PdfView once the pages have been laid out and first drawn.
 */
public interface PdfRenderListener {
    void onInitiallyRendered(int pageCount);
}
