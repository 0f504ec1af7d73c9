/*
 * Keeps cues in a list sorted by start time and answers time queries over them: which cue payloads
 * are active at a time, the latest boundary at or before it, and the next boundary after it.
 * tryAdd inserts in order and removeUpTo discards cues that have ended. Every query scans from the
 * front and stops at the first cue starting after the query time, so all of them rely on that sort
 * order.
 */
package unnamed;

import java.util.ArrayList;

public final class CueTimeline implements SampleIndex {
    /**
     * Orders the cues active at one time by the first key ascending, breaking ties by the second
     * key descending; both keys are read through ReflectionErrors built with 11 and 12.
     */
    public static final CompoundOrdering ORDERING = new CompoundOrdering(new KeyComparator2(new ReflectionErrors(11), Orderings.NATURAL), new KeyComparator2(new ReflectionErrors(12), Orderings.REVERSE));
    public final ArrayList entries = new ArrayList();

    @Override
    public void clear() {
        this.entries.clear();
    }

    /**
     * Scans from the end for the last cue starting no later than the new one and inserts after it,
     * so equal starts keep insertion order; for example, starts 0, 3, 3 plus another 3 insert at
     * index 3. Returns whether the cue covers j, with the start inclusive and the end exclusive.
     */
    @Override
    public boolean tryAdd(Cue cue, long j) {
        long j2 = cue.startTime;
        boolean z = false;
        // Start time and duration must both differ from the unset marker, which is one above
        // Long.MIN_VALUE.
        Objects2.checkArgument(j2 != -9223372036854775807L);
        Objects2.checkArgument(cue.duration != -9223372036854775807L);
        if (j2 <= j && j < cue.endTime) {
            z = true;
        }
        ArrayList arrayList = this.entries;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            if (j2 >= ((Cue) arrayList.get(size)).startTime) {
                arrayList.add(size + 1, cue);
                return z;
            }
        }
        arrayList.add(0, cue);
        return z;
    }

    @Override
    public void removeUpTo(long j) {
        int i = 0;
        while (true) {
            ArrayList arrayList = this.entries;
            if (i < arrayList.size()) {
                long j2 = ((Cue) arrayList.get(i)).startTime;
                // A cue is dropped only when j is past both its start and its end, so one ending
                // exactly at j stays; with [0,2), [1,10), [5,6) and j=4, the first is removed, the
                // second kept, and the scan stops at start 5.
                if (j <= j2 || j <= ((Cue) arrayList.get(i)).endTime) {
                    if (j < j2) {
                        return;
                    }
                } else {
                    arrayList.remove(i);
                    // Stepping back keeps i on the element that shifted into the removed slot.
                    i--;
                }
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public ImmutableList getSample(long j) {
        ArrayList arrayList = this.entries;
        if (arrayList.isEmpty() || j < ((Cue) arrayList.get(0)).startTime) {
            return ImmutableArray.EMPTY;
        }
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            Cue cue = (Cue) arrayList.get(i);
            if (j >= cue.startTime && j < cue.endTime) {
                arrayList2.add(cue);
            }
            // Because starts are sorted, no later cue can cover j.
            if (j < cue.startTime) {
                break;
            }
        }
        // Active cues are reordered by ORDERING before their payloads are copied out, so the
        // output does not follow start order.
        ImmutableArray t = ImmutableList.sortedCopyOf(ORDERING, arrayList2);
        ArrayBuilder2 m = ImmutableList.builder();
        for (int i2 = 0; i2 < t.length; i2++) {
            m.append(((Cue) t.get(i2)).payload);
        }
        return m.build();
    }

    /**
     * Returns the largest start or end at or before j among the cues up to the first one starting
     * after j; [0,5) and [3,8) with j=6 give 5. Returns the unset marker when the list is empty or
     * j precedes the first start.
     */
    @Override
    public long lookupCeiling(long j) {
        ArrayList arrayList = this.entries;
        if (arrayList.isEmpty() || j < ((Cue) arrayList.get(0)).startTime) {
            return -9223372036854775807L;
        }
        long j2 = ((Cue) arrayList.get(0)).startTime;
        for (int i = 0; i < arrayList.size(); i++) {
            long j3 = ((Cue) arrayList.get(i)).startTime;
            long j4 = ((Cue) arrayList.get(i)).endTime;
            if (j4 <= j) {
                j2 = Math.max(j2, j4);
            } else if (j3 > j) {
                break;
            } else {
                j2 = Math.max(j2, j3);
            }
        }
        return j2;
    }

    /**
     * Returns the smallest boundary after j, taken from the ends of cues covering j and the start
     * of the first later cue; [0,5), [3,8), [10,12) with j=4 give 5. When none exists it returns
     * Long.MIN_VALUE, not the unset marker.
     */
    @Override
    public long lookupFloor(long j) {
        int i = 0;
        long j2 = -9223372036854775807L;
        while (true) {
            ArrayList arrayList = this.entries;
            if (i >= arrayList.size()) {
                break;
            }
            long j3 = ((Cue) arrayList.get(i)).startTime;
            long j4 = ((Cue) arrayList.get(i)).endTime;
            if (j < j3) {
                if (j2 == -9223372036854775807L) {
                    j2 = j3;
                } else {
                    j2 = Math.min(j2, j3);
                }
                break;
            } else if (j < j4) {
                if (j2 == -9223372036854775807L) {
                    j2 = j4;
                } else {
                    j2 = Math.min(j2, j4);
                }
            }
            i++;
        }
        if (j2 != -9223372036854775807L) {
            return j2;
        }
        return Long.MIN_VALUE;
    }
}
