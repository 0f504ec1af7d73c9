/*
 * Holds one notification post and sends it to a remote service over a Binder as one-way
 * transaction code 1. The parcel carries the interface token, the package name, the id and a null
 * tag, then a 1 followed by the notification, or just a 0 when there is none.
 */
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotifyTask {
    public final String packageName;
    public final int id;
    public final Notification notification;

    public NotifyTask(final String packageName, final int id, final Notification notification) {
        super();
        this.packageName = packageName;
        this.id = id;
        this.notification = notification;
    }

    public final void notifyService(BinderInterface binder) throws RemoteException {
        String packageNameValue = this.packageName;
        int idValue = this.id;
        BinderHolder holder = (BinderHolder) binder;
        // The parcel is recycled in finally, so it goes back to the pool even when transact
        // throws.
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken(BinderInterface.DESCRIPTOR);
            // Écrire les paramètres dans l’ordre
            data.writeString(packageNameValue);
            data.writeInt(idValue);
            data.writeString(null); // le tag (null ici)
            Notification notif = this.notification;
            if (notif != null) {
                data.writeInt(1);
                notif.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            // FLAG_ONEWAY with a null reply parcel makes the call return without waiting for the
            // service to handle it.
            holder.binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final String toString() {
        return "NotifyTask[packageName:" + this.packageName + ", id:" + this.id + ", tag:null]";
    }
}
