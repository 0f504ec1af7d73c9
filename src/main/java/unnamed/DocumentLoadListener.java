package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;

import java.io.File;

/**
 * Load-complete listener of the PDF viewer: passes the page count of file to
 * PdfViewerActivity.onDocumentLoaded.
 */
public final class DocumentLoadListener implements PdfLoadListener {
    public final File file;
    public final int kind;
    public final PdfViewerActivity activity;

    public DocumentLoadListener(File file, int kind, PdfViewerActivity activity) {
        this.file = file;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void loadComplete(int pageCount) {
        PdfViewerActivity.onDocumentLoaded(activity, pageCount);
    }
}
