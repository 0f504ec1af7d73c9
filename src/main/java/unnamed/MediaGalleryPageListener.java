/*
 * On each page change in the gallery's ViewPager2, records the new position on the activity. It
 * then refreshes the caption, favourite icon and forward-button visibility for that page and calls
 * releaseVideo.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.MediaGalleryActivity;

public final class MediaGalleryPageListener extends ViewPager2.OnPageChangeCallback {
    final MediaGalleryActivity activity;

    public MediaGalleryPageListener(MediaGalleryActivity mediaGalleryActivity) {
        this.activity = mediaGalleryActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        MediaGalleryActivity.setCurrent(this.activity, position);
        MediaGalleryActivity mediaGalleryActivity = this.activity;
        mediaGalleryActivity.updateCaption(position);
        mediaGalleryActivity.updateFavIcon();
        mediaGalleryActivity.updateForwardVisibility();
        mediaGalleryActivity.releaseVideo();
    }
}
