/*
 * Shows a person's image in an ImageView. A generated icon built from name, initials, role and
 * size is set first. The URL is then resolved through ApiClient, and only a non-null result is
 * loaded by Glide over the icon.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.MediaHelper;

public final class GlideImageLoader {
    public static final void loadImage(ImageView imageView, String displayName, String imageUrl, String initials, String role, int size) {
        // Fails fast with a NullPointerException on a null view, before any icon or load work
        // starts.
        imageView.getClass();
        MediaHelper.setIconImage(imageView, displayName, initials, role, size);
        String resolvedUrl = ApiClient.resolveUrlFor(ApiClient.INSTANCE, imageUrl);
        if(resolvedUrl == null) {
            return;
        }
        LoadTask callback = (LoadTask) Glide.with(imageView).load(resolvedUrl).c();
        callback.into(new DrawableImageTarget(imageView), null, callback, ImageExecutors.CALLBACK_EXECUTOR);
    }
}
