/*
 * Records when an analytics event happened: the realtime clock, the timeline, window, period and
 * position the event itself refers to, and the player's current timeline, window, period and
 * position, plus the total buffered duration. The event-side and current-side fields are stored
 * separately, so they can name different windows or periods. equals compares all ten fields, with
 * timelines and period ids compared by equals and null allowed. hashCode hashes the same ten
 * fields, so equal snapshots give equal hashes.
 */
package unnamed;

import androidx.media3.common.Timeline;

import java.util.Objects;

// When an analytics event happened: the realtime clock, the timeline, window and period the event
// belongs to with its position, and the player's current timeline, window, period and position.
public final class EventTime {
    public final long realtimeMs;
    public final Timeline timeline;
    public final int windowIndex;
    /**
     * equals and hashCode both tolerate null here through Objects.equals and Objects.hash.
     */
    public final MediaPeriodId mediaPeriodId;
    public final long eventPlaybackPositionMs;
    public final Timeline currentTimeline;
    public final int currentWindowIndex;
    /**
     * This is held apart from mediaPeriodId so that an event about one period can still record
     * which period the player was on.
     */
    public final MediaPeriodId currentMediaPeriodId;
    public final long currentPlaybackPositionMs;
    public final long totalBufferedDurationMs;

    public EventTime(long realtimeMs, Timeline timeline, int windowIndex, MediaPeriodId mediaPeriodId,
            long eventPlaybackPositionMs, Timeline currentTimeline, int currentWindowIndex,
            MediaPeriodId currentMediaPeriodId, long currentPlaybackPositionMs, long totalBufferedDurationMs) {
        this.realtimeMs = realtimeMs;
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
        this.eventPlaybackPositionMs = eventPlaybackPositionMs;
        this.currentTimeline = currentTimeline;
        this.currentWindowIndex = currentWindowIndex;
        this.currentMediaPeriodId = currentMediaPeriodId;
        this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        this.totalBufferedDurationMs = totalBufferedDurationMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The cast is safe because the getClass check above rejects any other runtime class.
        EventTime other = (EventTime) o;
        return realtimeMs == other.realtimeMs && windowIndex == other.windowIndex
                && eventPlaybackPositionMs == other.eventPlaybackPositionMs
                && currentWindowIndex == other.currentWindowIndex
                && currentPlaybackPositionMs == other.currentPlaybackPositionMs
                && totalBufferedDurationMs == other.totalBufferedDurationMs
                && Objects.equals(timeline, other.timeline) && Objects.equals(mediaPeriodId, other.mediaPeriodId)
                && Objects.equals(currentTimeline, other.currentTimeline)
                && Objects.equals(currentMediaPeriodId, other.currentMediaPeriodId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; a field added to one and not the other breaks
        // lookups of EventTime in hash-based collections.
        return Objects.hash(realtimeMs, timeline, windowIndex, mediaPeriodId, eventPlaybackPositionMs,
                currentTimeline, currentWindowIndex, currentMediaPeriodId, currentPlaybackPositionMs,
                totalBufferedDurationMs);
    }
}
