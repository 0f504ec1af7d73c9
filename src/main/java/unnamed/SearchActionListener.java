package unnamed;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.internal.Ref;

/**
 * Starts a text search in the PDF viewer when the keyboard's search action is sent.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final EditText searchField;
    public final TextView resultView;
    public final PdfTextSearcher state;
    public final PdfViewerActivity activity;
    public final Ref.ObjectRef controller;
    public final Ref.IntRef helper;

    public SearchActionListener(EditText editText, TextView textView, PdfTextSearcher pdfTextSearcher, PdfViewerActivity pdfViewerActivity, Ref.ObjectRef actionListener, Ref.IntRef intHolder) {
        this.searchField = editText;
        this.resultView = textView;
        this.state = pdfTextSearcher;
        this.activity = pdfViewerActivity;
        this.controller = actionListener;
        this.helper = intHolder;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is the IME "search" action
        if (actionId == 3) {
            PdfViewerActivity.runSearch(this.searchField, this.resultView, this.state, this.activity, this.controller, this.helper);
            // Returning true consumes the event. Any other action returns false, so default editor
            // handling still runs.
            return true;
        }
        int pageIndex = PdfViewerActivity.INITIAL_PAGE_INDEX;
        return false;
    }
}
