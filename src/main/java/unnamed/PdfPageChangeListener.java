package unnamed;

/**
 * Told by PdfView when the page at the middle of the viewport changes (viewer index, 0-based).
 */
public interface PdfPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
