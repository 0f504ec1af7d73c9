/*
 * Wraps a player-event Subscriber together with a player. Every callback passes its arguments
 * unchanged to the wrapped listener. Equality and hashing use the pair, with the player compared
 * by identity and the listener by equals. A freshly built wrapper around the same pair therefore
 * equals an existing one and can be found in hash-based collections.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.PlaybackException;

import java.util.List;

public final class PlayerWrapper implements Subscriber {
    /**
     * Used only for equality and hashing; no callback reads it.
     */
    public final DrawTarget player;
    /**
     * Receives every event in the same call as it arrives, with no filtering, buffering or state
     * of its own.
     */
    public final Subscriber listener;

    public PlayerWrapper(DrawTarget player, Subscriber listener) {
        this.player = player;
        this.listener = listener;
    }

    public final void onIsLoadingChanged(boolean isLoading) {
        this.listener.onIsLoadingChanged(isLoading);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerWrapper)) {
            return false;
        }
        PlayerWrapper wrapper = (PlayerWrapper) obj;
        // The player is compared by reference, so two distinct player objects never match even if
        // their own equals would.
        if (this.player != wrapper.player) {
            return false;
        }
        // The listener is compared with equals, so a listener that defines value equality makes
        // wrappers equal too.
        return this.listener.equals(wrapper.listener);
    }

    public final void onPlaybackStateChanged(int playbackState) {
        this.listener.onPlaybackStateChanged(playbackState);
    }

    public final void onRepeatModeChanged(int repeatMode) {
        this.listener.onRepeatModeChanged(repeatMode);
    }

    public final void onSeekBackIncrementChanged(long positionMs) {
        this.listener.onSeekBackIncrementChanged(positionMs);
    }

    public final void onSeekForwardIncrementChanged(long positionMs) {
        this.listener.onSeekForwardIncrementChanged(positionMs);
    }

    public final void onPlayerError(PlaybackException error) {
        this.listener.onPlayerError(error);
    }

    /**
     * State and playWhenReady are passed through in the order received.
     */
    public final void onPlayerStateChanged(int state, boolean playWhenReady) {
        this.listener.onPlayerStateChanged(state, playWhenReady);
    }

    public final void onIsPlayingChanged(boolean isPlaying) {
        this.listener.onIsPlayingChanged(isPlaying);
    }

    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        this.listener.onAudioAttributesChanged(audioAttributes);
    }

    public final void onMaxSeekToPreviousPositionChanged(long positionMs) {
        this.listener.onMaxSeekToPreviousPositionChanged(positionMs);
    }

    /**
     * The old index and both position infos keep their argument order when forwarded.
     */
    public final void onPositionDiscontinuity(int oldPositionIndex, PlaybackItemInfo oldPositionInfo, PlaybackItemInfo newPositionInfo) {
        this.listener.onPositionDiscontinuity(oldPositionIndex, oldPositionInfo, newPositionInfo);
    }

    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        this.listener.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    public final void onCueGroup(ItemList2 items) {
        this.listener.onCueGroup(items);
    }

    public final void onRenderedFirstFrame() {
        this.listener.onRenderedFirstFrame();
    }

    public final void onPlaybackSuppressionReasonChanged(int reason) {
        this.listener.onPlaybackSuppressionReasonChanged(reason);
    }

    /**
     * The list is passed on as is, so the listener sees any later change made to it by the caller.
     */
    public final void onCues(List textCues) {
        this.listener.onCues(textCues);
    }

    public final void onMetadata(TimedEntryList cueGroup) {
        this.listener.onMetadata(cueGroup);
    }

    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        this.listener.onSkipSilenceEnabledChanged(enabled);
    }

    public final void onAudioSessionIdChanged(int audioSessionId) {
        this.listener.onAudioSessionIdChanged(audioSessionId);
    }

    public final void onVideoSizeChanged(VideoSize videoSize) {
        this.listener.onVideoSizeChanged(videoSize);
    }

    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        this.listener.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * This matches equals by using the same two fields. For example, a player hash of 2 and a
     * listener hash of 5 give 2*31+5 = 67.
     */
    public final int hashCode() {
        int playerHash = this.player.hashCode() * 31;
        return this.listener.hashCode() + playerHash;
    }

    // Forwarded to the loading-state callback.
    public final void onLoadingChanged(boolean isLoading) {
        // This callback does not reach onLoadingChanged on the listener. It always goes to
        // onIsLoadingChanged, so both loading callbacks end up there.
        this.listener.onIsLoadingChanged(isLoading);
    }

    /**
     * The combined events adapter is forwarded whole, not split back into the single callbacks
     * above.
     */
    public final void onEvents(SubscriberAdapter adapter) {
        this.listener.onEvents(adapter);
    }

    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
        this.listener.onAvailableCommandsChanged(availableCommands);
    }

    public final void onPlayerErrorChanged(PlaybackException error) {
        this.listener.onPlayerErrorChanged(error);
    }

    public final void onVolumeChanged(float volume) {
        this.listener.onVolumeChanged(volume);
    }

    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackGroups) {
        this.listener.onTrackSelectionParametersChanged(trackGroups);
    }

    public final void onTimelineChanged(Timeline timeline, int reason) {
        this.listener.onTimelineChanged(timeline, reason);
    }

    public final void onMediaItemTransition(MediaItem trackSelections, int reason) {
        this.listener.onMediaItemTransition(trackSelections, reason);
    }

    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        this.listener.onDeviceInfoChanged(deviceInfo);
    }

    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        this.listener.onDeviceVolumeChanged(volume, muted);
    }

    /**
     * The int comes first and the boolean second, and the listener receives them in that same
     * order.
     */
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        this.listener.onPlayWhenReadyChanged(reason, playWhenReady);
    }

    public final void onTracksChanged(Tracks tracks) {
        this.listener.onTracksChanged(tracks);
    }

    /**
     * Width and height are forwarded as given, without any check.
     */
    public final void onSurfaceSizeChanged(int width, int height) {
        this.listener.onSurfaceSizeChanged(width, height);
    }

    public final void onMediaMetadataChanged(MediaMetadata state) {
        this.listener.onMediaMetadataChanged(state);
    }

    public final void onPlaylistMetadataChanged(MediaMetadata state) {
        this.listener.onPlaylistMetadataChanged(state);
    }
}
