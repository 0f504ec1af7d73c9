package unnamed;

import android.app.Activity;

import com.welvilin.resalaty.BugReport;

/**
 * What a shake does on a resumed screen (ActivityLifecycleHandler's ShakeDetector). kind 2 offers
 * the problem report for the activity.
 */
public final class ShakeAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public ShakeAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        if (kind == 2) BugReport.maybeShowReport(activity);
    }
}
