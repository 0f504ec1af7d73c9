package unnamed;

import android.widget.SeekBar;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PdfSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PdfViewerActivity activity;
    /** Null for the pen-width bar; set for a text box's text-size bar. */
    final PdfShape shape;

    public PdfSeekBarListener(PdfViewerActivity a) {
        this.activity = a;
        this.shape = null;
    }

    /** Text size of a text box: progress 0 is 10 sp, so progress 5 gives 15 sp. */
    public PdfSeekBarListener(PdfShape shape, PdfViewerActivity a) {
        this.activity = a;
        this.shape = shape;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        AnnotationView annotationView = PdfViewerActivity.getOverlayView(this.activity);
        if (shape != null) {
            shape.setFontSizeSp(progress + 10.0f);
            annotationView.invalidate();
            activity.schedulePersist();
            return;
        }
        if (annotationView == null) { Intrinsics.throwUninitializedPropertyAccessException("overlayView"); throw null; } annotationView.setDrawWidthPx(Math.max(1, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {}

    @Override
    public void onStopTrackingTouch(SeekBar bar) {}
}
