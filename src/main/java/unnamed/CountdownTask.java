/*
 * Progress poller for an update download: each run reads the status of the activity's current
 * download and either hands off to verifyDownload or onDownloadFailed, or shows progress and
 * reposts itself on the activity's UI handler.
 */
package unnamed;

import android.app.DownloadManager;

import com.welvilin.resalaty.UpdateActivity;

// Polls the running download every 700 ms until it succeeds or fails.
public final class CountdownTask implements Runnable {
    final UpdateActivity activity;
    public CountdownTask(UpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        // Stops without rescheduling once the activity is finishing or destroyed, or when no
        // download id above 0 is set; any status other than success or failure, such as pending or
        // paused, keeps polling.
        if (!activity.isFinishing() && !activity.isDestroyed() && UpdateActivity.getDownloadId(activity) > 0) {
            int status = ApkUpdateDownloader.INSTANCE.getDownloadStatus(activity, UpdateActivity.getDownloadId(activity));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                activity.verifyDownload();
            } else if (status == DownloadManager.STATUS_FAILED) {
                activity.onDownloadFailed();
            } else {
                int p = ApkUpdateDownloader.INSTANCE.getDownloadPercent(activity, UpdateActivity.getDownloadId(activity));
                kotlin.Pair s = ApkUpdateDownloader.INSTANCE.getDownloadProgress(activity, UpdateActivity.getDownloadId(activity));
                activity.showProgress(p, s);
                UpdateActivity.getUiHandler(activity).postDelayed(this, 700);
            }
        }
    }
}
