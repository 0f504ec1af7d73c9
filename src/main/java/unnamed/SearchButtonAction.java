/*
 * Lets the PDF search bar's button act as a Kotlin no-argument function: invoke passes the field,
 * the counter, the searcher, the activity and the two Ref holders to PdfViewerActivity.runSearch,
 * then returns Unit.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Search button of the PDF search bar: runs the search for the field's text.
 */
public final class SearchButtonAction implements Function0 {
    public final EditText input;
    public final TextView counter;
    public final PdfTextSearcher searcher;
    public final PdfViewerActivity activity;
    /**
     * The holder itself is kept, not its value, so each click hands runSearch whatever hit list
     * was last stored there.
     */
    public final Ref.ObjectRef results;
    public final Ref.IntRef position;

    public SearchButtonAction(EditText input, TextView counter, PdfTextSearcher searcher, PdfViewerActivity activity,
            Ref.ObjectRef results, Ref.IntRef position) {
        this.input = input;
        this.counter = counter;
        this.searcher = searcher;
        this.activity = activity;
        this.results = results;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        PdfViewerActivity.runSearch(input, counter, searcher, activity, results, position);
        return Unit.INSTANCE;
    }
}
