/*
 * Runnable that performs one PdfViewerActivity action chosen by an integer code. Code 0 saves the
 * store, 1 calls onTtsFinished, 2 updates sticky positions, and any other value reads the current
 * page.
 */
package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;

public final class PdfViewerTask implements Runnable {
    public final int action;
    public final PdfViewerActivity activity;

    public PdfViewerTask(PdfViewerActivity pdfViewerActivity, int i) {
        this.action = i;
        this.activity = pdfViewerActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        PdfViewerActivity pdfViewerActivity = this.activity;
        // Unknown codes, negatives included, fall through to readCurrentPage.
        switch (i) {
            case 0:
                PdfViewerActivity.saveStore(pdfViewerActivity);
                return;
            case 1:
                PdfViewerActivity.onTtsFinished(pdfViewerActivity);
                return;
            case 2:
                int i2 = PdfViewerActivity.INITIAL_PAGE_INDEX;
                pdfViewerActivity.updateStickyPositions();
                return;
            default:
                int i3 = PdfViewerActivity.INITIAL_PAGE_INDEX;
                pdfViewerActivity.readCurrentPage();
                return;
        }
    }
}
