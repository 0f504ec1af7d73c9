package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;

/**
 * Delayed scroll that brings a search hit into view once the page jump has been issued.
 */
public final class SearchScrollRunnable implements Runnable {
    public final int kind;
    public final PdfViewerActivity activity;
    public final PdfTextSearcher.SearchHit hit;
    public final float pageWidth;

    public SearchScrollRunnable(PdfViewerActivity activity, PdfTextSearcher.SearchHit hit, float pageWidth, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.hit = hit;
        this.pageWidth = pageWidth;
    }

    @Override
    public final void run() {
        PdfViewerActivity.scrollToSearchResult(activity, hit, pageWidth);
    }
}
