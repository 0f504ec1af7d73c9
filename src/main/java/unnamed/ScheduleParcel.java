/*
 * Parcelable holding meta data, two flags, a count and two int arrays. writeToParcel writes each
 * value under its own field id, 1 to 6, and wraps them all in one outer header that is opened
 * first and closed last. The ids and order must match what the creator reads back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScheduleParcel extends AbstractParcelable {
    /**
     * Parcels are read back through ParcelCreator built with 0.
     */
    public static final Parcelable.Creator<ScheduleParcel> CREATOR = new ParcelCreator(0);

    public final Meta meta;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final int[] firstIds;

    public final int count;

    public final int[] secondIds;

    public ScheduleParcel(Meta meta, boolean firstFlag, boolean secondFlag, int[] firstIds, int count, int[] secondIds) {
        this.meta = meta;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstIds = firstIds;
        this.count = count;
        this.secondIds = secondIds;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header opened here is closed only after every field is written, so it encloses all
        // six fields.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.meta, i);
        // Flags and count are written as fixed 4-byte int fields. A true flag is written as 1 and
        // false as 0.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.firstFlag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.secondFlag ? 1 : 0);
        int[] ids = this.firstIds;
        // A null array writes nothing for field 4. A present array gets its own header around the
        // array data.
        if (ids != null) {
            int idsHeader = ParcelWriter.beginHeader(parcel, 4);
            parcel.writeIntArray(ids);
            ParcelWriter.finishHeader(parcel, idsHeader);
        }
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.count);
        int[] ids2 = this.secondIds;
        // Field 6 follows the same rule: it is written only when secondIds is not null.
        if (ids2 != null) {
            int ids2Header = ParcelWriter.beginHeader(parcel, 6);
            parcel.writeIntArray(ids2);
            ParcelWriter.finishHeader(parcel, ids2Header);
        }
        ParcelWriter.finishHeader(parcel, header);
    }
}
