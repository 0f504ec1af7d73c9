/*
 * Narrows the system's download-complete broadcasts to the update activity's own download.
 * Depending on its DownloadManager status, it then hands that download to verification or to the
 * failure path.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvilin.resalaty.UpdateActivity;

/** The system's DOWNLOAD_COMPLETE for the update's own download: a success is verified, anything else failed. */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    final UpdateActivity activity;

    public DownloadCompleteReceiver(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // -1 is the default when the extra is missing, so the id <= 0 check drops such broadcasts.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        // A download whose id differs from the one the activity stored is ignored.
        if (id <= 0L || id != UpdateActivity.getDownloadId(activity)) return;
        // Any other status, such as failed, paused or pending, goes to onDownloadFailed.
        if (ApkUpdateDownloader.getDownloadStatus(activity, id) == DownloadManager.STATUS_SUCCESSFUL) {
            activity.verifyDownload();
        } else {
            activity.onDownloadFailed();
        }
    }
}
