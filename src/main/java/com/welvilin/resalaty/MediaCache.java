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

/**
 * Chat media looked up off the main thread and kept for reuse: video frames and covers, media
 * durations, PDF facts (page count, size, first page) and prefetched audio/PDF files in the cache
 * folder. Results are handed to the callbacks on the main thread; a failure gives null.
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
        if (bytes < 1024L * 1024L) return Math.max(1L, bytes / 1024L) + " KB";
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
}
