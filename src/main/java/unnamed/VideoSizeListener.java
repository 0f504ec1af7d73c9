/*
 * Forwards MediaPlayer video size changes for one gallery page to
 * MediaGalleryActivity.updateVideoMatrix.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welvilin.resalaty.MediaGalleryActivity;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
   public final MediaGalleryActivity activity;
   public final MediaGalleryActivity.GalleryAdapter.PageHolder owner;

   public VideoSizeListener(MediaGalleryActivity.GalleryAdapter.PageHolder owner, MediaGalleryActivity activity) {
      super();
      this.activity = activity;
      this.owner = owner;
   }

   @Override
   public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
      // Each report passes the page holder and the new width and height. The player argument is
      // not used.
      MediaGalleryActivity.updateVideoMatrix(this.owner, width, height);
   }
}
