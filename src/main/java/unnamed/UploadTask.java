/*
 * run copies the content first and closes both streams before anything is posted to the main
 * looper, so the copy is finished whenever the flag handed on is true.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.welvilin.resalaty.ActivityHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Background step of an attachment upload: copies the picked content Uri into a cache file, then
 * hands the copy (or the failure) to ActivityHelper.onDownloadResult on the main thread.
 */
public final class UploadTask implements Runnable {
    public final Context context;
    public final Uri uri;
    public final ActivityHelper helper;
    public final File target;
    public final String mime;
    public final String name;
    public final int kind;

    public UploadTask(Context context, Uri uri, ActivityHelper helper, File target, String mime, String name, int kind) {
        this.context = context;
        this.uri = uri;
        this.helper = helper;
        this.target = target;
        this.mime = mime;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Set to true only after the output stream closes without error; a null stream from the
        // resolver or any exception leaves it false.
        boolean copied = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    // Copies in 8192-byte chunks until read returns -1 at end of stream; a
                    // zero-length read also ends the loop.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                copied = true;
            }
        } catch (Exception ignored) {
        }
        // Posted after a failure too, so the main thread always gets exactly one result per run,
        // with the flag telling whether target holds the copy.
        new Handler(Looper.getMainLooper()).post(new MediaNotificationTask(helper, copied, target, name, mime, 2));
    }
}
