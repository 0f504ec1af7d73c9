/*
 * Loads downloadable fonts synchronously and caches each resulting Typeface under a key built from
 * the requests and the style. buildKey joins each request's identifier with the style. fetchFont
 * checks the shared LRU cache under that key, then fetches the requests in order, maps any failure
 * to a status code, and builds a Typeface. Fallbacks are used when several font arrays were
 * collected on Android Q or newer. The executor, lock and requestLimiter are set up here for
 * callers; fetchFont itself uses only the cache.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    /**
     * Holds up to 16 typefaces keyed by buildKey output; once full, the least recently used entry
     * is evicted.
     */
    public static final androidx.collection.LruCache<String, Typeface> fontCache = new androidx.collection.LruCache<>(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final androidx.collection.SimpleArrayMap requestLimiter;

    static {
        // Background-priority worker threads named fonts-androidx.
        java.util.concurrent.ThreadFactory callback = runnable -> new Thread(() -> {
            // Priority 10 is the platform's background thread priority, keeping font loading below
            // UI work.
            android.os.Process.setThreadPriority(10);
            runnable.run();
        }, "fonts-androidx");
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Zero core threads, a maximum of one, and core timeout allowed give at most one worker,
        // which exits after 10 seconds idle; extra tasks wait in the unbounded deque.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, timeUnit, linkedBlockingDeque, callback);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        requestLimiter = new androidx.collection.SimpleArrayMap();
    }

    /**
     * Example: two requests with identifiers a and b and style 1 give "a-1;b-1". The semicolon
     * goes only between entries, and an empty list gives an empty string.
     */
    public static String buildKey(int style, List list) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            androidx.core.provider.FontRequest fontSpec = (androidx.core.provider.FontRequest) list.get(index);
            sb.append(fontSpec.getIdentifier());
            sb.append("-");
            sb.append(style);
            if (index < list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Returns a StatusResult holding either the typeface or a code. The code is -1 when the
     * provider package is not found, -2 or -3 for a failed fetch status, 1 when the first request
     * returned no fonts, a positive font result code, or -3 when creation fails. On a cache miss
     * element 0 is fetched, so an empty list throws.
     */
    public static StatusResult fetchFont(String key, Context context, List list, int style) {
        androidx.collection.LruCache<String, Typeface> typefaceCache = fontCache;
        Trace.beginSection("getFontSync");
        try {
            Typeface typeface = typefaceCache.get(key);
            if (typeface != null) {
                return new StatusResult(typeface);
            }
            try {
                // Fetches each request of the fallback chain in order, stopping at a failed status.
                androidx.core.provider.FontsContractCompat.FontFamilyResult fetchResult = androidx.core.provider.FontsContractCompat.fetchFonts(context, null, (androidx.core.provider.FontRequest) list.get(0));
                // The first request can contribute several font arrays through its fallbacks; each
                // later request appends exactly one array.
                List fonts = new java.util.ArrayList(fetchResult.getFontsWithFallbacks());
                int statusCode = fetchResult.getStatusCode();
                // The loop stops at the first non-zero status, so no later requests are fetched,
                // though the failing request's fonts are still appended.
                for (int i = 1; i < list.size() && statusCode == 0; i++) {
                    androidx.core.provider.FontsContractCompat.FontFamilyResult next = androidx.core.provider.FontsContractCompat.fetchFonts(context, null, (androidx.core.provider.FontRequest) list.get(i));
                    statusCode = next.getStatusCode();
                    fonts.add(next.getFonts());
                }
                // Maps the fetch status to a result code; 0 means the fonts are ready.
                int result = 0;
                if (statusCode != 0) {
                    // Status 1 maps to -2 and any other failure to -3; for example, status 2
                    // yields -3.
                    result = (statusCode == 1) ? -2 : -3;
                } else {
                    androidx.core.provider.FontsContractCompat.FontInfo[] fontFileResults = (androidx.core.provider.FontsContractCompat.FontInfo[]) fonts.get(0);
                    if (fontFileResults != null && fontFileResults.length != 0) {
                        int resultCode = 0;
                        // Stops at the first font whose result code is not OK. A negative code
                        // then becomes -3, and a positive code is returned as it is.
                        for (androidx.core.provider.FontsContractCompat.FontInfo fontFileResult : fontFileResults) {
                            resultCode = fontFileResult.getResultCode();
                            if (resultCode != androidx.core.provider.FontsContractCompat.Columns.RESULT_CODE_OK) {
                                break;
                            }
                        }
                        if (resultCode != androidx.core.provider.FontsContractCompat.Columns.RESULT_CODE_OK) {
                            result = resultCode < 0 ? -3 : resultCode;
                        }
                    } else {
                        // An empty or missing first font array yields 1.
                        result = 1;
                    }
                }
                if (result != 0) {
                    return new StatusResult(result);
                }
                Typeface created;
                // The fallback builder is used only when more than one array was collected on Q or
                // newer; otherwise only the first array is turned into a typeface.
                if (fonts.size() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Trace.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                    try {
                        created = androidx.core.graphics.TypefaceCompat.createFromFontInfoWithFallback(context, null, fonts, style);
                    } finally {
                        Trace.endSection();
                    }
                } else {
                    androidx.core.provider.FontsContractCompat.FontInfo[] fontFiles = (androidx.core.provider.FontsContractCompat.FontInfo[]) fonts.get(0);
                    Trace.beginSection("TypefaceCompat.createFromFontInfo");
                    try {
                        created = androidx.core.graphics.TypefaceCompat.createFromFontInfo(context, null, fontFiles, style);
                    } finally {
                        Trace.endSection();
                    }
                }
                if (created != null) {
                    // Only successful creations are cached, so a failure is retried in full on the
                    // next call with the same key.
                    typefaceCache.put(key, created);
                    return new StatusResult(created);
                }
                return new StatusResult(-3);
            } catch (PackageManager.NameNotFoundException e) {
                return new StatusResult(-1);
            }
        } finally {
            // Closes the outer trace section on every return path, including the early cache hit.
            Trace.endSection();
        }
    }
}
