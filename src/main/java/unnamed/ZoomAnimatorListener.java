package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvilin.resalaty.StatementPdfActivity;

/** When a zoom animation of the statement viewer ends, the page is redrawn at the final zoom. */
public final class ZoomAnimatorListener extends AnimatorListenerAdapter {
    private final StatementPdfActivity activity;

    public ZoomAnimatorListener(StatementPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        PdfView pdf = StatementPdfActivity.getPdf(activity);
        if (pdf != null && !pdf.isRecycled()) pdf.invalidate();
    }
}
