package unnamed;

import kotlin.jvm.internal.Ref;

import android.widget.TextView;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Moves the PDF search view one step back or forward by calling
 * PdfViewerActivity.showSearchResult. pageState is a shared mutable holder; it is read here to get
 * the target index, and the same holder is passed to showSearchResult with the listener, label,
 * searcher and activity.
 */
public final class PdfPageNavigationTask implements Function0 {
    public final int variant;
    public final Ref.IntRef pageState;
    public final Ref.ObjectRef listener;
    public final TextView pageLabel;
    public final PdfTextSearcher pdfRenderer;
    public final PdfViewerActivity activity;

    public PdfPageNavigationTask(int i, PdfTextSearcher pdfTextSearcher, Ref.IntRef intHolder, Ref.ObjectRef actionListener, TextView textView, PdfViewerActivity pdfViewerActivity) {
        this.variant = i;
        this.pageState = intHolder;
        this.listener = actionListener;
        this.pageLabel = textView;
        this.pdfRenderer = pdfTextSearcher;
        this.activity = pdfViewerActivity;
    }

    @Override // Function0
    public final Object invoke() {
        // Variant 0 steps back and any other variant steps forward; with pageState.element at 3,
        // variant 0 asks for 2 and variant 1 asks for 4. No bounds check is made here.
        switch (this.variant) {
            case 0:
                int i = PdfViewerActivity.INITIAL_PAGE_INDEX;
                PdfViewerActivity.showSearchResult(this.pageState.element - 1, this.pdfRenderer, this.pageState, this.listener, this.pageLabel, this.activity);
                return Unit.INSTANCE;
            default:
                int i2 = PdfViewerActivity.INITIAL_PAGE_INDEX;
                PdfViewerActivity.showSearchResult(this.pageState.element + 1, this.pdfRenderer, this.pageState, this.listener, this.pageLabel, this.activity);
                return Unit.INSTANCE;
        }
    }
}
