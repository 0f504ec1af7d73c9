package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.PdfViewerActivity;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * The two steps of the PDF text search. The six-argument form runs the search on a worker thread
 * (PdfViewerActivity.performSearch); the seven-argument form, posted back to the UI thread,
 * stores the hits and shows the first one, or "0/0" when there are none.
 */
public final class SearchTask implements Runnable {
    private final int kind;
    private final PdfTextSearcher searcher;
    private final String query;
    private final PdfViewerActivity activity;
    private final Ref.ObjectRef results;
    private final TextView counter;
    private final Ref.IntRef position;
    private final List hits;

    public SearchTask(PdfTextSearcher searcher, String query, PdfViewerActivity activity, Ref.ObjectRef results,
            TextView counter, Ref.IntRef position) {
        this.kind = 0;
        this.searcher = searcher;
        this.query = query;
        this.activity = activity;
        this.results = results;
        this.counter = counter;
        this.position = position;
        this.hits = null;
    }

    public SearchTask(Ref.ObjectRef results, List hits, TextView counter, PdfViewerActivity activity,
            Ref.IntRef position, PdfTextSearcher searcher, int kind) {
        this.kind = kind;
        this.searcher = searcher;
        this.query = null;
        this.activity = activity;
        this.results = results;
        this.counter = counter;
        this.position = position;
        this.hits = hits;
    }

    @Override
    public void run() {
        if (kind == 0) {
            PdfViewerActivity.performSearch(searcher, query, activity, results, counter, position);
            return;
        }
        results.element = hits;
        position.element = 0;
        if (hits.isEmpty()) {
            counter.setText("0/0");
            return;
        }
        PdfViewerActivity.showSearchResult(0, searcher, position, results, counter, activity);
    }
}
