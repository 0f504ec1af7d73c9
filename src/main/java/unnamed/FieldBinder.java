/*
 * Listener invocation that passes one field of a MediaItemInfo to a PlayerEventListener, with kind
 * choosing both the callback and the field. Each instance is bound to one owner and one kind, so
 * the same notification can be sent to any number of subscribers by calling accept on each of
 * them.
 */
package unnamed;

public final class FieldBinder implements ListenerInvocation {
   /**
    * Kinds 0 through 19 map to the cases in accept; any other value, negatives included, falls
    * through to onIsLoadingChanged.
    */
   public final int kind;
   public final MediaItemInfo owner;

   public FieldBinder(MediaItemInfo owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void accept(Object subscriber) {
      int kind = this.kind;
      MediaItemInfo owner = this.owner;
      // The subscriber must be a PlayerEventListener, otherwise the cast throws
      // ClassCastException.
      PlayerEventListener listener = (PlayerEventListener)subscriber;
      switch(kind) {
      case 0:
         listener.onIsPlayingChanged(owner.isPlaying);
         return;
      case 1:
         listener.onPlaybackSuppressionReasonChanged(owner.playbackSuppressionReason);
         return;
      case 2:
         listener.onPlaybackParametersChanged(owner.playbackParameters);
         return;
      case 3:
         listener.onRepeatModeChanged(owner.repeatMode);
         return;
      case 4:
         listener.onShuffleModeEnabledChanged(owner.shuffleModeEnabled);
         return;
      case 5:
         listener.onPlaylistMetadataChanged(owner.playlistMetadata);
         return;
      case 6:
         listener.onVolumeChanged(owner.volume);
         return;
      case 7:
         listener.onAudioAttributesChanged(owner.audioAttributes);
         return;
      case 8:
         // Kind 8 passes only the cue list from cueGroup, while kind 9 passes the whole group;
         // both read the same field.
         listener.onCues(owner.cueGroup.cues);
         return;
      case 9:
         listener.onCueGroupChanged(owner.cueGroup);
         return;
      case 10:
         listener.onDeviceInfoChanged(owner.deviceInfo);
         return;
      case 11:
         // Device volume and mute state are sent together in a single callback.
         listener.onDeviceVolumeChanged(owner.deviceVolume, owner.deviceMuted);
         return;
      case 12:
         listener.onVideoSizeChanged(owner.videoSize);
         return;
      case 13:
         listener.onSeekBackIncrementChanged(owner.seekBackIncrementMs);
         return;
      case 14:
         listener.onSeekForwardIncrementChanged(owner.seekForwardIncrementMs);
         return;
      case 15:
         listener.onMaxSeekToPreviousPositionChanged(owner.maxSeekToPreviousPositionMs);
         return;
      case 16:
         listener.onTrackSelectionParametersChanged(owner.trackSelectionParameters);
         return;
      case 17:
         listener.onTracksChanged(owner.currentTracks);
         return;
      case 18:
         listener.onMediaMetadataChanged(owner.mediaMetadata);
         return;
      case 19:
         listener.onPlaybackStateChanged(owner.playbackState);
         return;
      default:
         listener.onIsLoadingChanged(owner.isLoading);
         return;
      }
   }
}
