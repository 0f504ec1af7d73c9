package unnamed;

/**
 * Told by PdfView when the document cannot be opened or rendered.
 */
public interface PdfErrorListener {
    void onError();
}
