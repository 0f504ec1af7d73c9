/*
 * Declares one playback control type. It mixes media3 Player-style calls (playlist, seeking,
 * speed, repeat and shuffle, video surfaces, listeners) with session calls (connect, disconnect,
 * isConnected, getSessionCommands, sendCustomCommand). It also gives access to a TrackSelector and
 * the renderer count.
 */
package unnamed;

import androidx.media3.common.VideoSize;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;
import com.google.common.util.concurrent.ListenableFuture;

import android.view.SurfaceView;
import android.view.TextureView;

import java.util.List;

public interface MediaPlayerControl {
    long getContentPosition();

    long getContentDuration();

    TrackSelector getTrackSelector();

    CueGroup getCurrentCues();

    void seekBack();

    int getCurrentMediaItemIndex();

    int getAudioSessionId();

    void setRepeatMode(int repeatMode);

    void addListener(Player.Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void setVideoSurfaceView(SurfaceView videoSurfaceView);

    int getPlaybackState();

    Timeline getCurrentTimeline();

    void addMediaItem(MediaItem mediaItem);

    boolean isLoading();

    androidx.media3.common.PlaybackParameters getPlaybackParameters();

    long getBufferedPosition();

    void seekForward();

    void seekToPrevious();

    void setVideoTextureView(TextureView videoTextureView);

    void clearVideoSurface();

    /**
     * Position comes first and item index second, the reverse of media3 Player.seekTo(int, long),
     * so the arguments must not be swapped when delegating.
     */
    void seekTo(long positionMs, int mediaItemIndex);

    MediaMetadata getMediaMetadata();

    /**
     * The list is raw, so its element type is not checked at compile time.
     */
    void setMediaSources(List mediaSources);

    long getTotalBufferedDuration();

    Player.Commands getAvailableCommands();

    void play();

    SessionCommands getSessionCommands();

    void setPlaybackSpeed(float speed);

    /**
     * The outcome arrives through the returned future rather than directly, so callers must wait
     * on it or listen to it.
     */
    ListenableFuture<SessionResult> sendCustomCommand(SessionCommand command, android.os.Bundle args);

    int getCurrentWindowIndex();

    List<MediaItem> getMediaItemList();

    void connect();

    int getRepeatMode();

    float getPlaybackSpeed();

    boolean isConnected();

    long getCurrentLiveOffset();

    long getCurrentPosition();

    long getDuration();

    /**
     * This overload also fixes a start position in milliseconds.
     */
    void setMediaItem(MediaItem mediaItem, long startPositionMs);

    boolean isPlayingAd();

    boolean isPlaying();

    void setPlayWhenReady(boolean playWhenReady);

    void removeListener(Player.Listener listener);

    long getBufferedDuration();

    int getRendererCount();

    void clearVideoTextureView(TextureView videoTextureView);

    VideoSize getVideoSize();

    void prepare();

    void pause();

    int getCurrentAdGroupIndex();

    void clearVideoSurfaceView(SurfaceView videoSurfaceView);

    void release();

    void setPlaybackParameters(androidx.media3.common.PlaybackParameters parameters);

    void stop();

    void setSeekForwardIncrement(long seekForwardIncrementMs);

    void disconnect();

    /**
     * The list is raw here too, like the one in setMediaSources.
     */
    void setMediaItems(List mediaItems, int startIndex, long startPositionMs);

    /**
     * Despite its name this returns AudioAttributes; media metadata comes from getMediaMetadata.
     */
    AudioAttributes getAudioMetadata();

    void setShuffleModeEnabled(boolean shuffleModeEnabled);

    long getContentBufferedPosition();

    boolean isCurrentItemSeekable();
}
