package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.welvilin.resalaty.AppToast;

/**
 * UI step on an activity, chosen by kind. Kind 20: a document download failed; the spinner
 * (view) is hidden and the user is told the document could not be opened.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int kind;
    public final View view;

    public ActivityRunnable(Activity activity, int kind, View view) {
        this.activity = activity;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                // Nothing is shown once the screen is going away.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                view.setVisibility(View.GONE);
                AppToast.makeText(activity, "تعذّر فتح الوثيقة", Toast.LENGTH_LONG).show();
                return;
        }
    }
}
