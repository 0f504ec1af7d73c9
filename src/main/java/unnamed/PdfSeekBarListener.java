package unnamed;

import android.widget.SeekBar;

import com.welvilin.resalaty.PdfViewerActivity;

public final class PdfSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PdfViewerActivity activity;

    public PdfSeekBarListener(PdfViewerActivity a) {
        this.activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        AnnotationView annotationView = PdfViewerActivity.getOverlayView(this.activity);
        if (annotationView == null) { Objects2.throwUninitializedPropertyAccessException("overlayView"); throw null; } annotationView.setDrawWidthPx(Math.max(1, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {}

    @Override
    public void onStopTrackingTouch(SeekBar bar) {}
}
