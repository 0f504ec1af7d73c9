/*
 * RatingBar that loads attributes into its tint helper. Once that helper holds a sample tile
 * bitmap, the bar's width is the tile width times the star count.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.welvilin.resalaty.R;

public final class TintRatingBar extends RatingBar {
    public final BitmapLoaderRef tintHelper;

    public TintRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.tintHelper = new BitmapLoaderRef(1, this);
        this.tintHelper.loadFromAttributes(attributeSet, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int i, int i2) {
        int numStars;
        super.onMeasure(i, i2);
        Bitmap bitmap = (Bitmap) this.tintHelper.sampleTile;
        if (bitmap != null) {
            // For a 24-pixel tile and 5 stars, the desired width is 120, which resolveSizeAndState
            // then fits to the width spec. The measured height stays as it was.
            numStars = View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), i, 0);
            setMeasuredDimension(numStars, getMeasuredHeight());
        }
    }
}
