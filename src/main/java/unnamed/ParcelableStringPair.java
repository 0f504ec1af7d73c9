/*
 * Parcelable pair of strings, built from a Parcel or from two strings; ParcelableBase holds the
 * values, and CREATOR is a MessengerCreator made with argument 12.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringPair extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableStringPair> CREATOR = new MessengerCreator(12);

    public ParcelableStringPair(Parcel parcel) {
        super(parcel);
    }

    public ParcelableStringPair(String str, String str2) {
        super(str, str2);
    }
}
