/*
 * An immutable list of parcelable entries paired with a presentation time in microseconds. It is
 * parceled as a count, each entry, then the time. The varargs constructor defaults the time to
 * -9223372036854775807, and toString omits the time when it holds that value. appendEntries and
 * concat build new instances and leave this one unchanged.
 */
package unnamed;

import androidx.media3.common.util.Util;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public final class TimedEntryList implements Parcelable {
    public static final Parcelable.Creator<TimedEntryList> CREATOR = new EntryCreator(10);
    public final long presentationTimeUs;
    public final ParcelableWithData[] entries;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either side alone
     * breaks the round trip.
     */
    public TimedEntryList(Parcel parcel) {
        this.entries = new ParcelableWithData[parcel.readInt()];
        int i = 0;
        while (true) {
            ParcelableWithData[] parcelableWithDataArr = this.entries;
            if (i >= parcelableWithDataArr.length) {
                this.presentationTimeUs = parcel.readLong();
                return;
            } else {
                parcelableWithDataArr[i] = (ParcelableWithData) parcel.readParcelable(ParcelableWithData.class.getClassLoader());
                i++;
            }
        }
    }

    /**
     * Returns this same object for an empty argument. Example: with two existing entries and one
     * new entry, copyOf makes a three-slot array whose last slot is null, and arraycopy fills slot
     * 2. The time is kept.
     */
    public final TimedEntryList appendEntries(ParcelableWithData... parcelableWithDataArr) {
        if (parcelableWithDataArr.length == 0) {
            return this;
        }
        int i = Util.SDK_INT;
        ParcelableWithData[] parcelableWithDataArr2 = this.entries;
        Object[] copyOf = Arrays.copyOf(parcelableWithDataArr2, parcelableWithDataArr2.length + parcelableWithDataArr.length);
        System.arraycopy(parcelableWithDataArr, 0, copyOf, parcelableWithDataArr2.length, parcelableWithDataArr.length);
        return new TimedEntryList(this.presentationTimeUs, (ParcelableWithData[]) copyOf);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * A null argument returns this. Otherwise the other list's entries go after this list's
     * entries, and the other list's time is dropped.
     */
    public final TimedEntryList concat(TimedEntryList timedEntryList) {
        return timedEntryList == null ? this : appendEntries(timedEntryList.entries);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only for the exact same class, element-wise equal entries and the same time,
        // matching what hashCode combines.
        return obj != null && TimedEntryList.class == obj.getClass() && Arrays.equals(this.entries, ((TimedEntryList) obj).entries) && this.presentationTimeUs == ((TimedEntryList) obj).presentationTimeUs;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Long.hashCode(this.presentationTimeUs) + (Arrays.hashCode(this.entries) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("entries=");
        sb.append(Arrays.toString(this.entries));
        long j = this.presentationTimeUs;
        // Example: a time of 5000 yields "entries=[...], presentationTimeUs=5000"; the default
        // time adds nothing.
        sb.append(j == -9223372036854775807L ? "" : ", presentationTimeUs=".concat(String.valueOf(j)));
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelableWithData[] parcelableWithDataArr = this.entries;
        parcel.writeInt(parcelableWithDataArr.length);
        for (ParcelableWithData parcelableWithData : parcelableWithDataArr) {
            parcel.writeParcelable(parcelableWithData, 0);
        }
        parcel.writeLong(this.presentationTimeUs);
    }

    /**
     * Stores the given array itself without copying it, so a caller that later changes that array
     * changes this list.
     */
    public TimedEntryList(long presentationTimeUs, ParcelableWithData... parcelableWithDataArr) {
        this.presentationTimeUs = presentationTimeUs;
        this.entries = parcelableWithDataArr;
    }

    public TimedEntryList(List list) {
        // The time defaults the same way as in the varargs constructor.
        this((ParcelableWithData[]) list.toArray(new ParcelableWithData[0]));
    }

    public TimedEntryList(ParcelableWithData... parcelableWithDataArr) {
        this(-9223372036854775807L, parcelableWithDataArr);
    }
}
