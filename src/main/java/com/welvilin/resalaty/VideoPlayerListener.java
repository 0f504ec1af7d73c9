/*
 * Media3 player listener that mirrors playback in VideoPlayerActivity. It swaps the play/pause
 * icon, ducks background music while playing and unducks it otherwise. It shows the loading view
 * only while buffering, hides the error card once ready, and shows the error card and controls on
 * a player error. It also switches to landscape once, for a wide first video size, and at playback
 * end stores position 0 and schedules a follow-up action.
 */
package com.welvilin.resalaty;

import android.view.View;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import unnamed.BackgroundMusicPlayer;
import unnamed.VideoPlayerAction;

public final class VideoPlayerListener implements Player.Listener {
    final VideoPlayerActivity activity;

    public VideoPlayerListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        VideoPlayerActivity.getBtnPlay(activity).setImageResource(isPlaying ? R.drawable.ic_vp_pause : R.drawable.ic_vp_play);
        BackgroundMusicPlayer musicPlayer = BackgroundMusicPlayer.INSTANCE;
        musicPlayer.getClass();
        if (isPlaying) {
            BackgroundMusicPlayer.duck();
        } else {
            BackgroundMusicPlayer.unduck();
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        videoSize.getClass();
        int height = videoSize.height;
        int width = videoSize.width;
        // Turns to landscape once, for wide videos only
        if (!VideoPlayerActivity.getDidAutoLandscape(activity) && width > 0 && height > 0) {
            // Marked before the width check and only for a nonzero size, so e.g. a first size of
            // 720x1280 marks it without rotating and no later size rotates, while 1920x1080
            // rotates; zero sizes leave it unmarked.
            VideoPlayerActivity.markAutoLandscape(activity);
            if (width > height) {
                // Orientation 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
                activity.setRequestedOrientation(6);
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // States 2, 3 and 4 are Player.STATE_BUFFERING, STATE_READY and STATE_ENDED.
        VideoPlayerActivity.getLoadingView(activity).setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 3) {
            VideoPlayerActivity.getErrorCard(activity).setVisibility(View.GONE);
        }
        if (state == 4) {
            // At the end the stored position becomes 0 instead of the end point, and the
            // VideoPlayerAction is posted to run 1400 ms later on the ui view.
            activity.savePosition(0L);
            VideoPlayerActivity.getUi(activity).postDelayed(new VideoPlayerAction(activity, 7), 1400L);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        error.getClass();
        VideoPlayerActivity.getLoadingView(activity).setVisibility(View.GONE);
        VideoPlayerActivity.getErrorCard(activity).setVisibility(View.VISIBLE);
        activity.setControlsVisible(true);
    }
}
