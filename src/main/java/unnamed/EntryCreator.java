package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * EntryCreator: shared Parcelable.Creator for parcelled metadata entries; kind picks the class
 * (10 TimedEntryList, 14 GeoPoint). Kinds 11 (MpegLookupTableFrame) and 15 (Mp4Timestamp) are
 * still to be added here once those classes compile.
 */
public final class EntryCreator implements Parcelable.Creator {
    public final int kind;

    public EntryCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 10:
                return new TimedEntryList(parcel);
            case 14:
                return new GeoPoint(parcel);
            default:
                throw new IllegalStateException("unknown entry kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 10:
                return new TimedEntryList[size];
            case 14:
                return new GeoPoint[size];
            default:
                throw new IllegalStateException("unknown entry kind " + this.kind);
        }
    }
}
