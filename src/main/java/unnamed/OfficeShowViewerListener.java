/*
 * Forwards the viewer's page changes and taps to OfficeShowActivity's static handlers, so one
 * object serves as both listeners.
 */
package unnamed;

import android.view.MotionEvent;

import com.welvilin.resalaty.OfficeShowActivity;

/** Hands the slide viewer's page changes and taps to the slide-show screen. */
public final class OfficeShowViewerListener implements PdfPageChangeListener, PdfTapListener {
    private final OfficeShowActivity activity;

    public OfficeShowViewerListener(OfficeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        OfficeShowActivity.onPageChanged(activity, page);
    }

    @Override
    public boolean onTap(MotionEvent event) {
        OfficeShowActivity.onTap(activity, event);
        // Every tap is reported as consumed, and the page count is not passed on.
        return true;
    }
}
