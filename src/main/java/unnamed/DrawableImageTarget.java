/*
 * Image-load target that shows a loaded Drawable in an ImageView and remembers it, so clear
 * removes it only while the view still displays it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class DrawableImageTarget extends ViewResourceTarget {
    final ImageView imageView;
    private Drawable shown;

    public DrawableImageTarget(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    @Override
    public final void setResource(Object obj, LoadListener loadListener) {
        Drawable drawable = (Drawable) obj;
        ImageView imageView = this.imageView;
        // Tint, padding and scale type are reset on every result, so the image fills the view
        // cropped whatever the view showed before.
        imageView.setImageTintList(null);
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.shown = drawable;
        imageView.setImageDrawable(drawable);
    }

    @Override
    public final void clear() {
        // only clear the view if it still shows the drawable set here
        if (this.shown != null && this.imageView.getDrawable() == this.shown) {
            this.imageView.setImageDrawable(null);
        }
        this.shown = null;
    }

    /**
     * Placeholders are ignored, so the view keeps its current content until a resource arrives.
     */
    @Override
    public final void setPlaceholder(Drawable drawable) {
    }
}
