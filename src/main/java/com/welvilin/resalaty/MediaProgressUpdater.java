/*
 * Keeps the video scrubber and current-time label of MediaGalleryActivity in step with its player.
 * It reruns itself every 300 ms on the activity's handler until no player is left.
 */
package com.welvilin.resalaty;

import android.media.MediaPlayer;
import android.widget.TextView;

import kotlin.ranges.RangesKt;

/** Scrubber/time-label sync loop, posts itself via the handler while the media player is active. */
public final class MediaProgressUpdater implements Runnable {
    private final MediaGalleryActivity activity;

    public MediaProgressUpdater(MediaGalleryActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        MediaPlayer mp = MediaGalleryActivity.getVideoPlayer(activity);
        if (mp == null) return;
        MediaGalleryActivity.GalleryAdapter.PageHolder holder = MediaGalleryActivity.getVideoHolder(activity);
        if (holder == null) return;
        try {
            if (!MediaGalleryActivity.isUserSeeking(activity) && mp.getDuration() > 0) {
                // Skipped while the user drags. The seek bar runs from 0 to 1000, so 45000 ms into
                // a 90000 ms video gives 45000*1000/90000 = 500. The long cast keeps position*1000
                // from overflowing an int on long videos.
                holder.getSeek().setProgress(RangesKt.coerceIn((int) ((long) mp.getCurrentPosition() * 1000 / mp.getDuration()), 0, 1000));
                TextView tvCur = holder.getTvCur();
                tvCur.setText(MediaGalleryActivity.formatDuration(mp.getCurrentPosition()));
            }
        } catch (Exception ignored) {
        }
        if (MediaGalleryActivity.getVideoPlayer(activity) != null) MediaGalleryActivity.getVHandler(activity).postDelayed(this, 300);
    }
}
