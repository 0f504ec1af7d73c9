/*
 * Receives a drawable loaded by Glide, converts it to a bitmap through AvatarLoader.toBitmap with
 * 256, caches it under the key, and shows it only if the image view is still bound to that key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.welvilin.resalaty.AvatarLoader;

public final class ImageLoadTarget extends CustomTarget {
   final String key;
   final ImageView imageView;

   public ImageLoadTarget(String key, ImageView imageView) {
      this.key = key;
      this.imageView = imageView;
   }

   @Override
   public final void onResourceReady(Object resource, Transition listener) {
      Drawable drawable = (Drawable)resource;
      Bitmap bitmap = AvatarLoader.toBitmap(drawable, 256);
      AvatarLoader.getBitmapCache().put(this.key, bitmap);
      // The view may have been rebound to another key during the load; this check keeps a late
      // result from overwriting the newer image, and caching happens either way.
      if (AvatarLoader.isBoundTo(this.imageView, this.key)) {
         this.imageView.setImageBitmap(bitmap);
      }
   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
   }
}
