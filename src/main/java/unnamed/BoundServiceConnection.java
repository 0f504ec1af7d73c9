/*
 * Shares one Android service binding among many ServiceConnection listeners kept in a map, and
 * forwards connect and disconnect callbacks to each of them. bind starts the binding through the
 * manager's tracker and arms a delayed handler message keyed by the bind key, which the connect
 * and disconnect callbacks cancel. Both callbacks run under the manager's shared lock while they
 * update the binder, component name and state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * One binding per key, shared by all listeners. State is 2 when idle or disconnected, 3 while
 * binding and 1 once connected. It is also the service binding that the tracker (TypedHolder)
 * tells from other connections by its type and binds without tracking.
 */
public final class BoundServiceConnection implements ServiceConnection {
    public final ConnectionKey bindKey;
    public final ConnectionManager connectionManager;
    public final HashMap listeners = new HashMap();
    public int state;
    public IBinder binder;
    public ComponentName componentName;
    public boolean bound;

    public BoundServiceConnection(ConnectionManager connectionManager, ConnectionKey bindKey) {
        this.connectionManager = connectionManager;
        this.bindKey = bindKey;
        this.state = 2;
    }

    /**
     * Moves state to binding before the attempt. On Android 12 and later it relaxes the VM policy
     * to permit unsafe intent launches, and the finally block restores the saved policy even if
     * binding throws.
     */
    public final void bind(String str, Executor executor) {
        this.state = 3;
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build();
            StrictMode.setVmPolicy(policy);
        }
        try {
            ConnectionManager connectionManager = this.connectionManager;
            TypedHolder typedHolder = connectionManager.tracker;
            Context context = connectionManager.context;
            // The tracker's result is kept in bound; the key's intent and this object are passed
            // as the connection to bind with.
            boolean trackedBind = typedHolder.bindTracked(context, str, this.bindKey.createIntent(context), this, 4225, executor);
            this.bound = trackedBind;
            if (trackedBind) {
                // Message 1 carrying bindKey fires after timeoutMillis unless onServiceConnected
                // or onServiceDisconnected removes it first.
                Message message = this.connectionManager.handler.obtainMessage(1, this.bindKey);
                this.connectionManager.handler.sendMessageDelayed(message, this.connectionManager.timeoutMillis);
            } else {
                // A failed bind returns to the idle state and still asks the tracker to unbind;
                // any IllegalArgumentException from that call is ignored.
                this.state = 2;
                try {
                    ConnectionManager connectionManager2 = this.connectionManager;
                    connectionManager2.tracker.unbindTracked(connectionManager2.context, this);
                } catch (IllegalArgumentException e) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding gets the same handling as a disconnect: the timeout is cancelled, the
        // binder is cleared and listeners are told.
        onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this.connectionManager.lock) {
            ConnectionManager connectionManager = this.connectionManager;
            connectionManager.handler.removeMessages(1, this.bindKey);
            this.binder = iBinder;
            this.componentName = componentName;
            // Listeners are notified before state becomes 1, all while the lock is held.
            for (ServiceConnection connection : (Collection<ServiceConnection>) this.listeners.values()) {
                connection.onServiceConnected(componentName, iBinder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.connectionManager.lock) {
            ConnectionManager connectionManager = this.connectionManager;
            connectionManager.handler.removeMessages(1, this.bindKey);
            // The binder is cleared, but componentName is updated to the one the disconnect
            // reports.
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) this.listeners.values()) {
                connection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
