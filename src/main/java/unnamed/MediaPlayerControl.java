package unnamed;

import android.view.SurfaceView;
import android.view.TextureView;

import java.util.List;

/**
 * Player control interface. Parameters whose names end in Ms are in milliseconds.
 */
public interface MediaPlayerControl {
    long getContentPosition();

    long getContentDuration();

    TrackSelectorConfig getTrackSelector();

    CueList getCurrentCues();

    void seekBack();

    int getCurrentMediaItemIndex();

    int getAudioSessionId();

    void setRepeatMode(int repeatMode);

    void addListener(PlayerListener listener);

    void setMediaItem(MediaEntry mediaItem);

    void setVideoSurfaceView(SurfaceView videoSurfaceView);

    int getPlaybackState();

    PlaybackTimeline getCurrentTimeline();

    void addMediaItem(MediaEntry mediaItem);

    boolean isLoading();

    PlaybackSettings getPlaybackParameters();

    long getBufferedPosition();

    void seekForward();

    void seekToPrevious();

    void setVideoTextureView(TextureView videoTextureView);

    void clearVideoSurface();

    /**
     * The position comes first and the media item index second.
     */
    void seekTo(long positionMs, int mediaItemIndex);

    MediaDetails getMediaMetadata();

    void setMediaSources(List mediaSources);

    long getTotalBufferedDuration();

    CommandSet getAvailableCommands();

    void play();

    SessionCommandSet getSessionCommands();

    void setPlaybackSpeed(PlaybackSpeed speed);

    CommandResultFuture sendCustomCommand(CustomCommand command);

    int getCurrentWindowIndex();

    MediaItemList getMediaItemList();

    void connect();

    int getRepeatMode();

    PlaybackSpeed getPlaybackSpeed();

    boolean isConnected();

    long getCurrentLiveOffset();

    long getCurrentPosition();

    long getDuration();

    /**
     * This overload also gives the start position within the item, in milliseconds.
     */
    void setMediaItem(MediaEntry mediaItem, long startPositionMs);

    boolean isPlayingAd();

    boolean isPlaying();

    void setPlayWhenReady(boolean playWhenReady);

    void removeListener(PlayerListener listener);

    long getBufferedDuration();

    int getRendererCount();

    void clearVideoTextureView(TextureView videoTextureView);

    VideoDimensions getVideoSize();

    void prepare();

    void pause();

    int getCurrentAdGroupIndex();

    void clearVideoSurfaceView(SurfaceView videoSurfaceView);

    void release();

    void setPlaybackParameters(PlaybackSettings parameters);

    void stop();

    /**
     * The increment is in milliseconds.
     */
    void setSeekForwardIncrement(long seekForwardIncrementMs);

    void disconnect();

    /**
     * startIndex picks the first item in mediaItems, and startPositionMs is the offset into that
     * item.
     */
    void setMediaItems(List mediaItems, int startIndex, long startPositionMs);

    AudioDetails getAudioMetadata();

    void setShuffleModeEnabled(boolean shuffleModeEnabled);

    long getContentBufferedPosition();

    boolean isCurrentItemSeekable();
}
