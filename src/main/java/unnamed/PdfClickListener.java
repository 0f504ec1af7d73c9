package unnamed;

import android.view.View;

import com.welvilin.resalaty.PdfViewerActivity;

/**
 * Handles clicks on a PDF shape's controls in PdfViewerActivity: kind 0 opens the text box editor
 * for the shape, while any other kind deletes the shape.
 */
public final class PdfClickListener implements View.OnClickListener {
    public final int kind;
    public final PdfViewerActivity activity;
    public final PdfShape shape;

    public PdfClickListener(int id, PdfShape pdfShape, PdfViewerActivity pdfViewerActivity) {
        this.kind = id;
        this.activity = pdfViewerActivity;
        this.shape = pdfShape;
    }

    @Override
    public final void onClick(View view) {
        int id = this.kind;
        PdfShape shape = this.shape;
        PdfViewerActivity activity = this.activity;
        switch (id) {
            case 0: {
                int dummy = PdfViewerActivity.INITIAL_PAGE_INDEX;
                activity.openEditTextBox(shape);
                return;
            }
            // Any nonzero kind, such as 1, takes this branch.
            default: {
                PdfViewerActivity.deleteShape(shape, activity);
                return;
            }
        }
    }
}
