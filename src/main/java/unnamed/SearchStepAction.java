package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Previous (direction 0) / next (direction 1) buttons of the PDF search bar: shows the hit one
 * step from the current position; showSearchResult wraps past either end.
 */
public final class SearchStepAction implements Function0 {
    public final int direction;
    public final PdfTextSearcher searcher;
    public final Ref.IntRef position;
    public final Ref.ObjectRef results;
    public final TextView counter;
    public final PdfViewerActivity activity;

    public SearchStepAction(int direction, PdfTextSearcher searcher, Ref.IntRef position, Ref.ObjectRef results,
            TextView counter, PdfViewerActivity activity) {
        this.direction = direction;
        this.searcher = searcher;
        this.position = position;
        this.results = results;
        this.counter = counter;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int index = direction == 0 ? position.element - 1 : position.element + 1;
        PdfViewerActivity.showSearchResult(index, searcher, position, results, counter, activity);
        return Unit.INSTANCE;
    }
}
