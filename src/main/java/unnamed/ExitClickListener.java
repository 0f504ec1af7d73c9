package unnamed;

import android.view.View;

import com.welvilin.resalaty.UpdateActivity;

/**
 * The update screen's second button: 0 and 1 leave it (a required update closes the app), 2 opens
 * the update link in the browser after a failed download.
 */
public final class ExitClickListener implements View.OnClickListener {
    final UpdateActivity activity;
    final int kind;

    public ExitClickListener(UpdateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            activity.openStore();
        } else if (kind == 0) {
            UpdateActivity.dismissUpdate(activity);
        } else {
            UpdateActivity.closeUpdate(activity);
        }
    }
}
