/*
 * Clears cached media and images for an activity and then reports the result, using a Runnable
 * that runs in two steps chosen by kind. Kind 0 removes every span from the shared media cache,
 * deletes the cache files and clears Glide's disk cache, then posts a new task of kind 1 to the UI
 * thread. The span removal and the Glide step each swallow their own failures. Any other kind
 * shows a toast built from the timestamp value and invokes onDone.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.SimpleCache;

import com.bumptech.glide.Glide;
import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.StorageUsageViews;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CacheClearingTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final long timestamp;
    public final SettingsAction onDone;

    public CacheClearingTask(
            final Activity activity,
            final long timestamp,
            final SettingsAction onDone,
            final int kind) {

        this.kind = kind;
        this.activity = activity;
        this.timestamp = timestamp;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    SimpleCache cache = MediaCache.INSTANCE.getOrCreateCache(activity);
                    // getKeys returns a copy, so entries can be removed while walking the keys.
                    // A released cache throws here, and the outer catch skips this whole step,
                    // but files are still deleted.
                    HashSet keys = new HashSet(cache.getKeys());
                    for (final String key : (List<String>) CollectionsKt.toList(keys)) {
                        // A failure on one key is swallowed so the loop goes on with the remaining
                        // keys.
                        try {
                            for (CacheSpan span : cache.getCachedSpans(key)) {
                                cache.removeSpan(span);
                            }
                        } catch (Exception ex) {
                            // Suppress.
                        }
                    }
                } catch (Exception e) {
                }
                MediaCache.deleteCacheFiles(activity);

                try {
                    // Clear Glide's disk cache
                    Glide glide = Glide.get(activity.getApplicationContext());
                    // Any exception here is swallowed so the reporting step below is still posted.
                    glide.clearDiskCache();
                } catch (Exception e) {
                }

                // The toast and the onDone callback touch the UI, so they run in a second task of
                // kind 1 on the UI thread. That task carries the same activity, value and
                // callback.
                activity.runOnUiThread(
                        new CacheClearingTask(activity, timestamp,
                                onDone, 1));
                break;

            default:
                // Once the activity is finishing, both the toast and onDone are skipped.
                if (!activity.isFinishing()) {
                    // timestamp is formatted with StorageUsageViews.formatBytes and appended to
                    // the fixed prefix.
                    final String msg = "\u2713 \u062a\u062d\u0631\u0651\u0631 ".concat(StorageUsageViews.formatBytes(
                            timestamp));
                    AppToast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                    onDone.invoke();
                }
        }
    }
}
