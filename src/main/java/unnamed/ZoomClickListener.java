package unnamed;

import android.view.View;

import com.welvilin.resalaty.StatementPdfActivity;

/** A zoom button of the statement viewer: zooms the page by factor (1.5 in, 1/1.5 out). */
public final class ZoomClickListener implements View.OnClickListener {
    private final StatementPdfActivity activity;
    private final float factor;

    public ZoomClickListener(StatementPdfActivity activity, float factor) {
        this.activity = activity;
        this.factor = factor;
    }

    @Override
    public void onClick(View v) {
        StatementPdfActivity.zoomBy(activity, factor);
    }
}
