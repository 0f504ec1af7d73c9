/*
 * Prepares picked media for sending in two phases on one Runnable class, selected by type. The
 * type-0 instance resolves each uri to a file, optionally downscales and re-encodes images as
 * JPEG, and collects the files with their matching captions. It then posts a type-1 instance
 * through runOnUiThread, which hands the files to MessagesActivity.sendAttachments unless the
 * activity is finishing or destroyed. Both phases share the activity, the send options and the
 * overall caption.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.MessagesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

public final class ImageCompressTask implements Runnable {
    /**
     * 0 for the compress phase (first constructor) and 1 for the send phase (second constructor);
     * run switches on it.
     */
    public final int type;
    /**
     * Holds the input uris in phase 0; in phase 1 it holds the resolved Files instead.
     */
    public final ArrayList uris;
    public final MessagesActivity activity;
    public final MediaPickerSheet.SendOptions callback;
    /**
     * In phase 0, the per-uri captions, indexed like uris; in phase 1, the per-file captions, kept
     * in step with the files list.
     */
    public final ArrayList captions;
    public final String caption;

    public ImageCompressTask(ArrayList uris, MessagesActivity activity, MediaPickerSheet.SendOptions callback, ArrayList captions, String caption) {
        this.type = 0;
        this.uris = uris;
        this.activity = activity;
        this.callback = callback;
        this.captions = captions;
        this.caption = caption;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ArrayList files = new ArrayList();
                ArrayList fileCaptions = new ArrayList();
                int index = 0;
                for (Object obj : this.uris) {
                    // The index is tracked by hand; the negative branch only catches int overflow
                    // of the counter.
                    int nextIndex = index + 1;
                    if (index >= 0) {
                        Uri uri = (Uri) obj;
                        int defaultMode = MessagesActivity.DEFAULT_MODE;
                        // Power-of-two decode subsample; it stays 1 for images whose long edge is
                        // under 3840 px.
                        int sampleSize = 1;
                        // Uris that do not resolve to a file are skipped together with their
                        // caption. Captions are looked up by the original index, so they stay
                        // matched to their uri.
                        File file = this.activity.resolveFile(uri, index);
                        if (file != null) {
                            // Downscale and re-encode images unless the original was requested
                            if (!this.callback.isOriginal()) {
                                // Only these four extensions are compressed; files with any other
                                // extension pass through unchanged.
                                String lowerCase = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                                if (ArraysKt.toList(new String[]{"jpg", "jpeg", "png", "webp"}).contains(lowerCase)) {
                                    // Any failure during compression is swallowed, and the file is
                                    // sent as resolved.
                                    try {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // A bounds-only decode reads the dimensions without
                                        // allocating pixels.
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                        int width = options.outWidth;
                                        int height = options.outHeight;
                                        int max = Math.max(width, height);
                                        // A zero or negative size means the bounds decode failed,
                                        // so the file is left as it is.
                                        if (max > 0) {
                                            // Doubles sampleSize while the subsampled long edge
                                            // would still be at least 1920. Example with an 8000
                                            // px edge: 8000/2 = 4000 and 8000/4 = 2000 keep going,
                                            // 8000/8 = 1000 stops, so sampleSize is 4 and the
                                            // decode is about 2000 px.
                                            while (true) {
                                                int doubledSample = sampleSize * 2;
                                                if (max / doubledSample < 1920) {
                                                    break;
                                                } else {
                                                    sampleSize = doubledSample;
                                                }
                                            }
                                            String absolutePath = file.getAbsolutePath();
                                            BitmapFactory.Options options2 = new BitmapFactory.Options();
                                            options2.inSampleSize = sampleSize;
                                            Bitmap decodeFile = BitmapFactory.decodeFile(absolutePath, options2);
                                            // A null decode leaves the original file in place.
                                            if (decodeFile != null) {
                                                float rotation = 0.0f;
                                                // EXIF orientation values 3, 6 and 8 map to
                                                // rotations of 180, 90 and 270 degrees; any other
                                                // value, or a failure to read EXIF, leaves the image
                                                // unrotated.
                                                try {
                                                    int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", 1);
                                                    if (orientation != 3) {
                                                        if (orientation == 6) {
                                                            rotation = 90.0f;
                                                        } else if (orientation == 8) {
                                                            rotation = 270.0f;
                                                        }
                                                    } else {
                                                        rotation = 180.0f;
                                                    }
                                                } catch (Exception unused) {
                                                }
                                                // Brings the long edge down to exactly 1920 after
                                                // subsampling. For example, a 2000 px decode gets
                                                // scale 0.96, while images already at or below 1920
                                                // get 1.0 and keep their size.
                                                float scale = Math.min(1.0f, 1920.0f / Math.max(decodeFile.getWidth(), decodeFile.getHeight()));
                                                Matrix matrix = new Matrix();
                                                if (scale < 1.0f) {
                                                    matrix.postScale(scale, scale);
                                                }
                                                if (rotation != 0.0f) {
                                                    matrix.postRotate(rotation);
                                                }
                                                Bitmap createBitmap;
                                                // A new bitmap is created only when scaling or
                                                // rotation applies; otherwise the decoded bitmap is
                                                // written directly.
                                                if (scale < 1.0f || rotation != 0.0f) {
                                                    createBitmap = Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.getWidth(), decodeFile.getHeight(), matrix, true);
                                                } else {
                                                    createBitmap = decodeFile;
                                                }
                                                File cacheDir = this.activity.getCacheDir();
                                                long currentTimeMillis = System.currentTimeMillis();
                                                String baseName = FilesKt.getNameWithoutExtension(file);
                                                // The output is named cmp_<millis>_<base name>.jpg
                                                // in the cache directory, and it is always JPEG at
                                                // quality 85, whatever the source format.
                                                StringBuilder sb = new StringBuilder("cmp_");
                                                sb.append(currentTimeMillis);
                                                sb.append("_");
                                                sb.append(baseName);
                                                sb.append(".jpg");
                                                File compressedFile = new File(cacheDir, sb.toString());
                                                FileOutputStream fileOutputStream = new FileOutputStream(compressedFile);
                                                try {
                                                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                                                } catch (Throwable th) {
                                                    CloseableKt.closeFinally(fileOutputStream, th);
                                                    throw th;
                                                }
                                                fileOutputStream.close();
                                                // Frees the transformed copy (when it is separate)
                                                // and the decoded bitmap once the file is written.
                                                if (createBitmap != decodeFile) {
                                                    createBitmap.recycle();
                                                }
                                                decodeFile.recycle();
                                                long originalLength = file.length();
                                                long compressedLength = compressedFile.length();
                                                // The compressed copy replaces the original only if
                                                // it is non-empty and strictly smaller, and in that
                                                // case the original file is deleted; otherwise the
                                                // copy is discarded. For example, a 3 MB original
                                                // with a 900 KB copy sends the copy.
                                                if (1 <= compressedLength && compressedLength < originalLength) {
                                                    file.delete();
                                                    file = compressedFile;
                                                } else {
                                                    compressedFile.delete();
                                                }
                                            }
                                        }
                                    } catch (Throwable unused2) {
                                    }
                                }
                            }
                            files.add(file);
                            // getOrNull returns null past the end of captions, so missing captions
                            // become empty strings.
                            String fileCaption = (String) CollectionsKt.getOrNull(this.captions, index);
                            fileCaptions.add(fileCaption != null ? fileCaption : "");
                        }
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                // Posts the results as a type-1 task even when every uri was skipped; the send
                // phase then does nothing for the empty list.
                this.activity.runOnUiThread(new ImageCompressTask(this.activity, files, this.caption, fileCaptions, this.callback));
                return;
            default:
                // The activity may have closed during compression; in that case the send is
                // dropped without notice.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    if (!this.uris.isEmpty()) {
                        // Passes the shared caption, the per-file captions and the album and
                        // as-files flags taken from the send options.
                        MessagesActivity.sendAttachments(this.activity, this.uris, this.caption, this.captions, this.callback.isAlbum(), this.callback.isAsFiles(), null);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Send-phase constructor. Its parameter order differs from the first constructor, and uris
     * receives the list of resolved Files.
     */
    public ImageCompressTask(MessagesActivity activity, ArrayList uris, String caption, ArrayList captions, MediaPickerSheet.SendOptions callback) {
        this.type = 1;
        this.activity = activity;
        this.uris = uris;
        this.caption = caption;
        this.captions = captions;
        this.callback = callback;
    }
}
