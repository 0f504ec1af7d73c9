package unnamed;

/**
 * Told by PdfView once a document is open, with its page count.
 */
public interface PdfLoadListener {
    void loadComplete(int pageCount);
}
