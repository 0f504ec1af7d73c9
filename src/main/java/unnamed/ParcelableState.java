package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends BaseParcelable {
    /**
     * Its creator must read nothing back, since writeToParcel writes no data.
     */
    public static final Parcelable.Creator<ParcelableState> CREATOR = new MessengerCreator(3);

    // Carries no state of its own to write.
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
    }
}
