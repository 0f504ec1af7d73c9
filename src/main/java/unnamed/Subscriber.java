/*
 * Gathers the callbacks a player-event listener may override, under names that often repeat with
 * different parameter types: Media3 classes (Tracks, Player.Commands, PlaybackException) sit
 * beside the program's own (TimedEntryList, ItemList2, SubscriberAdapter). A call reaches an
 * override only when its argument types match that exact overload, so overriding one form of a
 * name leaves calls made with the other form unhandled.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.PlaybackException;

import java.util.List;

// Listener of a player's state changes. Every callback does nothing unless overridden; some events
// come in more than one form (the value classes of two player copies).
public interface Subscriber {
    default void onIsLoadingChanged(boolean isLoading) {}
    default void onLoadingChanged() {}
    default void onLoadingChanged(boolean isLoading) {}
    default void onPlaybackStateChanged(int playbackState) {}
    /**
     * Takes a MediaMetadata where the overload above takes an int code.
     */
    default void onPlaybackStateChanged(MediaMetadata state) {}
    default void onPlayerStateChanged(int state, boolean playWhenReady) {}
    default void onPlayerStateChanged(MediaMetadata state) {}
    /**
     * The reason code comes before the flag here, so an override must keep this parameter order.
     */
    default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}
    default void onPlaybackSuppressionReasonChanged(int reason) {}
    default void onIsPlayingChanged(boolean isPlaying) {}
    default void onRepeatModeChanged(int repeatMode) {}
    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    default void onSeekBackIncrementChanged(long seekBackIncrementMs) {}
    default void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}
    default void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}
    /**
     * Both positions are PlaybackItemInfo values: where playback was before the jump and where it
     * is after.
     */
    default void onPositionDiscontinuity(int reason, PlaybackItemInfo oldPosition, PlaybackItemInfo newPosition) {}
    default void onTimelineChanged(Timeline timeline, int reason) {}
    default void onMediaItemTransition(MediaItem mediaItem, int reason) {}
    /**
     * The TimedEntryList form of this event; the next line is the Media3 Tracks form.
     */
    default void onTracksChanged(TimedEntryList tracks) {}
    default void onTracksChanged(Tracks tracks) {}
    default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}
    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
    default void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {}
    default void onPlaylistChanged(ItemList2 playlist) {}
    default void onAvailableCommandsChanged(Player.Commands availableCommands) {}
    /**
     * Same event as the Player.Commands overload above, with the flags held in a SubscriberAdapter
     * and queried through contains or containsAny.
     */
    default void onAvailableCommandsChanged(SubscriberAdapter availableCommands) {}
    default void onEvents(SubscriberAdapter events) {}
    default void onPlayerError(PlaybackException error) {}
    default void onPlayerErrorChanged(PlaybackException error) {}
    default void onPlaybackParametersChanged(PlaybackParameters parameters) {}
    default void onAudioAttributesChanged(AudioAttributes audioAttributes) {}
    default void onAudioSessionIdChanged(int audioSessionId) {}
    /**
     * An int volume here and a float volume on the next line; each overload must be overridden
     * separately.
     */
    default void onVolumeChanged(int volume) {}
    default void onVolumeChanged(float volume) {}
    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
    default void onDeviceInfoChanged(DeviceInfo deviceInfo) {}
    default void onDeviceVolumeChanged(int volume, boolean muted) {}
    /**
     * Takes the same (int, boolean) pair as onDeviceVolumeChanged above, but is a separate
     * callback and needs its own override.
     */
    default void onMuteChanged(int volume, boolean muted) {}
    default void onPlaybackSpeedChanged(float playbackSpeed) {}
    default void onPlayerStateCodeChanged(int stateCode) {}
    default void onIsPlayingChangedFlag(boolean isPlaying) {}
    default void onVideoSizeChanged(VideoSize videoSize) {}
    default void onSurfaceSizeChanged(int width, int height) {}
    default void onRenderedFirstFrame() {}
    /**
     * Cue lists are raw List types, so their element types are not checked at compile time.
     */
    default void onCues(List cues) {}
    default void onCuesChanged(List cues) {}
    default void onCueGroup(ItemList2 cueGroup) {}
    default void onMetadata(Metadata metadata) {}
    default void onMetadata(TimedEntryList metadata) {}
    default void onTrackSelectionChanged(Tracks status) {}

    // Single-value notifications sent by the player's event objects.
    default void onValue(int value) {}
    /**
     * The value, mode and state callbacks below take Object, so an override must cast to whatever
     * type its caller sends.
     */
    default void onValueChanged(Object value) {}
    default void onIndicesChanged(int from, int to) {}
    default void onModeChanged(Object mode) {}
    default void onStateChanged(Object state) {}
    default void onSizeChanged(VideoSize size) {}
    default void onOptionsChanged(AudioAttributes options) {}
    default void onItemsChanged(ItemList2 items) {}
    default void onEntriesChanged(TimedEntryList entries) {}
}
