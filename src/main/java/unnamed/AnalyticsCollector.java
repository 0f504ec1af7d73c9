/*
 * Receives player, media-source and DRM callbacks, stamps each with an EventTime and forwards it
 * to a listener queue under an event id. Event times come from three resolvers:
 * getCurrentEventTime uses the tracker's current period, getPlayingEventTime its reading period,
 * and getEventTime the window index and period id passed by the callback; each ends in
 * generateEventTime, which snapshots elapsed realtime, timelines, window indices and positions.
 * setPlayer must be called before any callback that builds an event time, since those paths
 * require a non-null player. Timeline and discontinuity callbacks refresh the tracker's current
 * period before stamping, so their events reflect the new state.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.media3.common.Metadata;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Player;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.Util;
import com.google.common.collect.ImmutableList;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import androidx.media3.common.util.Assertions;

/** Turns player, media source and DRM callbacks into events tagged with their event time. */
public final class AnalyticsCollector implements Subscriber, ControllerCallback, ReloadListener {
    /**
     * Holds the period queue, the playing, reading and current period ids and a map from period id
     * to timeline; the resolvers read it, and onTimelineChanged and onPositionDiscontinuity update
     * it.
     */
    public final EventRecordBuilder mediaPeriodQueueTracker;
    /**
     * Scratch period handed to the tracker and reused as the output of getPeriodByUid, so lookups
     * need not allocate a new Period.
     */
    public final Timeline.Period period;
    /**
     * Scratch window filled by getWindow when generateEventTime needs a window's default position.
     */
    public final Timeline.Window window;
    public PlayerControl player;
    public final HandlerFactory clock;
    /**
     * Maps each event id to the EventTime most recently sent under it; a later send with the same
     * id overwrites the entry.
     */
    public final SparseArray eventArray;
    public ListenerQueue listeners;
    public boolean discontinuityPending;
    /**
     * Created in setPlayer by the clock's handler factory for the player's looper.
     */
    public HandlerWrapper handler;

