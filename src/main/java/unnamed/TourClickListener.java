/*
 * Click handler for TourActivity: mode 0 closes the tour with a fade-out, and any other mode moves
 * to the next page through advancePage.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.TourActivity;

public final class TourClickListener implements View.OnClickListener {
    public final int mode;

    public final TourActivity activity;

    public TourClickListener(TourActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        TourActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                // Must follow finish directly to replace the exit animation; 0 means no enter
                // animation.
                activity.overridePendingTransition(0, android.R.anim.fade_out);
                break;
            default:
                TourActivity.advancePage(activity);
        }

    }
}
