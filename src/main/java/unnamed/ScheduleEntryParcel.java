/*
 * Parcelable record of nine schedule values. writeToParcel writes them as numbered fields inside
 * one object header, and the static CREATOR is what Android uses to rebuild instances from a
 * parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScheduleEntryParcel extends AbstractParcelable {
    public static final Parcelable.Creator<ScheduleEntryParcel> CREATOR = new MessengerCreator(19);
    public final int count;
    public final long endTime;
    public final int flags;
    public final int priority;
    public final long startTime;
    public final int status;
    public final String summary;
    public final String title;
    public final int type;

    /**
     * Arguments map in order to type, count, flags, startTime, endTime, title, summary, priority
     * and status.
     */
    public ScheduleEntryParcel(int i, int i2, int i3, long j, long j2, String str, String str2, int i4, int i5) {
        this.type = i;
        this.count = i2;
        this.flags = i3;
        this.startTime = j;
        this.endTime = j2;
        this.title = str;
        this.summary = str2;
        this.priority = i4;
        this.status = i5;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here has to reach finishObjectHeader after the last field, so
        // every field write must stay between the two calls.
        int headerPosition = LongHashing.beginObjectHeader(parcel, 20293);
        // Field numbers 1 to 9 follow constructor order, and each fixed-size field is preceded by
        // a header giving its number and byte size: 4 for an int, 8 for a long.
        LongHashing.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.type);
        LongHashing.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        LongHashing.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flags);
        LongHashing.writeHeader(parcel, 4, 8);
        parcel.writeLong(this.startTime);
        LongHashing.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.endTime);
        // Strings go through writeString with their field number and have no separate size header
        // here.
        LongHashing.writeString(parcel, 6, this.title);
        LongHashing.writeString(parcel, 7, this.summary);
        LongHashing.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.priority);
        LongHashing.writeHeader(parcel, 9, 4);
        parcel.writeInt(this.status);
        LongHashing.finishObjectHeader(parcel, headerPosition);
    }
}
