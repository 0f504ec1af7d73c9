package unnamed;

import android.util.Pair;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;

import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Library internal: a mutable record builder. For stored events (kind 1) it collects an event's
 * fields and build() makes the datatransport EventInternal; elsewhere value holds a player state.
 * Kind 2 is the analytics collector's media period queue tracker: the queued period ids, the
 * current, playing and reading ones, and the timeline each known period belongs to.
 */
public final class EventRecordBuilder {
    public final int kind;
    public Map<String, String> extraMap;
    public Object value;
    public long eventMillis;
    public long uptimeMillis;
    public EncodedPayload payload;
    public Integer code;

    public EventRecordBuilder(int kind) {
        this.kind = kind;
    }

    // Kind 2 (period queue tracker) state; the ids are MediaPeriodIds, the queue an ImmutableList
    // of them, periodTimelines a Map from id to Timeline.
    public Timeline.Period period;
    public Object periodQueue = ImmutableList.of();
    public Object periodTimelines = ImmutableMap.of();
    public Object currentPeriodId;
    public Object playingPeriodId;
    public Object readingPeriodId;

    public EventRecordBuilder(Timeline.Period period) {
        this.kind = 2;
        this.period = period;
    }

    /**
     * The queued period the player is in now: same period uid and, for an ad, the same ad; for
     * content, the same next ad group. With an empty queue the playing period is tried. Null if
     * none matches.
     */
    public static MediaPeriodId findCurrentPeriodId(PlayerControl player, ImmutableList queue,
            MediaPeriodId playingPeriodId, Timeline.Period period) {
        Timeline timeline = player.getCurrentTimeline();
        int adGroupIndex = player.getCurrentAdGroupIndex();
        int adIndexInAdGroup = player.getCurrentAdIndexInAdGroup();
        boolean playingAd = adGroupIndex != -1;
        Object periodUid = null;
        int nextAdGroupIndex = -1;
        if (!timeline.isEmpty()) {
            Pair<Object, Long> position = timeline.getPeriodPositionUs(new Timeline.Window(), period,
                    player.getCurrentWindowIndex(), Util.msToUs(player.getCurrentPosition()));
            periodUid = position.first;
            if (!playingAd) {
                timeline.getPeriodByUid(periodUid, period);
                nextAdGroupIndex = period.getAdGroupIndexAfterPositionUs(position.second);
            }
        }
        for (Object item : queue) {
            MediaPeriodId id = (MediaPeriodId) item;
            if (isMatching(id, periodUid, playingAd, adGroupIndex, adIndexInAdGroup, nextAdGroupIndex)) {
                return id;
            }
        }
        if (queue.isEmpty() && playingPeriodId != null && isMatching(playingPeriodId, periodUid,
                playingAd, adGroupIndex, adIndexInAdGroup, nextAdGroupIndex)) {
            return playingPeriodId;
        }
        return null;
    }

    private static boolean isMatching(MediaPeriodId id, Object periodUid, boolean playingAd,
            int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex) {
        if (!id.periodUid.equals(periodUid)) {
            return false;
        }
        return playingAd
                ? id.adGroupIndex == adGroupIndex && id.adIndexInAdGroup == adIndexInAdGroup
                : id.adGroupIndex == -1 && id.nextAdGroupIndex == nextAdGroupIndex;
    }

    /**
     * Re-maps each known period to the new timeline; a period the new timeline lacks keeps its
     * old timeline.
     */
    public void updateTimeline(Timeline timeline) {
        Map<MediaPeriodId, Timeline> old = (Map<MediaPeriodId, Timeline>) periodTimelines;
        Map<MediaPeriodId, Timeline> map = new LinkedHashMap<>();
        ImmutableList queue = (ImmutableList) periodQueue;
        if (queue.isEmpty()) {
            addTimeline(map, old, (MediaPeriodId) playingPeriodId, timeline);
            if (!Objects.equals(readingPeriodId, playingPeriodId)) {
                addTimeline(map, old, (MediaPeriodId) readingPeriodId, timeline);
            }
            if (!Objects.equals(currentPeriodId, playingPeriodId) && !Objects.equals(currentPeriodId, readingPeriodId)) {
                addTimeline(map, old, (MediaPeriodId) currentPeriodId, timeline);
            }
        } else {
            for (Object id : queue) {
                addTimeline(map, old, (MediaPeriodId) id, timeline);
            }
            if (!queue.contains(currentPeriodId)) {
                addTimeline(map, old, (MediaPeriodId) currentPeriodId, timeline);
            }
        }
        periodTimelines = ImmutableMap.copyOf(map);
    }

    private static void addTimeline(Map<MediaPeriodId, Timeline> map, Map<MediaPeriodId, Timeline> old,
            MediaPeriodId id, Timeline timeline) {
        if (id == null) {
            return;
        }
        if (timeline.getIndexOfPeriod(id.periodUid) != -1) {
            map.put(id, timeline);
        } else if (old.get(id) != null) {
            map.put(id, old.get(id));
        }
    }

    public EventInternal build() {
        EventInternal.Builder builder = EventInternal.builder()
                .setTransportName((String) value)
                .setEventMillis(eventMillis)
                .setUptimeMillis(uptimeMillis)
                .setEncodedPayload(payload)
                .setCode(code);
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                builder.addMetadata(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
