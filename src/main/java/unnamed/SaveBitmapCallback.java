/*
 * Saves a bitmap delivered to a Glide CustomTarget into the device image gallery for a
 * MediaGalleryActivity, then reports the outcome with a short toast. Below API 29 it goes through
 * MediaStore.Images.Media.insertImage. From API 29 it inserts a MediaStore row with a relative
 * path under Pictures and writes the JPEG itself.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.MediaGalleryActivity;

import java.io.OutputStream;

public final class SaveBitmapCallback extends CustomTarget {

    /**
     * Serves both as the Context for content resolver calls and as the host of the toasts.
     */
    final MediaGalleryActivity activity;

    public SaveBitmapCallback(MediaGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResourceReady(Object bitmap, Transition loadedFrom) {
        // The target must be loaded as a Bitmap; any other resource type fails this cast.
        Bitmap bitmap2 = (Bitmap)bitmap;
        MediaGalleryActivity context = this.activity;
        int unset = MediaGalleryActivity.UNSET;
        // The file name is built from the current time in milliseconds, so each save gets its own
        // .jpg name.
        String concat = AnimatorValues.concatWithLong("resalaty_", ".jpg", System.currentTimeMillis());
        try {
            if (Build.VERSION.SDK_INT < 29) {
                ContentResolver contentResolver = context.getContentResolver();
                MediaStore.Images.Media.insertImage(contentResolver, bitmap2, concat, "Resalaty");
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", concat);
                contentValues.put("mime_type", "image/jpeg");
                // Puts the file in a subfolder of the public Pictures directory; this column needs
                // API 29, which is why the code branches on the version.
                contentValues.put("relative_path", (Environment.DIRECTORY_PICTURES + "/Resalaty"));
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri uri3 = contentResolver.insert(uri2, contentValues);
                // If the insert yields no URI, or the stream cannot be opened, nothing is written.
                if (uri3 != null) {
                    ContentResolver contentResolver2 = context.getContentResolver();
                    OutputStream outputStream2 = contentResolver2.openOutputStream(uri3);
                    if (outputStream2 != null) {
                        try {
                            // JPEG quality 95 out of 100.
                            bitmap2.compress(Bitmap.CompressFormat.JPEG, 95, outputStream2);
                        } catch (Throwable cause) {
                            // close the stream while keeping the original failure
                            CloseUtils.closeFinally(outputStream2, cause);
                            throw cause;
                        }
                        // The stream is closed here on the normal path; on failure, closeFinally
                        // closes it and the original throwable is rethrown.
                        outputStream2.close();
                    }
                }
            }
        } catch (Exception e) {
            AppToast.INSTANCE.getClass();
            String message = "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062d\u0641\u0638 \u0641\u064a \u0627\u0644\u0645\u0639\u0631\u0636";
            // Any Exception from either branch ends here with this toast and no second toast; a
            // duration of 0 is Toast.LENGTH_SHORT.
            AppToast.makeText(context, message, 0).show();
            return;
        }
        try {
            AppToast.INSTANCE.getClass();
            String message = "\u062a\u0645 \u0627\u0644\u062d\u0641\u0638 \u0641\u064a \u0627\u0644\u0645\u0639\u0631\u0636 \u2713";
            AppToast.makeText(context, message, 0).show();
            return;
        }
        catch (Exception e2) {
            AppToast.INSTANCE.getClass();
            String message = "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062d\u0641\u0638 \u0641\u064a \u0627\u0644\u0645\u0639\u0631\u0636";
            AppToast.makeText(context, message, 0).show();
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
