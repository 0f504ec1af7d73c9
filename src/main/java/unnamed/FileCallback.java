package unnamed;

import android.app.Activity;

import com.welvilin.resalaty.BlurUtils;
import com.welvilin.resalaty.BugReport;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Receives a captured screenshot file (null when none). kind 0: the shake report on a secure
 * window; BlurUtils hands over the shot it took, the report sheet opens with it, and closing the
 * sheet (this, as its done callback) lifts the overlay and restores FLAG_SECURE.
 */
public final class FileCallback implements Function0 {
    public final Activity activity;
    public final int kind;

    public FileCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void onFile(File file) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            BlurUtils.end(activity);
            return;
        }
        BugReport.showReportDialog(activity, file, this);
    }

    @Override
    public final Object invoke() {
        BlurUtils.end(activity);
        return Unit.INSTANCE;
    }
}
