package unnamed;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.List;

public interface PlayerControl
{
  void addAnalyticsListener (PlaybackParameters listener);

  void addListener (Subscriber listener);

  void addMediaItem (BundleCodec mediaItem);

  void clearVideoSurface ();

  void clearVideoSurfaceView (SurfaceView surfaceView);

  void clearVideoTextureView (TextureView textureView);

  long getBufferedPosition ();

  int getCurrentMediaItemIndex ();

  CueSet getCurrentCues ();

  PlaybackState2 getCurrentTimeline ();

  int getCurrentWindowIndex ();

  long getMaxSeekToPreviousPosition ();

  EmptyValues2 getVideoSize ();

  boolean isCommandAvailable (int command);

  boolean isPlaying ();

  void pause ();

  void seekTo (long positionMs, int mediaItemIndex);

  void setMediaItems (List mediaItems);

  ItemList2 getPlaybackParameters ();

  int getPlaybackState ();

  void setPlayWhenReady (boolean playWhenReady);

  long getTotalBufferedDuration ();

  MetadataInfo getMediaMetadata ();

  void seekToDefaultPosition ();

  BundleCodec getCurrentMediaItem ();

  boolean getPlayWhenReady ();

  TrackSelectorState getTrackSelector ();

  void prepare ();

  int getPlaybackSuppressionReason ();

  long getCurrentPosition ();

  void setTrackParameters (TrackParameters parameters);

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

  TrackParameters getTrackParameters ();

  void setSeekForwardIncrement (long increment);

  void setMediaItem (BundleCodec mediaItem);

  void setMediaItemWithStartPosition (
      BundleCodec bundleCodec,
      long startPositionMs);

  void setMediaItemsWithStartPosition (
      List mediaItems,
      int startIndex,
      long startPositionMs);

  void setVideoTextureView (TextureView textureView);

  boolean hasNextMediaItem ();
}
