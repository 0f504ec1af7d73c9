/*
 * Relays Android ServiceConnection callbacks to the owning client by posting messages to its
 * Handler p. A connection with a binder stores a broker proxy in v, then posts message 7 carrying
 * bindingId and a ClientCallbacks. A null binder instead posts 4 or 5. A disconnect clears v and
 * posts message 6. v is written only while holding t's monitor.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final com.google.android.gms.common.internal.a owner;
    public final int bindingId;


    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int i;
        com.google.android.gms.common.internal.a owner = this.owner;
        // Null binder: G is read while holding r's monitor. If G equals 3, Z is set and message 5
        // is sent; otherwise message 4 is sent. Both carry b0's current value and 16.
        if (iBinder == null) {
            synchronized (owner.r) {
                i = owner.G;
            }
            if (i == 3) {
                owner.Z = true;
                i = 5;
            } else {
                i = 4;
            }
            Handler handler = owner.p;
            handler.sendMessage(handler.obtainMessage(i, owner.b0.get(), 16));
            return;
        }
        synchronized (owner.t) {
            // A binder from the same process returns its local interface, which is reused
            // directly. Otherwise the binder is wrapped in a new proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            com.google.android.gms.common.internal.a owner1 = this.owner;
            if (queryLocalInterface == null || !(queryLocalInterface instanceof GmsServiceBrokerProxy)) {
                owner1.v = new GmsServiceBrokerProxy(iBinder);
            } else {
                owner1.v = (GmsServiceBrokerProxy) queryLocalInterface;
            }
        }
        int i2 = bindingId;
        com.google.android.gms.common.internal.a owner2 = this.owner;
        // v is assigned before message 7 is posted.
        ClientCallbacks callback = new ClientCallbacks(owner2, 0);
        Handler handler2 = owner2.p;
        handler2.sendMessage(handler2.obtainMessage(7, i2, -1, callback));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (owner.t) {
            // Cleared under t, the same monitor that guards the assignment in onServiceConnected.
            this.owner.v = (GmsServiceBrokerProxy) null;
        }
        int i = bindingId;
        Handler handler = owner.p;
        handler.sendMessage(handler.obtainMessage(6, i, 1));
    }

    public GmsServiceConnection(com.google.android.gms.common.internal.a owner, int bindingId) {
        this.owner = owner;
        this.bindingId = bindingId;
    }
}
