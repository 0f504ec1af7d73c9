/*
 * Parcelable request holding a version code, an AuthEvent and a ResolveAccountResponse. It is
 * written as a field-numbered parcel object and read back through the creator built with code 18.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRequest extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableRequest> CREATOR =
            new MessengerCreator(18);

    public final int versionCode;

    public final AuthEvent authEvent;

    public final ResolveAccountResponse resolveAccountResponse;

    public ParcelableRequest(int versionCode, AuthEvent authEvent, ResolveAccountResponse resolveAccountResponse) {
        this.versionCode = versionCode;
        this.authEvent = authEvent;
        this.resolveAccountResponse = resolveAccountResponse;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields 1 to 3 are written inside an object header that finishObjectHeader closes at the
        // saved position; field 1, versionCode, is declared with size 4.
        int headerPosition = LongHashing.beginObjectHeader(parcel, 20293);
        LongHashing.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        LongHashing.writeParcelable(parcel, 2, this.authEvent, flags);
        LongHashing.writeParcelable(parcel, 3, this.resolveAccountResponse, flags);
        LongHashing.finishObjectHeader(parcel, headerPosition);
    }
}
