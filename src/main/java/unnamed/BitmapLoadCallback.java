/*
 * Glide target that turns a loaded drawable into a bitmap for $size. It caches the bitmap in
 * AvatarLoader's bitmap cache under $k, then passes a BitmapDrawable built with the context's
 * resources to the $onReady callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.welvilin.resalaty.AvatarLoader;
import com.welvilin.resalaty.BaseActivity;
import kotlin.jvm.functions.Function1;

public final class BitmapLoadCallback extends CustomTarget {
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
    public final void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable) resource;
        Bitmap bitmap = AvatarLoader.toBitmap(drawable, this.$size);
        // The bitmap goes into the cache before the callback fires, so the cache already holds it
        // when $onReady runs.
        AvatarLoader.getBitmapCache().put(this.$k, bitmap);
        this.$onReady.invoke(new BitmapDrawable(this.$ctx.getResources(), bitmap));
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
