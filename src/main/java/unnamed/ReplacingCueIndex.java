/*
 * A time-ordered list of cue groups. Each group has a start time, an optional end time and a
 * payload. A cue stays shown from its start until its end, or until the next cue starts when it
 * has no end.
 */
package unnamed;

import java.util.ArrayList;

// -9223372036854775807L marks an unset time.
public final class ReplacingCueIndex implements SampleIndex {
    /**
     * Kept sorted by start time through insertion in tryAdd. Entries with equal starts keep the
     * order in which they were added.
     */
    public final ArrayList entries;

    public ReplacingCueIndex(int variant) {
        // Both branches create the same empty list.
        switch (variant) {
            case 1:
                this.entries = new ArrayList();
                return;
            default:
                this.entries = new ArrayList();
                return;
        }
    }

    /**
     * Linear scan that returns the first entry starting strictly after positionUs, or size() if
     * none does. For starts [0, 100, 200] and position 100, it returns 2.
     */
    public int indexOfFirstAfter(long positionUs) {
        for (int i = 0; i < this.entries.size(); i++) {
            if (positionUs < ((TimedCues) this.entries.get(i)).timeUs) {
                return i;
            }
        }
        return this.entries.size();
    }

    @Override // unnamed.SampleIndex
    public void clear() {
        this.entries.clear();
    }

    @Override // unnamed.SampleIndex
    public ReadOnlyList getSample(long positionUs) {
        int indexOfFirstAfter = indexOfFirstAfter(positionUs);
        // No entry starts at or before the position.
        if (indexOfFirstAfter == 0) {
            return ArrayReadOnlyList.EMPTY;
        }
        // The latest entry starting at or before the position is the only candidate. It counts
        // only while it has no end or has not yet reached its end.
        TimedCues cues = (TimedCues) this.entries.get(indexOfFirstAfter - 1);
        long endTimeUs = cues.endTimeUs;
        return (endTimeUs == -9223372036854775807L || positionUs < endTimeUs) ? cues.payload : ArrayReadOnlyList.EMPTY;
    }

    @Override // unnamed.SampleIndex
    public long lookupCeiling(long positionUs) {
        ArrayList list = this.entries;
        // An empty list, or a position before the first start, has no such time and gets the unset
        // value.
        if (list.isEmpty() || positionUs < ((TimedCues) list.get(0)).timeUs) {
            return -9223372036854775807L;
        }
        for (int i = 1; i < list.size(); i++) {
            long startUs = ((TimedCues) list.get(i)).timeUs;
            if (positionUs == startUs) {
                return startUs;
            }
            if (positionUs < startUs) {
                TimedCues previous = (TimedCues) list.get(i - 1);
                return (previous.endTimeUs == -9223372036854775807L || previous.endTimeUs > positionUs) ? previous.timeUs : previous.endTimeUs;
            }
        }
        TimedCues last = (TimedCues) CollectionUtil.last(list);
        return (last.endTimeUs == -9223372036854775807L || positionUs < last.endTimeUs) ? last.timeUs : last.endTimeUs;
    }

    @Override // unnamed.SampleIndex
    public long lookupFloor(long positionUs) {
        ArrayList list = this.entries;
        if (list.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (positionUs < ((TimedCues) list.get(0)).timeUs) {
            return ((TimedCues) list.get(0)).timeUs;
        }
        for (int i = 1; i < list.size(); i++) {
            long startUs = ((TimedCues) list.get(i)).timeUs;
            if (positionUs < startUs) {
                return (((TimedCues) list.get(i - 1)).endTimeUs == -9223372036854775807L || ((TimedCues) list.get(i - 1)).endTimeUs <= positionUs || ((TimedCues) list.get(i - 1)).endTimeUs >= startUs) ? startUs : ((TimedCues) list.get(i - 1)).endTimeUs;
            }
        }
        TimedCues last = (TimedCues) CollectionUtil.last(list);
        // After the last start, the only remaining change is the last end if it is still ahead.
        // Otherwise Long.MIN_VALUE signals that nothing follows.
        return (last.endTimeUs == -9223372036854775807L || positionUs >= last.endTimeUs) ? Long.MIN_VALUE : last.endTimeUs;
    }

    @Override // unnamed.SampleIndex
    public void removeUpTo(long positionUs) {
        int indexOfFirstAfter = indexOfFirstAfter(positionUs);
        // This keeps the last entry starting at or before positionUs, as it may still be active.
        if (indexOfFirstAfter > 1) {
            this.entries.subList(0, indexOfFirstAfter - 1).clear();
        }
    }

    @Override // unnamed.SampleIndex
    public boolean tryAdd(TimedCues timeline, long positionUs) {
        long startUs = timeline.timeUs;
        Checks.checkArgument(startUs != -9223372036854775807L);
        boolean visible;
        if (startUs <= positionUs) {
            long endTimeUs = timeline.endTimeUs;
            visible = endTimeUs == -9223372036854775807L || positionUs < endTimeUs;
        } else {
            visible = false;
        }
        ArrayList list = this.entries;
        boolean stillVisible = visible;
        // Scans from the end to find the insertion point. Any entry skipped on the way starts
        // later than the new cue but at or before the position, so it supersedes the new cue. For
        // example, with an existing start of 50, a new start of 30 and position 60, the result is
        // false.
        for (int index = list.size() - 1; index >= 0; index--) {
            if (startUs >= ((TimedCues) list.get(index)).timeUs) {
                list.add(index + 1, timeline);
                return stillVisible;
            }
            if (((TimedCues) list.get(index)).timeUs <= positionUs) {
                stillVisible = false;
            }
        }
        list.add(0, timeline);
        return stillVisible;
    }
}
