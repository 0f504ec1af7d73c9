package unnamed;

import android.app.DownloadManager;

import com.welvilin.resalaty.UpdateActivity;

/**
 * Follows the update download every POLL_MS: progress while it runs, the file check once it has
 * finished, the error state when it failed or vanished.
 */
public final class DownloadPoller implements Runnable {
    private static final long POLL_MS = 500L;

    final UpdateActivity activity;

    public DownloadPoller(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        long id = UpdateActivity.downloadIdOf(activity);
        if (id <= 0L || activity.isFinishing() || activity.isDestroyed()) return;
        int status = ApkUpdateDownloader.getDownloadStatus(activity, id);
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            activity.verifyDownload();
        } else if (status == DownloadManager.STATUS_FAILED || status == 0) {
            activity.onDownloadFailed();
        } else {
            activity.showProgress(ApkUpdateDownloader.getDownloadPercent(activity, id),
                    ApkUpdateDownloader.getDownloadProgress(activity, id));
            UpdateActivity.uiHandlerOf(activity).postDelayed(this, POLL_MS);
        }
    }
}
