/*
 * Exposes an IBinder through BinderInterface. asBinder returns whatever was last stored in the
 * public field, including null.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder implements BinderInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
