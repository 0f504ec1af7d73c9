/*
 * Click handler for a text annotation in the PDF viewer. Mode 0 opens an edit-text input dialog
 * prefilled with the annotation's text and passes its result to a TextAnnotationColorCallback in
 * mode 1. Any other mode deletes the annotation through PdfViewerActivity.deleteTextAnnotation.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.UiDialogs;

public final class PdfViewerClickListener implements View.OnClickListener {
    public final int mode;
    public final PdfViewerActivity activity;
    public final PdfTextAnnotation annotation;

    public PdfViewerClickListener(int mode, PdfTextAnnotation pdfTextAnnotation, PdfViewerActivity pdfViewerActivity) {
        this.mode = mode;
        this.activity = pdfViewerActivity;
        this.annotation = pdfTextAnnotation;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        PdfTextAnnotation pdfTextAnnotation = this.annotation;
        switch (i) {
            case 0:
                int i2 = PdfViewerActivity.INITIAL_PAGE_INDEX;
                UiDialogs.showInputDialog(this.activity, "تعديل النص", pdfTextAnnotation.getText(), null, null, null, 0, null, null, new TextAnnotationColorCallback(1, pdfTextAnnotation, this.activity));
                return;
            default:
                PdfViewerActivity.deleteTextAnnotation(pdfTextAnnotation, this.activity);
                return;
        }
    }
}
