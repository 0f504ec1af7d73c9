/*
 * Links a gallery page's seek bar to the activity's video MediaPlayer, reading progress as
 * thousandths of the duration. Drags by the user update the page's current-time label. While the
 * finger is down the activity is flagged as seeking and its pending control-hide callback is
 * cancelled. On release the player seeks to the final position and the hide is scheduled again;
 * player calls are skipped whenever getVideoPlayer returns null.
 */
package com.welvilin.resalaty;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

public final class GallerySeekListener implements SeekBar.OnSeekBarChangeListener {
    final MediaGalleryActivity.GalleryAdapter.PageHolder holder;

    final MediaGalleryActivity galleryActivity;

    @Override
    public void onProgressChanged(SeekBar v, int p, boolean f) {
        // Only user drags update the label; progress set by code is ignored.
        if (!f) return;
        MediaGalleryActivity.GalleryAdapter.PageHolder pageHolder = holder;
        MediaGalleryActivity mediaGalleryActivity = galleryActivity;
        MediaPlayer mp = MediaGalleryActivity.getVideoPlayer(mediaGalleryActivity);
        if (mp != null) {
            TextView tvCur = pageHolder.getTvCur();
            int dur = mp.getDuration();
            // Long arithmetic keeps the product in range: a 3,000,000 ms video times 1000 exceeds
            // int, and p = 250 of 90,000 ms shows 22,500 ms.
            tvCur.setText(MediaGalleryActivity.formatDuration((int) ((long) dur * p / 1000)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar v) {
        MediaGalleryActivity.setUserSeeking(galleryActivity, true);
        MediaGalleryActivity.getVHandler(galleryActivity)
                .removeCallbacks(MediaGalleryActivity.getHideRunnable(galleryActivity));
    }

    @Override
    public void onStopTrackingTouch(SeekBar v) {
        MediaGalleryActivity.setUserSeeking(galleryActivity, false);
        MediaPlayer mp = MediaGalleryActivity.getVideoPlayer(galleryActivity);
        if (mp != null) {
            int dur = mp.getDuration();
            // The player seeks once, on release, using the bar's final progress.
            mp.seekTo((int) ((long) v.getProgress() * dur / 1000));
            galleryActivity.scheduleControlsHide();
        }
    }

    public GallerySeekListener(MediaGalleryActivity.GalleryAdapter.PageHolder pageHolder, MediaGalleryActivity mediaGalleryActivity) {
        super();
        galleryActivity = mediaGalleryActivity;
        this.holder = pageHolder;
    }
}
