/*
 * A client-side Binder proxy that sends a ServiceRequest and a callback binder to a remote
 * IGmsServiceBroker in one synchronous transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder binder;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void getService(ServiceCallback serviceCallback, ServiceRequest request) {
        try {
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                parcelObtain.writeStrongBinder(serviceCallback);
                // The 1 marks the following parcelable as present, the usual AIDL convention for a
                // non-null argument before its fields are written.
                parcelObtain.writeInt(1);
                ParcelCreator.writeToParcel(request, parcelObtain, 0);
                this.binder.transact(46, parcelObtain, parcelObtain2, 0);
                // readException rethrows any exception the remote side wrote into the reply; the
                // finally block recycles both parcels either way.
                parcelObtain2.readException();
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable throwable) {
            // Everything is caught here, so a failure in transact or readException propagates as
            // the original Throwable instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
