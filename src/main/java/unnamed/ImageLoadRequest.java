package unnamed;

import android.graphics.drawable.Drawable;

/** Receives the drawable that AvatarLoader.loadThumbnail loads. */
public interface ImageLoadRequest {
    void setDrawable(Drawable drawable);
}
