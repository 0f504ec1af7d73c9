package unnamed;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * Prepared callback of a video preview (kind 1, the media picker's caption sheet): the clip
 * loops and starts as soon as it is ready.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoView videoView;
    private final int kind;

    public VideoPreparedListener(VideoView videoView, int kind) {
        this.videoView = videoView;
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.setLooping(true);
        videoView.start();
    }
}
