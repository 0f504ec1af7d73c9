/*
 * Forwards a PDF viewer's page, load and error callbacks to a StatementPdfActivity. Page changes
 * update its page text, load completion marks it loaded, and an error shows a long toast.
 */
package unnamed;

import android.widget.Toast;
import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.StatementPdfActivity;

public final class StatementPdfListener implements PdfPageChangeListener, PdfLoadListener, PdfErrorListener {
    public final StatementPdfActivity activity;

    public StatementPdfListener(StatementPdfActivity statementPdfActivity) {
        this.activity = statementPdfActivity;
    }

    @Override
    public final void onPageChanged(int pageNumber, int pageCount) {
        StatementPdfActivity statementPdfActivity = this.activity;
        // Both numbers go through exactly as the viewer reports them.
        StatementPdfActivity.updatePageText(statementPdfActivity, pageNumber, pageCount);
    }

    @Override
    public final void loadComplete(int pageCount) {
        StatementPdfActivity statementPdfActivity = this.activity;
        StatementPdfActivity.markLoaded(statementPdfActivity);
    }

    @Override
    public final void onError() {
        StatementPdfActivity.PdfActivityCompanion pdfActivityCompanion = StatementPdfActivity.Companion;
        StatementPdfActivity context = this.activity;
        AppToast.INSTANCE.getClass();
        String message = "تعذّر فتح الوثيقة";
        // This only shows a message; the activity is neither closed nor marked loaded here.
        AppToast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
