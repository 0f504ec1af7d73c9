package unnamed;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.media3.common.util.BitmapLoader;
import androidx.media3.session.CacheBitmapLoader;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Several small helpers chosen by kind.
 * <ul>
 * <li>1: the tint helper of a rating bar (the target): loadFromAttributes turns bitmap progress
 * drawables into repeating tiles and keeps the first tile bitmap in sampleTile, which the bar
 * uses to measure itself.</li>
 * <li>4: a media bitmap loader over the target loader that remembers the last loaded or decoded
 * bitmap, so the same artwork is not loaded again for every notification update.</li>
 * <li>any other kind (for example 6, built from a Context): just holds the target in h.</li>
 * </ul>
 * The one-argument constructor holds a shared encoder (in d) for request configuration.
 */
public final class BitmapLoaderRef implements BitmapLoader {
    private static final int[] TINT_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    public final int kind;
    public final Object h;
    public Object d;
    public Object sampleTile;
    private final BitmapLoader cache;

    public BitmapLoaderRef(int kind, Object target) {
        this.kind = kind;
        this.h = target;
        this.cache = kind == 4 ? new CacheBitmapLoader((BitmapLoader) target) : null;
    }

    public BitmapLoaderRef(Object encoder) {
        this.kind = 0;
        this.h = null;
        this.d = encoder;
        this.cache = null;
    }

    // ---- kind 1: progress/rating bar tiles ----

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        ProgressBar view = (ProgressBar) this.h;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, TINT_ATTRS, defStyleAttr, 0);
        try {
            Drawable indeterminate = a.getDrawable(0);
            if (indeterminate != null) {
                view.setIndeterminateDrawable(tileifyIndeterminate(indeterminate));
            }
            Drawable progress = a.getDrawable(1);
            if (progress != null) {
                view.setProgressDrawable(tileify(progress, false));
            }
        } finally {
            a.recycle();
        }
    }

    /** Bitmap drawables become repeating tiles; in a layer list the progress layers are clipped. */
    private Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            int n = background.getNumberOfLayers();
            Drawable[] layers = new Drawable[n];
            for (int i = 0; i < n; i++) {
                int id = background.getId(i);
                layers[i] = tileify(background.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable result = new LayerDrawable(layers);
            for (int i = 0; i < n; i++) {
                result.setId(i, background.getId(i));
                result.setLayerGravity(i, background.getLayerGravity(i));
                result.setLayerWidth(i, background.getLayerWidth(i));
                result.setLayerHeight(i, background.getLayerHeight(i));
                result.setLayerInsetLeft(i, background.getLayerInsetLeft(i));
                result.setLayerInsetRight(i, background.getLayerInsetRight(i));
                result.setLayerInsetTop(i, background.getLayerInsetTop(i));
                result.setLayerInsetBottom(i, background.getLayerInsetBottom(i));
            }
            return result;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap tile = bitmapDrawable.getBitmap();
            if (this.sampleTile == null) {
                this.sampleTile = tile;
            }
            ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(new float[]{5, 5, 5, 5, 5, 5, 5, 5}, null, null));
            shape.getPaint().setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            shape.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            return clip ? new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shape;
        }
        return drawable;
    }

    /** Each frame of an animated indeterminate drawable is tiled; the frame timing is kept. */
    private Drawable tileifyIndeterminate(Drawable drawable) {
        if (!(drawable instanceof AnimationDrawable)) {
            return drawable;
        }
        AnimationDrawable background = (AnimationDrawable) drawable;
        AnimationDrawable result = new AnimationDrawable();
        result.setOneShot(background.isOneShot());
        for (int i = 0; i < background.getNumberOfFrames(); i++) {
            Drawable frame = tileify(background.getFrame(i), true);
            frame.setLevel(10000);
            result.addFrame(frame, background.getDuration(i));
        }
        result.setLevel(10000);
        return result;
    }

    // ---- kind 4: cached bitmap loading ----

    @Override
    public boolean supportsMimeType(String mimeType) {
        return this.cache.supportsMimeType(mimeType);
    }

    @Override
    public ListenableFuture<Bitmap> decodeBitmap(byte[] data) {
        return this.cache.decodeBitmap(data);
    }

    @Override
    public ListenableFuture<Bitmap> loadBitmap(Uri uri) {
        return this.cache.loadBitmap(uri);
    }
}
