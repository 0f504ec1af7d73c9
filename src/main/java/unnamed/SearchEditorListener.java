package unnamed;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.internal.Ref;

/**
 * Keyboard search key of the PDF search field: runs the search and consumes the action.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final EditText input;
    public final TextView counter;
    public final PdfTextSearcher searcher;
    public final PdfViewerActivity activity;
    public final Ref.ObjectRef results;
    public final Ref.IntRef position;

    public SearchEditorListener(EditText input, TextView counter, PdfTextSearcher searcher, PdfViewerActivity activity,
            Ref.ObjectRef results, Ref.IntRef position) {
        this.input = input;
        this.counter = counter;
        this.searcher = searcher;
        this.activity = activity;
        this.results = results;
        this.position = position;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 3 is IME_ACTION_SEARCH, the action the field asks the keyboard for.
        if (actionId == 3) {
            PdfViewerActivity.runSearch(input, counter, searcher, activity, results, position);
            return true;
        }
        return false;
    }
}
