/*
 * Serves the PDF viewer both as the search field's editor-action listener and as a click listener
 * for highlight and tool taps, handing every action to static PdfViewerActivity methods. The first
 * constructor fills the search fields for onEditorAction. The second fills activity, kind and the
 * two payload objects for onClick, and leaves the other form's fields null.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.internal.Ref;

public final class SearchActionListener implements TextView.OnEditorActionListener, View.OnClickListener {
    public final EditText searchField;
    public final TextView resultView;
    public final PdfTextSearcher state;
    public final PdfViewerActivity activity;
    /**
     * Ref holders are mutable cells shared with whoever created them, so anything runSearch stores
     * in them is seen there and in later calls.
     */
    public final Ref.ObjectRef controller;
    public final Ref.IntRef helper;
    /** Click form: 27 removes a tapped highlight (first: popup holder, second: highlight); 28 picks a tool (first: tag, second: its button). */
    public final int kind;
    public final Object first;
    public final Object second;

    public SearchActionListener(EditText editText, TextView textView, PdfTextSearcher pdfTextSearcher, PdfViewerActivity pdfViewerActivity, Ref.ObjectRef actionListener, Ref.IntRef intHolder) {
        this.searchField = editText;
        this.resultView = textView;
        this.state = pdfTextSearcher;
        this.activity = pdfViewerActivity;
        this.controller = actionListener;
        this.helper = intHolder;
        this.kind = -1;
        this.first = null;
        this.second = null;
    }

    public SearchActionListener(PdfViewerActivity activity, Object first, Object second, int kind) {
        this.searchField = null;
        this.resultView = null;
        this.state = null;
        this.activity = activity;
        this.controller = null;
        this.helper = null;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 27, including the search form's -1, takes the tool branch and casts
        // first and second to String and ImageView.
        if (kind == 27) {
            PdfViewerActivity.deleteHighlight(activity, (Ref.ObjectRef) first, (PdfHighlight) second);
        } else {
            PdfViewerActivity.selectTool(activity, (String) first, (ImageView) second);
        }
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is the IME "search" action
        if (actionId == 3) {
            PdfViewerActivity.runSearch(this.searchField, this.resultView, this.state, this.activity, this.controller, this.helper);
            // Returning true consumes the search action; every other action id returns false and
            // is left to the default handling.
            return true;
        }
        int pageIndex = PdfViewerActivity.INITIAL_PAGE_INDEX;
        return false;
    }
}