    /**
     * Listeners begin bound to the current or main looper; setPlayer later swaps in a copy bound
     * to the player's looper. The tracker is handed this collector's period object.
     */
    public AnalyticsCollector(HandlerFactory clock) {
        Objects.requireNonNull(clock);
        this.clock = clock;
        this.listeners = new ListenerQueue(Util.getCurrentOrMainLooper(), clock, new IndexedEvent(22));
        this.period = new Timeline.Period();
        this.window = new Timeline.Window();
        this.mediaPeriodQueueTracker = new EventRecordBuilder(this.period);
        this.eventArray = new SparseArray();
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 30, new IndexedEvent(19));
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 16, new ValueEvent(17));
    }

    /**
     * Only reason 1 clears discontinuityPending. The current period id is recomputed from the
     * player and the tracker's queue before stamping, so the event is stamped against the period
     * the player is now in.
     */
    @Override
    public final void onPositionDiscontinuity(
            int reason, PlaybackItemInfo oldPosition, PlaybackItemInfo newPosition) {
        if (reason == 1) {
            this.discontinuityPending = false;
        }
        PlayerControl player = this.player;
        Objects.requireNonNull(player);
        this.mediaPeriodQueueTracker.currentPeriodId =
                EventRecordBuilder.findCurrentPeriodId(
                        player,
                        (ImmutableList) this.mediaPeriodQueueTracker.periodQueue,
                        (MediaPeriodId) this.mediaPeriodQueueTracker.playingPeriodId,
                        (Timeline.Period) this.mediaPeriodQueueTracker.period);
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(
                eventTime,
                11,
                new MultiTypeListener(eventTime, reason, oldPosition, newPosition));
    }

    @Override
    public final void onPlaybackStateChanged(MediaMetadata state) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 14, new ValueEvent(12));
    }

    @Override
    public final void onPlayerStateChanged(MediaMetadata playWhenReady) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 15, new ValueEvent(15));
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 17, new ValueEvent(19));
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        PlayerControl player = this.player;
        Objects.requireNonNull(player);
        this.mediaPeriodQueueTracker.currentPeriodId =
                EventRecordBuilder.findCurrentPeriodId(
                        player,
                        (ImmutableList) this.mediaPeriodQueueTracker.periodQueue,
                        (MediaPeriodId) this.mediaPeriodQueueTracker.playingPeriodId,
                        (Timeline.Period) this.mediaPeriodQueueTracker.period);
        // After the current period id, the tracker's timeline map is updated from the player's new
        // timeline, so the following getCurrentEventTime resolves periods against it.
        this.mediaPeriodQueueTracker.updateTimeline(player.getCurrentTimeline());
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 0, new Transformer2(2));
    }

    /**
     * Source-side callbacks use the window index and period id they were given rather than the
     * player's current position.
     */
    @Override
    public final void onMediaPeriodCreated(int windowIndex, MediaPeriodId mediaPeriodId) {
        EventTime eventTime = this.getEventTime(windowIndex, mediaPeriodId);
        this.sendEvent(eventTime, 1023, new ValueEvent(28));
    }

    @Override
    public final void onLoadingChanged() {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        EventTime eventTime = this.getPlayingEventTime();
        this.sendEvent(eventTime, 23, new ValueEvent(21));
    }

    @Override
    public final void onCuesChanged(List list) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 27, new IndexedEvent(21));
    }

    @Override
    public final void onPlayWhenReadyChanged(int playbackState, boolean playWhenReady) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, -1, new IndexedEvent(9));
    }

    @Override
    public final void onMediaPeriodReleased(int windowIndex, MediaPeriodId mediaPeriodId) {
        EventTime eventTime = this.getEventTime(windowIndex, mediaPeriodId);
        this.sendEvent(eventTime, 1027, new ValueEvent(26));
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters params) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 12, new IndexedEvent(5));
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 13, new Transformer2(1));
    }

    @Override
    public final void onTracksChanged(TimedEntryList timedEntryList) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 28, new IndexedEvent(10));
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 29, new IndexedEvent(26));
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 18, new ValueEvent(18));
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 1, new IndexedEvent(6));
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        EventTime eventTime = this.getPlayingEventTime();
        this.sendEvent(eventTime, 24, new ValueEvent(6));
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 7, new IndexedEvent(12));
    }

    /**
     * A period id with a known timeline is stamped against that timeline. A null or unknown id
     * falls back to the player's current window: if that index lies inside the current timeline it
     * is used there, otherwise (say index 3 when the timeline has 2 windows) Timeline.EMPTY stands
     * in, so no window lookup runs on a missing index.
     */
    public final EventTime resolveEventTimeForMediaPeriod(MediaPeriodId mediaPeriodId) {
        PlayerControl player = this.player;
        Objects.requireNonNull(player);

        Timeline timeline =
                mediaPeriodId == null
                        ? null
                        : (Timeline)
                                ((java.util.Map)
                                                ((EventRecordBuilder)
                                                                this.mediaPeriodQueueTracker)
                                                        .periodTimelines)
                                        .get(mediaPeriodId);
        if (mediaPeriodId != null && timeline != null) {
            // The window index is the one owning the period in the tracked timeline, found by its
            // uid, not the player's window.
            return this.generateEventTime(
                    timeline,
                    timeline.getPeriodByUid(mediaPeriodId.periodUid, this.period).windowIndex,
                    mediaPeriodId);
        }

        int windowIndex = player.getCurrentWindowIndex();
        Timeline currentTimeline = player.getCurrentTimeline();
        if (!(windowIndex >= currentTimeline.getWindowCount())) {
            return this.generateEventTime(currentTimeline, windowIndex, null);
        }

        return this.generateEventTime(Timeline.EMPTY, windowIndex, null);
    }

    /**
     * Builds an EventTime pairing the requested timeline, window and period with the player's live
     * state: its timeline, window, the tracker's current period, the current position and the
     * total buffered duration. Only the event position depends on the case below.
     */
    public final EventTime generateEventTime(
            Timeline timeline, int windowIndex, MediaPeriodId mediaPeriodId) {
        // An empty timeline cannot contain the period, so its id is dropped and the position rules
        // treat the event as content.
        MediaPeriodId timelineMediaPeriodId = timeline.isEmpty() ? null : mediaPeriodId;
        long realtimeMs = SystemClock.elapsedRealtime();
        // Both the timeline and the window index must match the player before a live position is
        // used.
        boolean isCurrentWindow = timeline.equals(player.getCurrentTimeline())
                && windowIndex == player.getCurrentWindowIndex();
        long positionMs = 0;
        // An ad period gets the player's current position only when its ad group and ad index
        // match what the player is playing; a different ad keeps 0.
        if (timelineMediaPeriodId != null && timelineMediaPeriodId.isAd()) {
            if (isCurrentWindow
                    && player.getCurrentAdGroupIndex() == timelineMediaPeriodId.adGroupIndex
                    && player.getCurrentAdIndexInAdGroup()
                            == timelineMediaPeriodId.adIndexInAdGroup) {
                positionMs = player.getCurrentPosition();
            }
        } else if (isCurrentWindow) {
            // Content in the window now playing takes the content position rather than the current
            // position.
            positionMs = player.getContentPosition();
        } else if (!timeline.isEmpty()) {
            // Another window of a non-empty timeline takes its default position converted to
            // milliseconds: 2,500,000 µs gives 2500 ms. An empty timeline leaves 0.
            positionMs =
                    Util.usToMs(
                            timeline.getWindow(windowIndex, window, 0L).defaultPositionUs);
        }

        MediaPeriodId currentPeriodId =
                (MediaPeriodId) mediaPeriodQueueTracker.currentPeriodId;
        return new EventTime(
                realtimeMs,
                timeline,
                windowIndex,
                timelineMediaPeriodId,
                positionMs,
                player.getCurrentTimeline(),
                player.getCurrentWindowIndex(),
                currentPeriodId,
                player.getCurrentPosition(),
                player.getTotalBufferedDuration());
    }

    /**
     * A period id the tracker knows hands off to resolveEventTimeForMediaPeriod, which derives the
     * window index from the period and ignores the windowIndex argument. An unknown id goes to
     * Timeline.EMPTY, where generateEventTime drops the id. Without an id the player's current
     * timeline is used if windowIndex is within its window count; windowIndex 5 on a 3-window
     * timeline falls back to EMPTY.
     */
    public final EventTime getEventTime(int windowIndex, MediaPeriodId mediaPeriodId) {
        PlayerControl player = this.player;
        Objects.requireNonNull(player);

        if (mediaPeriodId != null) {
            if (((Timeline)
                            ((java.util.Map)
                                            ((EventRecordBuilder)
                                                            this.mediaPeriodQueueTracker)
                                                    .periodTimelines)
                                    .get(mediaPeriodId))
                    != null) {
                return this.resolveEventTimeForMediaPeriod(mediaPeriodId);
            } else {
                return this.generateEventTime(Timeline.EMPTY, windowIndex, mediaPeriodId);
            }
        }

        Timeline timeline = player.getCurrentTimeline();
        if (!(windowIndex >= timeline.getWindowCount())) {
            return this.generateEventTime(timeline, windowIndex, null);
        }

        return this.generateEventTime(Timeline.EMPTY, windowIndex, null);
    }

    /**
     * Stamps against the tracker's reading period; shuffle, surface size, playback speed, metadata
     * and video size callbacks use it.
     */
    public final EventTime getPlayingEventTime() {
        return this.resolveEventTimeForMediaPeriod(
                (MediaPeriodId) this.mediaPeriodQueueTracker.readingPeriodId);
    }

    /**
     * The EventTime is stored under its id before the event is dispatched, so eventArray already
     * holds it by the time listeners run.
     */
    public final void sendEvent(EventTime eventTime, int eventId, Completable event) {
        this.eventArray.put(eventId, eventTime);
        this.listeners.sendEvent(eventId, event);
    }

    /**
     * Stamps against the tracker's current period, the choice for most player-state callbacks.
     */
    public final EventTime getCurrentEventTime() {
        return this.resolveEventTimeForMediaPeriod(
                (MediaPeriodId) this.mediaPeriodQueueTracker.currentPeriodId);
    }

    /**
     * A second player is accepted only while the tracker's period queue is empty, so periods
     * tracked for an earlier player are never carried over.
     */
    public final void setPlayer(PlayerController player, Looper looper) {
        Assertions.checkState(this.player == null
                || ((ImmutableList) this.mediaPeriodQueueTracker.periodQueue).isEmpty());
        Objects.requireNonNull(player);

        this.player = player;
        this.handler = this.clock.createHandler(looper, null);
        ListenerQueue listeners = this.listeners;
        ListenerAction action = new ListenerAction(this, 3, player);
        HandlerFactory listenerClock = listeners.clock;
        // Listeners are copied onto the player's looper with a ListenerAction built from this
        // collector and the player, and the copy replaces the field.
        this.listeners = listeners.copy(looper, action);
    }

    @Override
    public final void onVolumeChanged(int volume) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 6, new IndexedEvent(14));
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 8, new ValueEvent(1));
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public final void onPlaybackSpeedChanged(float playbackSpeed) {
        EventTime eventTime = this.getPlayingEventTime();
        this.sendEvent(eventTime, 22, new IndexedEvent(7));
    }

    @Override
    public final void onPlayerStateCodeChanged(int stateCode) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 4, new IndexedEvent(25));
    }

    @Override
    public final void onMuteChanged(int volume, boolean muted) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 5, new IndexedEvent(20));
    }

    @Override
    public final void onDrmSessionManagerError(
            int windowIndex, MediaPeriodId mediaPeriodId, Exception error) {
        EventTime eventTime = this.getEventTime(windowIndex, mediaPeriodId);
        this.sendEvent(eventTime, 1024, new ValueEvent(23));
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    /**
     * Unlike most callbacks here, the dispatched event is built from the event time and the load
     * data.
     */
    @Override
    public final void onLoadStarted(
            int windowIndex, MediaPeriodId mediaPeriodId, ControllerResult mediaLoad) {
        EventTime eventTime = this.getEventTime(windowIndex, mediaPeriodId);
        this.sendEvent(eventTime, 1004, new ListenerAction(eventTime, 4, mediaLoad));
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        EventTime playingEventTime = this.getPlayingEventTime();
        this.sendEvent(playingEventTime, 20, new ValueEvent(11));
    }

    /**
     * The video-size event carries the event time and the new size and is stamped against the
     * reading period.
     */
    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        EventTime eventTime = this.getPlayingEventTime();
        this.sendEvent(eventTime, 25, new StateUpdateConsumer(eventTime, videoSize));
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 19, new ValueEvent(7));
    }

    @Override
    public final void onDrmSessionReleased(
            int windowIndex, MediaPeriodId mediaPeriodId, int finishedLoadEventId) {
        EventTime eventTime = this.getEventTime(windowIndex, mediaPeriodId);
        this.sendEvent(eventTime, 1022, new ValueEvent(22));
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 3, new ValueEvent(29));
    }

    @Override
    public final void onLoadCompleted(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            LoadDetails loadEvent,
            ControllerResult mediaLoad) {
        EventTime eventTime = this.getEventTime(windowIndex, mediaPeriodId);
        this.sendEvent(eventTime, 1000, new ValueEvent(9));
    }

    @Override
    public final void onLoadCanceled(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            LoadDetails loadEvent,
            ControllerResult mediaLoad) {
        EventTime eventTime = this.getEventTime(windowIndex, mediaPeriodId);
        this.sendEvent(eventTime, 1002, new ValueEvent(13));
    }

    @Override
    public final void onLoadFinished(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            LoadDetails loadEvent,
            ControllerResult mediaLoad) {
        EventTime eventTime = this.getEventTime(windowIndex, mediaPeriodId);
        this.sendEvent(eventTime, 1001, new ValueEvent(14));
    }

    @Override
    public final void onIsPlayingChangedFlag(boolean isPlaying) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 9, new ValueEvent(16));
    }

    @Override
    public final void onLoadError(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            LoadDetails loadEvent,
            ControllerResult mediaLoad,
            IOException error,
            boolean wasCanceled) {
        EventTime eventTime = this.getEventTime(windowIndex, mediaPeriodId);
        // The error event bundles the event time, load details, media load, the IOException and
        // the canceled flag.
        this.sendEvent(
                eventTime, 1003, new LoadErrorEvent(eventTime, loadEvent, mediaLoad, error, wasCanceled));
    }

    @Override
    public final void onPlaylistChanged(ItemList2 playlist) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 27, new ValueEvent(3));
    }

    @Override
    public final void onDrmSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId) {
        EventTime eventTime = this.getEventTime(windowIndex, mediaPeriodId);
        this.sendEvent(eventTime, 1025, new ValueEvent(27));
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // A source error that names a media period is stamped against that period rather than the
        // tracker's current period.
        EventTime eventTime =
                (error instanceof SourcePlaybackError && ((SourcePlaybackError) error).mediaPeriodId != null)
                        ? this.resolveEventTimeForMediaPeriod(((SourcePlaybackError) error).mediaPeriodId)
                        : this.getCurrentEventTime();
        this.sendEvent(eventTime, 10, new ErrorEvent(eventTime, error));
    }

    @Override
    public final void onTrackSelectionChanged(Tracks status) {
        EventTime eventTime = this.getCurrentEventTime();
        this.sendEvent(eventTime, 2, new IndexedEvent(15));
    }

    /**
     * Picks the event time the same way as onPlayerError.
     */
    @Override
    public final void onPlayerErrorChanged(PlaybackException playerError) {
        EventTime eventTime =
                (playerError instanceof SourcePlaybackError
                                && ((SourcePlaybackError) playerError).mediaPeriodId != null)
                        ? this.resolveEventTimeForMediaPeriod(((SourcePlaybackError) playerError).mediaPeriodId)
                        : this.getCurrentEventTime();
        this.sendEvent(eventTime, 10, new IndexedEvent(18));
    }
}
