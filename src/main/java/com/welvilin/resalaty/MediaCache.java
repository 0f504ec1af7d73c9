package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import unnamed.DeliveryTask;
import android.content.SharedPreferences;
import java.util.List;
import java.util.TreeSet;
import unnamed.BookFileFilter;
import unnamed.ContextRunnable;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheEvictor;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.SimpleCache;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;
import kotlin.collections.CollectionsKt;

/**
 * Chat media looked up off the main thread and kept for reuse: video frames and covers, media
 * durations, PDF facts (page count, size, first page) and prefetched audio/PDF files in the cache
 * folder. Results are handed to the callbacks on the main thread; a failure gives null.
 * It also keeps the players' disk cache (media_cache) under the size limit set in the settings.
 */
public final class MediaCache {
    public static final MediaCache INSTANCE = new MediaCache();

    private static final ExecutorService worker = Executors.newFixedThreadPool(2);
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> frames = new LruCache<>(40);
    private static final Map<String, Long> durations = new HashMap<>();
    private static final Map<String, PdfInfo> pdfInfos = new HashMap<>();

    private MediaCache() {
    }

    /** What a PDF bubble shows: its page count, file size and a render of page 1. */
    public static final class PdfInfo {
        private final int pages;
        private final long sizeBytes;
        private final Bitmap firstPage;

        public PdfInfo(int pages, long sizeBytes, Bitmap firstPage) {
            this.pages = pages;
            this.sizeBytes = sizeBytes;
            this.firstPage = firstPage;
        }

        public final int getPages() {
            return pages;
        }

        public final long getSizeBytes() {
            return sizeBytes;
        }

        public final Bitmap getFirstPage() {
            return firstPage;
        }
    }

    /** "350 KB", "1.2 MB"; an unknown (0 or less) size gives "". */
    public static String formatSize(long bytes) {
        if (bytes <= 0) return "";
        if (bytes < BYTES_PER_MB) return Math.max(1L, bytes / 1024L) + " KB";
        return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }

