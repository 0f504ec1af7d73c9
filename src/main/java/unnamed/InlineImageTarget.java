package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for an image inside an article body: shows the loaded picture at its own height
 * and hides the placeholder box when the image cannot be loaded.
 */
public final class InlineImageTarget extends CustomViewTarget<ImageView, Drawable> {

    public InlineImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        view.setMinimumHeight(0);
        view.setImageDrawable(resource);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }
}
