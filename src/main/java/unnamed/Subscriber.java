package unnamed;

import java.util.List;

// Listener of a player's state changes. Every callback does nothing unless overridden; some events
// come in more than one form (the value classes of two player copies).
public interface Subscriber {
    default void onIsLoadingChanged(boolean isLoading) {}
    default void onLoadingChanged() {}
    default void onLoadingChanged(boolean isLoading) {}
    default void onPlaybackStateChanged(int playbackState) {}
    default void onPlaybackStateChanged(PlaybackState2 state) {}
    default void onPlayerStateChanged(int state, boolean playWhenReady) {}
    default void onPlayerStateChanged(PlaybackState2 state) {}
    default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}
    default void onPlaybackSuppressionReasonChanged(int reason) {}
    default void onIsPlayingChanged(boolean isPlaying) {}
    default void onRepeatModeChanged(int repeatMode) {}
    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    default void onSeekBackIncrementChanged(long seekBackIncrementMs) {}
    default void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}
    default void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}
    default void onPositionDiscontinuity(int reason, PlaybackItemInfo oldPosition, PlaybackItemInfo newPosition) {}
    default void onTimelineChanged(EmptyValues2 timeline, int reason) {}
    default void onMediaItemTransition(BundleCodec mediaItem, int reason) {}
    default void onTracksChanged(TimedEntryList tracks) {}
    default void onTracksChanged(TracksInfo tracks) {}
    default void onTrackSelectionParametersChanged(SelectionParameters parameters) {}
    default void onTrackSelectionParametersChanged(TrackSelectionInfo parameters) {}
    default void onMediaMetadataChanged(MediaDetails mediaMetadata) {}
    default void onMediaMetadataChanged(PlaybackState2 mediaMetadata) {}
    default void onPlaylistMetadataChanged(PlaybackState2 playlistMetadata) {}
    default void onPlaylistChanged(ItemList2 playlist) {}
    default void onAvailableCommandsChanged(CommandAvailability availableCommands) {}
    default void onAvailableCommandsChanged(SubscriberAdapter availableCommands) {}
    default void onEvents(SubscriberAdapter events) {}
    default void onPlayerError(PlaybackError error) {}
    default void onPlayerErrorChanged(PlaybackError error) {}
    default void onPlaybackParametersChanged(PlaybackParameters parameters) {}
    default void onAudioAttributesChanged(AudioAttributesInfo audioAttributes) {}
    default void onAudioSessionIdChanged(int audioSessionId) {}
    default void onVolumeChanged(int volume) {}
    default void onVolumeChanged(float volume) {}
    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
    default void onDeviceInfoChanged(DeviceDetails deviceInfo) {}
    default void onDeviceInfoChanged(DeviceInfoData deviceInfo) {}
    default void onDeviceVolumeChanged(int volume, boolean muted) {}
    default void onMuteChanged(int volume, boolean muted) {}
    default void onPlaybackSpeedChanged(float playbackSpeed) {}
    default void onPlayerStateCodeChanged(int stateCode) {}
    default void onIsPlayingChangedFlag(boolean isPlaying) {}
    default void onVideoSizeChanged(VideoDimensions videoSize) {}
    default void onVideoSizeChanged(VideoSizeInfo videoSize) {}
    default void onSurfaceSizeChanged(int width, int height) {}
    default void onRenderedFirstFrame() {}
    default void onCues(List cues) {}
    default void onCuesChanged(List cues) {}
    default void onCueGroup(ItemList2 cueGroup) {}
    default void onMetadata(MetadataInfo metadata) {}
    default void onMetadata(TimedEntryList metadata) {}
    default void onTrackSelectionChanged(TrackSummary status) {}

    // Single-value notifications sent by the player's event objects.
    default void onValue(int value) {}
    default void onValueChanged(Object value) {}
    default void onIndicesChanged(int from, int to) {}
    default void onModeChanged(Object mode) {}
    default void onStateChanged(Object state) {}
    default void onSizeChanged(Range size) {}
    default void onOptionsChanged(PlayerOptions options) {}
    default void onItemsChanged(ItemList2 items) {}
    default void onEntriesChanged(TimedEntryList entries) {}
}
