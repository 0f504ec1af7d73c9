/*
 * Immutable record of timing flags, sizes and a read-only list of IndexedTimestamp entries, built
 * either from explicit values or from a Parcel. The Parcel constructor reads in a fixed order that
 * the writer must match: start time, three flag bytes, an entry count followed by index/timestamp
 * pairs, end time, a repeat byte, duration, width, height and count.
 */
package unnamed;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimedRecord {
    public final boolean active;
    public final int count;
    public final boolean enabled;
    public final long endTime;
    public final List entries;
    public final long duration;
    public final int height;
    public final boolean paused;
    public final boolean repeat;
    public final long startTime;
    public final int width;

    public TimedRecord(Parcel parcel) {
        this.startTime = parcel.readLong();
        // Flags travel as bytes, and only the value 1 reads as true.
        this.enabled = parcel.readByte() == 1;
        this.active = parcel.readByte() == 1;
        this.paused = parcel.readByte() == 1;
        int readInt = parcel.readInt();
        // A negative count makes the ArrayList constructor throw IllegalArgumentException.
        ArrayList arrayList = new ArrayList(readInt);
        for (int i2 = 0; i2 < readInt; i2++) {
            // Each entry is read index first, then timestamp, but IndexedTimestamp takes them in
            // the opposite order.
            int index = parcel.readInt();
            long timestamp = parcel.readLong();
            arrayList.add(new IndexedTimestamp(timestamp, index));
        }
        this.entries = Collections.unmodifiableList(arrayList);
        this.endTime = parcel.readLong();
        this.repeat = parcel.readByte() == 1;
        this.duration = parcel.readLong();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.count = parcel.readInt();
    }

    public TimedRecord(long startTime, boolean enabled, boolean active, boolean paused, ArrayList entries, long endTime, boolean repeat, long duration, int width, int height, int count) {
        this.startTime = startTime;
        this.enabled = enabled;
        this.active = active;
        this.paused = paused;
        // unmodifiableList wraps the list without copying, so later changes to the caller's
        // ArrayList still show through.
        this.entries = Collections.unmodifiableList(entries);
        this.endTime = endTime;
        this.repeat = repeat;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.count = count;
    }
}
