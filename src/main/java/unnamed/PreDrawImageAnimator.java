/*
 * Places an ImageView next to a LinearLayout once, just before the next frame is drawn, and then
 * fades and scales it in when needed. It first unregisters itself, works out the image width from
 * the drawable's aspect ratio at the target height, and then positions the image. It is either
 * centred above the layout or set at a fixed left inset above it. The pivot goes at the bottom
 * centre before the image is made visible.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilin.resalaty.SpotlightTour;

public final class PreDrawImageAnimator implements ViewTreeObserver.OnPreDrawListener {
    final LinearLayout layout;
    final ImageView image;
    final int targetHeight;
    final boolean centered;
    final boolean changed;

    public PreDrawImageAnimator(LinearLayout layout, ImageView image, int targetHeight, boolean centered, boolean changed) {
        this.layout = layout;
        this.image = image;
        this.targetHeight = targetHeight;
        this.centered = centered;
        this.changed = changed;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing the listener first makes this a one-shot; left in place, it would reposition
        // the image before every frame.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        int width;
        Drawable drawable = image.getDrawable();
        if (drawable != null && drawable.getIntrinsicHeight() > 0) {
            // Example: a 200x100 drawable at targetHeight 50 gives a width of 100. A missing
            // drawable, or one without a positive height, falls back to the view's current width
            // and so avoids dividing by zero.
            width = (drawable.getIntrinsicWidth() * targetHeight) / drawable.getIntrinsicHeight();
        } else {
            width = image.getWidth();
        }
        float x;
        float xOffset;
        ImageView imageView = image;
        if (centered) {
            xOffset = layout.getX();
            // Centred mode adds half the spare width to the layout's x: a layout 300 wide with an
            // image 100 wide gives an offset of 100.
            x = (layout.getWidth() - width) / 2f;
        } else {
            x = layout.getX();
            xOffset = SpotlightTour.dp(14);
        }
        imageView.setX(xOffset + x);
        float y;
        ImageView imageView2 = image;
        if (centered) {
            // In centred mode the image's bottom edge sits dp(10) below the layout's top, so the
            // two overlap slightly.
            y = SpotlightTour.dp(10) + (layout.getY() - targetHeight);
        } else {
            y = layout.getY() - SpotlightTour.dp(66);
        }
        imageView2.setY(y);
        image.setPivotX(width / 2f);
        // Putting the pivot at the bottom centre makes the scale-in grow up and out from the
        // image's base.
        image.setPivotY(targetHeight);
        image.setVisibility(View.VISIBLE);
        // The animation runs only when changed is set or the image is not yet fully opaque, so a
        // pass over an image that is already shown does not replay it.
        if (changed || image.getAlpha() < 1f) {
            image.setAlpha(0f);
            image.setScaleX(0.82f);
            image.setScaleY(0.82f);
            image.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(360)
                    .setInterpolator(new OvershootInterpolator(2.2f))
                    .start();
        }
        // Returning true lets the current frame go ahead and draw.
        return true;
    }
}
