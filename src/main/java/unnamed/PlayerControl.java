/*
 * Declares the operations a media player is driven through: loading one or many MediaItems with
 * optional start positions, preparing, playing, pausing, stopping and seeking, reading positions,
 * durations and buffering as long values, choosing tracks, and attaching or clearing SurfaceView
 * and TextureView outputs. getApplicationLooper exposes the Looper that callers can compare
 * against their own thread before touching the player.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.MediaItem;

import android.os.Looper;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.List;

public interface PlayerControl
{
  void addAnalyticsListener (PlaybackParameters listener);

  /**
   * A Subscriber added here stays registered until the same instance is passed to removeListener.
   */
  void addListener (Subscriber listener);

  void addMediaItem (MediaItem mediaItem);

  void clearVideoSurface ();

  void clearVideoSurfaceView (SurfaceView surfaceView);

  void clearVideoTextureView (TextureView textureView);

  long getBufferedPosition ();

  int getCurrentMediaItemIndex ();

  int getCurrentAdGroupIndex ();

  int getCurrentAdIndexInAdGroup ();

  CueGroup getCurrentCues ();

  Timeline getCurrentTimeline ();

  int getCurrentWindowIndex ();

  long getMaxSeekToPreviousPosition ();

  VideoSize getVideoSize ();

  boolean isCommandAvailable (int command);

  boolean isPlaying ();

  void pause ();

  /**
   * Position in milliseconds comes first and media item index second, so the two arguments must be
   * given in that order.
   */
  void seekTo (long positionMs, int mediaItemIndex);

  /**
   * Takes a raw List, so the element type of mediaItems is not checked at compile time.
   */
  void setMediaItems (List mediaItems);

  androidx.media3.common.PlaybackParameters getPlaybackParameters ();

  int getPlaybackState ();

  void setPlayWhenReady (boolean playWhenReady);

  long getTotalBufferedDuration ();

  MediaMetadata getMediaMetadata ();

  void seekToDefaultPosition ();

  MediaItem getCurrentMediaItem ();

  boolean getPlayWhenReady ();

  TrackSelector getTrackSelector ();

  void prepare ();

  int getPlaybackSuppressionReason ();

  long getCurrentPosition ();

  /**
   * Pairs with getTrackParameters, which reads TrackSelectionParameters back.
   */
  void setTrackParameters (TrackSelectionParameters parameters);

  int getMediaItemCount ();

  boolean hasPreviousMediaItem ();

  void stop ();

  Looper getApplicationLooper ();

  void seekToNext ();

  void release ();

  void seekToPrevious ();

  long getCurrentLiveOffset ();

  long getSeekBackIncrement ();

  void setVideoSurfaceView (SurfaceView surfaceView);

  void play ();

  void removeListener (Subscriber listener);

  void setShuffleModeEnabled (boolean shuffleModeEnabled);

  int getAudioSessionId ();

  int getRepeatMode ();

  void setRepeatMode (int repeatMode);

  long getContentDuration ();

  long getDuration ();

  PlaybackParameters getPlaybackError ();

  long getContentPosition ();

  TrackSelectionParameters getTrackParameters ();

  void setSeekForwardIncrement (long increment);

  void setMediaItem (MediaItem mediaItem);

  void setMediaItemWithStartPosition (
      MediaItem bundleCodec,
      long startPositionMs);

  /**
   * startIndex picks which entry of mediaItems playback starts in, and startPositionMs the offset
   * within that entry.
   */
  void setMediaItemsWithStartPosition (
      List mediaItems,
      int startIndex,
      long startPositionMs);

  void setVideoTextureView (TextureView textureView);

  boolean hasNextMediaItem ();
}
