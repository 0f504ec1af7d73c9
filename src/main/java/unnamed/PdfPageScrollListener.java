package unnamed;

/**
 * Told by PdfView on every move, with the current page and the position along the document (0..1).
 */
public interface PdfPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
