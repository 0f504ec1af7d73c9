package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welvilin.resalaty.AvatarLoader;
import com.welvilin.resalaty.BaseActivity;

public final class BitmapLoadCallback extends BitmapTarget {
    final int $size;
    final String $k;
    final Function1 $onReady;
    final Context $ctx;

    public BitmapLoadCallback(int i, DrawableCallback drawableCallback, BaseActivity baseActivity, String str) {
        super();
        this.$size = i;
        this.$k = str;
        this.$onReady = drawableCallback;
        this.$ctx = baseActivity;
    }

    @Override
    public final void onResourceReady(Object resource, LoadListener transition) {
        Drawable drawable = (Drawable) resource;
        Bitmap bitmap = AvatarLoader.toBitmap(drawable, this.$size);
        AvatarLoader.getBitmapCache().put(this.$k, bitmap);
        this.$onReady.invoke(new BitmapDrawable(this.$ctx.getResources(), bitmap));
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }
}
