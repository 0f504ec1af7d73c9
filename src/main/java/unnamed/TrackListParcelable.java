/*
 * Parcelable that wraps an unmodifiable list of TimedRecord. writeToParcel writes the record
 * count, then each record's fields in a fixed order, with its nested index/timestamp list written
 * as a count followed by int/long pairs. The parcel constructor reads the count and builds each
 * record with TimedRecord(Parcel). The field order here must therefore stay in step with what that
 * constructor reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackListParcelable extends BaseParcelable {
    public static final Parcelable.Creator<TrackListParcelable> CREATOR = new MessengerCreator(4);
    public final List entries;

    public TrackListParcelable(Parcel parcel) {
        // The count is read first; a negative count makes new ArrayList(i) throw
        // IllegalArgumentException.
        int i = parcel.readInt();
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(new TimedRecord(parcel));
        }
        this.entries = Collections.unmodifiableList(arrayList);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        List list = this.entries;
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            TimedRecord timedRecord = (TimedRecord) list.get(i2);
            parcel.writeLong(timedRecord.startTime);
            // Each boolean is written as one byte: 1 for true, 0 for false.
            parcel.writeByte(timedRecord.enabled ? (byte) 1 : (byte) 0);
            parcel.writeByte(timedRecord.active ? (byte) 1 : (byte) 0);
            parcel.writeByte(timedRecord.paused ? (byte) 1 : (byte) 0);
            List list2 = timedRecord.entries;
            int size2 = list2.size();
            parcel.writeInt(size2);
            for (int i3 = 0; i3 < size2; i3++) {
                IndexedTimestamp indexedTimestamp = (IndexedTimestamp) list2.get(i3);
                parcel.writeInt(indexedTimestamp.index);
                parcel.writeLong(indexedTimestamp.timestamp);
            }
            // These fields come after the nested list, so they must also be read after it.
            parcel.writeLong(timedRecord.endTime);
            parcel.writeByte(timedRecord.repeat ? (byte) 1 : (byte) 0);
            parcel.writeLong(timedRecord.duration);
            parcel.writeInt(timedRecord.width);
            parcel.writeInt(timedRecord.height);
            parcel.writeInt(timedRecord.count);
        }
    }

    public TrackListParcelable(ArrayList arrayList) {
        // The caller's list is wrapped, not copied, so later changes to that list show through
        // entries.
        this.entries = Collections.unmodifiableList(arrayList);
    }
}
