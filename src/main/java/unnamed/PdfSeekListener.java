/*
 * Seek bar listener that turns progress into a text annotation's font size, then redraws the
 * overlay and schedules a save; start and stop tracking do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PdfSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PdfTextAnnotation annotation;
    final PdfViewerActivity activity;

    public PdfSeekListener(PdfTextAnnotation annotation, PdfViewerActivity activity) {
        this.annotation = annotation;
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Adds a 10sp offset, so progress 0 gives 10sp and progress 14 gives 24sp.
        this.annotation.setFontSizeSp(((float) progress) + 10.0f);
        View overlayView = PdfViewerActivity.getOverlayView(this.activity);
        if (overlayView != null) {
            overlayView.invalidate();
            this.activity.schedulePersist();
        } else {
            // A null overlay view is reported as an uninitialized property; the font size has
            // already been changed by then.
            Intrinsics.throwUninitializedPropertyAccessException("overlayView");
            throw null;
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
