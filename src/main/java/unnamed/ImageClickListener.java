/*
 * Click listener holding an activity, an image view and a height value fixed at construction; each
 * click passes those three to MessagesActivity.access$showImage and ignores the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.welvilin.resalaty.MessagesActivity;

// Forwards image clicks to MessagesActivity.
public final class ImageClickListener implements View.OnClickListener {
    public final MessagesActivity activity;
    public final ImageView imageView;
    public final float maxHeight;

    public ImageClickListener(MessagesActivity activity, ImageView imageView, float maxHeight) {
        this.activity = activity;
        this.imageView = imageView;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void onClick(View view) {
        MessagesActivity.access$showImage(activity, imageView, maxHeight);
    }
}