    /** A blocky copy of the bitmap (1/16 of its size blown back up), used to veil media. */
    public static Bitmap pixelateBitmap(Bitmap bitmap) {
        int w = Math.max(1, bitmap.getWidth() / 16);
        int h = Math.max(1, bitmap.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
    }

    /** A frame near the start of the video at path (a file path or URL). */
    public static void loadFrame(String path, Function1 callback) {
        Bitmap cached = frames.get(path);
        if (cached != null) {
            callback.invoke(cached);
            return;
        }
        worker.execute(() -> {
            Bitmap frame = null;
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                if (path.startsWith("http")) r.setDataSource(path, new HashMap<>());
                else r.setDataSource(path);
                frame = r.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                long ms = parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                if (ms > 0) synchronized (durations) { durations.put(path, ms); }
            } catch (Exception ignored) {
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
            if (frame != null) frames.put(path, frame);
            Ref.ObjectRef result = new Ref.ObjectRef();
            result.element = frame;
            // guess: DeliveryTask's modes (all alike) in the order of this class's four lookups.
            main.post(new DeliveryTask(callback, result, 0));
        });
    }

    public static void getThumbnail(String url, Function1 callback) {
        loadFrame(url, callback);
    }

    public static void loadCover(String url, Function1 callback) {
        loadFrame(url, callback);
    }

    /** The media's length in ms (null when it cannot be read). */
    public static void getDuration(String url, Function1 callback) {
        Long known;
        synchronized (durations) { known = durations.get(url); }
        if (known != null) {
            callback.invoke(known);
            return;
        }
        worker.execute(() -> {
            Long ms = null;
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                if (url.startsWith("http")) r.setDataSource(url, new HashMap<>());
                else r.setDataSource(url);
                long v = parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                if (v > 0) ms = v;
            } catch (Exception ignored) {
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
            if (ms != null) synchronized (durations) { durations.put(url, ms); }
            Ref.ObjectRef result = new Ref.ObjectRef();
            result.element = ms;
            main.post(new DeliveryTask(callback, result, 1));
        });
    }

    /** Downloads the PDF once into the cache folder and reports its PdfInfo. */
    public static void loadPdfInfo(Function1 onInfo, Context context, String url) {
        PdfInfo known;
        synchronized (pdfInfos) { known = pdfInfos.get(url); }
        if (known != null) {
            onInfo.invoke(known);
            return;
        }
        Context app = context.getApplicationContext();
        worker.execute(() -> {
            PdfInfo info = null;
            try {
                File file = fetch(app, "pdf_cache", url);
                try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer renderer = new PdfRenderer(fd)) {
                    Bitmap first = null;
                    if (renderer.getPageCount() > 0) {
                        try (PdfRenderer.Page page = renderer.openPage(0)) {
                            int w = 360;
                            int h = Math.max(1, w * page.getHeight() / Math.max(1, page.getWidth()));
                            first = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            new Canvas(first).drawColor(Color.WHITE);
                            page.render(first, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        }
                    }
                    info = new PdfInfo(renderer.getPageCount(), file.length(), first);
                }
            } catch (Exception ignored) {
            }
            if (info != null) synchronized (pdfInfos) { pdfInfos.put(url, info); }
            Ref.ObjectRef result = new Ref.ObjectRef();
            result.element = info;
            main.post(new DeliveryTask(onInfo, result, 2));
        });
    }

    /** Downloads the audio file once into the cache folder, so playback starts at once. */
    public static void prefetchAudio(Context context, String url) {
        Context app = context.getApplicationContext();
        worker.execute(() -> {
            try {
                fetch(app, "audio_cache", url);
            } catch (Exception ignored) {
            }
        });
    }

    /** The cached file named by hash (in the PDF or audio folder), or null when none is kept. */
    public static void resolve(Function1 callback, Context context, String hash) {
        Context app = context.getApplicationContext();
        worker.execute(() -> {
            File found = null;
            for (String dir : new String[]{"pdf_cache", "audio_cache"}) {
                File f = new File(new File(app.getCacheDir(), dir), hash);
                if (f.isFile() && f.length() > 0) {
                    found = f;
                    break;
                }
            }
            Ref.ObjectRef result = new Ref.ObjectRef();
            result.element = found;
            main.post(new DeliveryTask(callback, result, 3));
        });
    }

    /** The cached copy of url in dir (downloaded first when missing); the name is the URL's hash. */
    private static File fetch(Context app, String dir, String url) throws Exception {
        File folder = new File(app.getCacheDir(), dir);
        folder.mkdirs();
        File file = new File(folder, Integer.toHexString(url.hashCode()));
        if (file.isFile() && file.length() > 0) return file;
        File part = new File(folder, file.getName() + "." + Thread.currentThread().getId() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        if (!part.renameTo(file)) throw new java.io.IOException("rename failed");
        return file;
    }

    private static long parseLong(String s) {
        try {
            return s != null ? Long.parseLong(s.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private volatile static SimpleCache cache = null;
    private volatile static SizeLimitedEvictor evictor = null;

    private static final long BYTES_PER_MB = 1024L * 1024L;
    private static final String CACHE_DIR_NAME = "media_cache";

    /**
     * The only limits, in MB, that can be stored or applied.
     */
    private static final List<Integer> LIMITS_MB = CollectionsKt.listOf(new Integer[]{250, 500, 1024, 2048});
    private static final int DEFAULT_LIMIT_MB = 1024;

    private static final String PREFS_NAME = "MediaMeta";
    private static final String PREF_KEY_LIMIT = "CACHE_LIMIT_MB";

    /**
     * Builds the cache once. The monitor makes concurrent callers share one instance.
     */
    public final synchronized SimpleCache getOrCreateCache(Context context) {
        SimpleCache currentCache = cache;
        if (currentCache == null) {
            // With the default limit this is 1024 * 1048576 = 1073741824 bytes.
            long maxBytes = getCacheLimitMb(context) * BYTES_PER_MB;
            evictor = new SizeLimitedEvictor(maxBytes);
            File dir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR_NAME);
            Context applicationContext = context.getApplicationContext().getApplicationContext();
            // The provider opens "exoplayer_internal.db", version 1.
            StandaloneDatabaseProvider provider = new StandaloneDatabaseProvider(applicationContext);
            currentCache = new SimpleCache(dir, evictor, provider);
            cache = currentCache;
        }
        return currentCache;
    }

    public final synchronized void clearAll(Context context) {
        try {
            SimpleCache currentCache = cache;
            if (currentCache != null) {
                currentCache.release();
            }
        } catch (Exception ignored) { }
        // Cleared even if releasing the cache failed, so the next getOrCreateCache builds a fresh
        // cache with the current limit.
        cache = null;
        evictor = null;
        try {
            File dir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR_NAME);
            FilesKt.deleteRecursively(dir);
        } catch (Exception ignored) { }
        deleteCacheFiles(context);
        final Context ctx = context.getApplicationContext();
        new Thread(new ContextRunnable(ctx, 4)).start();
        new Handler(Looper.getMainLooper()).post(new ContextRunnable(ctx, 5));
    }

    public static void deleteCacheFiles(Context context) {
        try {
            File cacheDir = context.getApplicationContext().getCacheDir();
            File[] listFiles = cacheDir.listFiles(new BookFileFilter());
            if (listFiles != null) {
                for (File file : listFiles) {
                    file.delete();
                }
            }
        } catch (Exception ignored) { }
    }

    public static List<Integer> getLimitOptions() {
        return LIMITS_MB;
    }

    public static int getCacheLimitMb(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Integer stored = prefs.getInt(PREF_KEY_LIMIT, DEFAULT_LIMIT_MB);
        // A stored value not in LIMITS_MB, for example 300, falls back to the default of 1024 MB.
        if (!LIMITS_MB.contains(stored)) {
            stored = null;
        }
        return stored != null ? stored : DEFAULT_LIMIT_MB;
    }

    public final void setCacheLimitMb(int mb, Context context) {
        // Values outside LIMITS_MB are ignored without storing anything.
        if (LIMITS_MB.contains(mb)) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit().putInt(PREF_KEY_LIMIT, mb).apply();
            // Creates the cache if needed so that evictor is set before the new limit is applied
            // to it.
            SimpleCache currentCache = getOrCreateCache(context);
            SizeLimitedEvictor ev = evictor;
            if (ev != null) {
                // The long constant keeps the product in long. For example, 2048 * 1048576 =
                // 2147483648 would overflow an int.
                ev.setMaxBytes(mb * BYTES_PER_MB);
                new Thread(new UiTask(ev, 1, currentCache)).start();
            }
        }
    }

    public final CacheUsage getUsage(Context context) {
        File cacheDir = context.getApplicationContext().getCacheDir();
        File[] cacheFiles = cacheDir.listFiles();
        if (cacheFiles == null) {
            cacheFiles = new File[0];
        }

        long total = 0L;
        for (File file : cacheFiles) {
            String name = file.getName();
            if (StringsKt.startsWith(name, "book_", false) || StringsKt.startsWith(name, "imgbook_", false)) {
                total += getFolderSize(file);
            }
        }

        long mediaTotal = 0L;
        for (File file : cacheFiles) {
            if (StringsKt.startsWith(file.getName(), "img_", false)) {
                mediaTotal += getFolderSize(file);
            }
        }
        // A missing folder counts as 0, since File.length returns 0 for a missing file.
        long imageManagerSize = getFolderSize(new File(cacheDir, "image_manager_disk_cache"));
        long imagesSize = mediaTotal + imageManagerSize;

        long mediaCacheSize;
        try {
            SimpleCache currentCache = getOrCreateCache(context);
            // Reads the cache size under the cache's monitor. Any failure reports media as 0.
            synchronized (currentCache) {
                mediaCacheSize = currentCache.getCacheSpace();
            }
        } catch (Exception e) {
            mediaCacheSize = 0L;
        }

        return new CacheUsage(mediaCacheSize, total, imagesSize);
    }

    /**
     * Recursive. A directory whose listing fails counts as 0 bytes.
     */
    public static final long getFolderSize(File file) {
        if (file.isDirectory()) {
            long sum = 0L;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    sum += getFolderSize(child);
                }
            }
            return sum;
        }
        return file.length();
    }

