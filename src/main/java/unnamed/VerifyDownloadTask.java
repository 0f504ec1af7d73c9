package unnamed;

import android.content.Context;

import com.welvilin.resalaty.UpdateActivity;

/**
 * Checks the finished download off the main thread (package, version, signing certificate and the
 * announced SHA-256) and reports the result to the update screen on the main thread.
 */
public final class VerifyDownloadTask implements Runnable {
    final Context app;
    final long id;
    final UpdateActivity activity;

    public VerifyDownloadTask(Context app, long id, UpdateActivity activity) {
        this.app = app;
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        String error;
        try {
            error = ApkUpdateDownloader.verifyDownloadedApk(app, id);
        } catch (Exception e) {
            error = "تعذّر فحص الملف المنزَّل";
        }
        String result = error;
        UpdateActivity.getUiHandler(activity).post(() -> UpdateActivity.onVerifyFinished(activity, id, result));
    }
}
