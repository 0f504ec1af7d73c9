package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns SeekBar progress into the stroke width of one PDF shape, then redraws the viewer's overlay
 * and schedules a save. Start and stop of tracking are ignored.
 */
public final class ShapeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PdfShape shape;
    final PdfViewerActivity activity;

    public ShapeSeekBarListener(PdfShape pdfShape, PdfViewerActivity pdfViewerActivity) {
        this.shape = pdfShape;
        this.activity = pdfViewerActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PdfShape shape = this.shape;
        // Shapes other than text boxes get at least 1, so progress 0 becomes 1; a text box keeps
        // 0.
        shape.setStrokeWidthPx(shape.getType() != ShapeType.TEXT_BOX && progress < 1 ? 1 : progress);
        View view = PdfViewerActivity.getOverlayView(this.activity);
        // The width is already applied before this check, so a missing overlay still leaves the
        // shape changed. With the overlay present it is redrawn and then saved; without it,
        // Kotlin's uninitialized-property error for "overlayView" is thrown.
        if (view != null) {
            view.invalidate();
            this.activity.schedulePersist();
            return;
        }
        Intrinsics.throwUninitializedProperty("overlayView");
        throw null;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