    public static final class CacheUsage {
        private final long media;
        private final long books;
        private final long images;

        public CacheUsage(long media, long books, long images) {
            this.media = media;
            this.books = books;
            this.images = images;
        }

        public final long getMedia() {
            return media;
        }

        public final long getBooks() {
            return books;
        }

        public final long getImages() {
            return images;
        }

        public final long getTotal() {
            return media + books + images;
        }

        @Override
        public final String toString() {
            return "Usage(media=" + media + ", books=" + books + ", images=" + images + ")";
        }

        @Override
        public final int hashCode() {
            int h = Long.hashCode(media);
            h = h * 31 + Long.hashCode(books);
            return h * 31 + Long.hashCode(images);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CacheUsage)) return false;
            CacheUsage that = (CacheUsage) other;
            if (media != that.media) return false;
            if (books != that.books) return false;
            return images == that.images;
        }
    }

    /**
     * Tracks the sum of span.length over the spans it has seen. Once that sum exceeds maxBytes, it
     * evicts spans in comparator order.
     */
    public static final class SizeLimitedEvictor implements CacheEvictor {
        private long current;
        private volatile long maxBytes;
        private final TreeSet<CacheSpan> spans;

        public SizeLimitedEvictor(long maxBytes) {
            this.maxBytes = maxBytes;
            // Least recently touched first; equal times fall back to the spans' own order.
            this.spans = new TreeSet<>((a, b) -> a.lastTouchTimestamp == b.lastTouchTimestamp
                    ? a.compareTo(b) : (a.lastTouchTimestamp < b.lastTouchTimestamp ? -1 : 1));
        }

        @Override
        public final boolean requiresCacheSpanTouches() {
            return true;
        }

        @Override
        public final void onCacheInitialized() {
        }

        @Override
        public final void onSpanAdded(Cache cache, CacheSpan span) {
            TreeSet<CacheSpan> spans = this.spans;
            synchronized (this) {
                spans.add(span);
                current += span.length;
            }
            evictSpans(cache, 0L);
        }

        @Override
        public final void onSpanRemoved(Cache cache, CacheSpan span) {
            span.getClass();
            TreeSet<CacheSpan> spans = this.spans;
            synchronized (this) {
                if (spans.remove(span)) {
                    current -= span.length;
                }
            }
        }

        @Override
        public final void onStartFile(Cache cache, String key, long offset, long position) {
            cache.getClass();
            key.getClass();
            // A position of -1 makes no room. Any other value is the number of bytes to free in
            // addition to the tracked total.
            if (position != -1) {
                evictSpans(cache, position);
            }
        }

        @Override
        public final void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
            onSpanRemoved(cache, oldSpan);
            onSpanAdded(cache, newSpan);
        }

        // Removes spans in set order until the tracked size plus the extra bytes fits within maxBytes.
        public final void evictSpans(Cache cache, long bytesToFree) {
            while (true) {
                CacheSpan candidate = null;
                synchronized (this) {
                    if (current + bytesToFree > maxBytes && !spans.isEmpty()) {
                        candidate = spans.first();
                    }
                }
                CacheSpan target = candidate;
                if (target == null) break;
                try {
                    synchronized (cache) {
                        cache.removeSpan(target);
                    }
                } catch (Exception ignored) { }
                TreeSet<CacheSpan> spans = this.spans;
                synchronized (this) {
                    // Dropped from the set even when the cache call above failed, so the loop
                    // always moves on to the next span. If the cache already reported the removal
                    // through b, remove returns false and current is not reduced twice.
                    if (spans.remove(target)) {
                        current -= target.length;
                    }
                }
            }
        }

        /**
         * Does not evict by itself. Trimming happens on the next eviction pass.
         */
        public final void setMaxBytes(long value) {
            maxBytes = value;
        }
    }
}
