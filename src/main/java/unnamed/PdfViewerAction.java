package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action on the PDF viewer; kind picks which one runs.
 */
public final class PdfViewerAction implements Function0 {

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
				PdfViewerActivity.toggleControls(pdfViewerActivity);
				return unit;
			}
			case 1: {
				PdfViewerActivity.openPageJump(pdfViewerActivity);
				return unit;
			}
			case 2: {
				pdfViewerActivity.showMoreMenu();
				return unit;
			}
			case 3: {
				PdfViewerActivity.showSearch(pdfViewerActivity);
				return unit;
			}
			case 4: {
				PdfViewerActivity.hideSearch(pdfViewerActivity);
				return unit;
			}
			case 5: {
				// The only kind that returns a value: the current page instead of Unit.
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
				PdfViewerActivity.showCommentsList(pdfViewerActivity);
				return unit;
			}
			default: {
				// Any kind outside 0 to 8 posts a layout update.
				PdfViewerActivity.postLayoutUpdate(pdfViewerActivity);
				return unit;
			}
		}
	}
}
