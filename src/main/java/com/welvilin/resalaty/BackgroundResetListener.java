/*
 * Glide listener that clears the background of the ImageView it was built with once a load
 * succeeds. Both callbacks return false, so Glide still puts the result into its target itself.
 */
package com.welvilin.resalaty;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BackgroundResetListener implements RequestListener {
   final ImageView target;

   public BackgroundResetListener(ImageView target) {
      this.target = target;
   }

   @Override
   public final boolean onLoadFailed(GlideException session, Object model, Target payload, boolean isFirstResource) {
      return false;
   }

   @Override
   public final boolean onResourceReady(Object resource, Object model, Target target, DataSource source, boolean isFirstResource) {
      if (source == null) {
         throw null;
      }
      // this.target is the stored ImageView, not the Glide Target parameter of the same name.
      this.target.setBackground(null);
      return false;
   }
}
