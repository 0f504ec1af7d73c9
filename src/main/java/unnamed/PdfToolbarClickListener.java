/*
 * Click listener shared by several PDF viewer controls, with the mode picking the action. Mode 0
 * clears the shape selection and 1 finishes the activity. Mode 2 toggles fullscreen, 3 expands the
 * selection to lines, and any other value clears the text selection.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.PdfViewerActivity;

public final class PdfToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final PdfViewerActivity activity;

    public PdfToolbarClickListener(PdfViewerActivity pdfViewerActivity, int i) {
        this.mode = i;
        this.activity = pdfViewerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        PdfViewerActivity pdfViewerActivity = this.activity;
        switch (i) {
            case 0:
                PdfViewerActivity.clearShapeSelection(pdfViewerActivity);
                break;
            case 1:
                pdfViewerActivity.finish();
                break;
            case 2:
                pdfViewerActivity.toggleFullscreen();
                break;
            case 3:
                PdfViewerActivity.expandSelectionToLines(pdfViewerActivity);
                break;
            // An unknown mode falls through to clearing the text selection rather than doing
            // nothing.
            default:
                pdfViewerActivity.clearTextSelection();
                break;
        }
    }
}
