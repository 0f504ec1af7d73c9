/*
 * Parcelable response carrying a version code, an optional account-accessor binder, a connection
 * result and two flags. equals compares the connection result and then the accessors that the two
 * binders resolve to; it ignores the version and both flags. writeToParcel writes a field-numbered
 * record in which each field has its id before it, all inside an outer block that is closed after
 * the last field. CREATOR, a MessengerCreator, rebuilds instances from parcels.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResolveAccountResponse extends AbstractParcelable {

    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new MessengerCreator(21);
    public final int versionCode;
    public final IBinder accountAccessorBinder;
    public final AuthEvent connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean isFromCrossClientAuth;

    public ResolveAccountResponse(int versionCode, IBinder accountAccessorBinder, AuthEvent connectionResult, boolean saveDefaultAccount, boolean isFromCrossClientAuth) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.isFromCrossClientAuth = isFromCrossClientAuth;
    }

    @Override
    public final boolean equals(Object object) {
        // Null gives false and the same instance gives true; connectionResult is dereferenced
        // directly, so it must be non-null.
        if (object != null) {
            if (this != object) {
                if (!(object instanceof ResolveAccountResponse)) {
                    return false;
                }
                ResolveAccountResponse resolveAccountResponse = (ResolveAccountResponse) object;
                if (!this.connectionResult.equals(resolveAccountResponse.connectionResult)) {
                    return false;
                }
                // Each non-null binder is resolved to an IAccountAccessor, and the two results are
                // compared with ActionBarHelper.objectsEqual; a missing binder counts as null.
                IAccountAccessor iAccountAccessor = null;
                IBinder iBinder = this.accountAccessorBinder;
                IAccountAccessor iAccountAccessor2;
                if (iBinder == null) {
                    iAccountAccessor2 = null;
                } else {
                    // Prefer the in-process implementation, otherwise wrap the remote binder
                    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    iAccountAccessor2 = localInterface instanceof IAccountAccessor ? (IAccountAccessor) localInterface : new AccountAccessorProxy(iBinder);
                }
                iBinder = resolveAccountResponse.accountAccessorBinder;
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    iAccountAccessor = localInterface instanceof IAccountAccessor ? (IAccountAccessor) localInterface : new AccountAccessorProxy(iBinder);
                }
                if (!ActionBarHelper.objectsEqual(iAccountAccessor2, iAccountAccessor)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // U marks the outer block and is passed back to finishVariableData at the end, so the two
        // calls must stay paired around every field.
        int U = LongHashing.beginVariableData(parcel, 20293);
        // Fixed-size fields get a header with the field id and size 4 before their int.
        LongHashing.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        IBinder iBinder = this.accountAccessorBinder;
        // Field 2 is written only when a binder exists; a null binder leaves that field out
        // entirely.
        if (iBinder != null) {
            int U2 = LongHashing.beginVariableData(parcel, 2);
            parcel.writeStrongBinder(iBinder);
            LongHashing.finishVariableData(parcel, U2);
        }
        LongHashing.writeParcelable(parcel, 3, this.connectionResult, i);
        LongHashing.writeHeader(parcel, 4, 4);
        // Booleans are written as ints 1 or 0 under fields 4 and 5.
        parcel.writeInt(this.saveDefaultAccount ? 1 : 0);
        LongHashing.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.isFromCrossClientAuth ? 1 : 0);
        LongHashing.finishVariableData(parcel, U);
    }
}
