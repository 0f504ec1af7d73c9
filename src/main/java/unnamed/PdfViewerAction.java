/*
 * Adapts one viewer action to a no-argument Kotlin function. A toolbar or menu can store it as a
 * callback. The kind chosen at construction selects which static PdfViewerActivity operation runs
 * on the bound activity. Every branch returns Unit except kind 5.
 */
package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PdfViewerAction implements Function0 {

	/**
	 * Values 0 to 8 map to specific viewer operations; any other value runs the default branch.
	 */
	public final int kind;
	public final PdfViewerActivity activity;

	public PdfViewerAction(PdfViewerActivity i, int kind) {
		this.kind = kind;
		activity = i;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		Unit unit = Unit.INSTANCE;
		PdfViewerActivity pdfViewerActivity = activity;
		switch(i) {
			case 0: {
				PdfViewerActivity.toggleTts(pdfViewerActivity);
				return unit;
			}
			case 1: {
				PdfViewerActivity.showGoToPageDialog(pdfViewerActivity);
				return unit;
			}
			case 2: {
				pdfViewerActivity.showMoreMenu();
				return unit;
			}
			case 3: {
				PdfViewerActivity.undo(pdfViewerActivity);
				return unit;
			}
			case 4: {
				PdfViewerActivity.redo(pdfViewerActivity);
				return unit;
			}
			case 5: {
				// This branch yields a value instead of Unit, so callers that use kind 5 read the
				// current page from the return value.
				return PdfViewerActivity.getCurrentPage(pdfViewerActivity);
			}
			case 6: {
				PdfViewerActivity.showBookmarks(pdfViewerActivity);
				return unit;
			}
			case 7: {
				PdfViewerActivity.showAddBookmarkDialog(pdfViewerActivity);
				return unit;
			}
			case 8: {
				PdfViewerActivity.showComments(pdfViewerActivity);
				return unit;
			}
			default: {
				// Any kind outside 0 to 8 (the reader finishing) posts the continuous-reading step.
				PdfViewerActivity.postRenderUpdate(pdfViewerActivity);
				return unit;
			}
		}
	}
}
