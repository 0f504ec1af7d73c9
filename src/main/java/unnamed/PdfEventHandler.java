package unnamed;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.PdfViewerActivity;

/**
 * Hands the PDF viewer's events, and the answer to the microphone permission request, to
 * PdfViewerActivity.
 */
public final class PdfEventHandler implements ActivityResultCallback<Boolean>, PdfPageChangeListener,
        PdfPageScrollListener, PdfErrorListener, PdfRenderListener, PdfTapListener, PdfLongPressListener, PdfDrawListener {
    public final PdfViewerActivity activity;

    public PdfEventHandler(PdfViewerActivity activity) {
        this.activity = activity;
    }

    /** Permission answer: a grant opens the recording dialog. */
    @Override
    public void onActivityResult(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            activity.showRecordingDialog();
        } else {
            AppToast.makeText(activity, "\u064a\u0644\u0632\u0645 \u0625\u0630\u0646 \u0627\u0644\u0645\u064a\u0643\u0631\u0648\u0641\u0648\u0646 \u0644\u062a\u0633\u062c\u064a\u0644 \u062a\u0639\u0644\u064a\u0642 \u0635\u0648\u062a\u064a", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        PdfViewerActivity.onPageChanged(activity, page, pageCount);
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {
        PdfViewerActivity.onPageScrolled(activity);
    }

    @Override
    public void onError() {
        AppToast.makeText(activity, "\u062a\u0639\u0630\u0651\u0631 \u0641\u062a\u062d \u0627\u0644\u0645\u0644\u0641", Toast.LENGTH_LONG).show();
    }

    /** Once the pages are laid out, the load handling runs again with the known page sizes. */
    @Override
    public void onInitiallyRendered(int pageCount) {
        PdfViewerActivity.onDocumentLoaded(activity, pageCount);
    }

    @Override
    public boolean onTap(MotionEvent event) {
        return PdfViewerActivity.onOverlayTouch(activity, event);
    }

    /** A long press on a word selects it for highlighting. */
    @Override
    public void onLongPress(MotionEvent event) {
        PdfViewerActivity.onTextTap(activity, event);
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int page) {
        PdfViewerActivity.onPageDrawn(activity);
    }
}
