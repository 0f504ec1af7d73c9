package unnamed;

import android.widget.SeekBar;

import com.welvilin.resalaty.PdfViewerActivity;

/**
 * Seek bar of the PDF draw toolbar: progress is the pen width in pixels, at least 1.
 */
public final class DrawWidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PdfViewerActivity activity;

    public DrawWidthSeekListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PdfViewerActivity.getOverlayView(activity).setDrawWidthPx(Math.max(1, progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
