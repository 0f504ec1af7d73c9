/*
 * Supervises service bindings for a connect timeout. The connection map and the timeout check are
 * both guarded by lock, and the timeout handler runs on the looper passed in. Only the application
 * context is kept.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

/**
 * Keeps one BoundServiceConnection per ConnectionKey and binds through tracker. Message 1 (posted
 * by a bind, keyed by the ConnectionKey) fires when the service did not connect within
 * timeoutMillis: the connection is then treated as disconnected.
 */
public final class ConnectionManager implements Handler.Callback {
    public final Object lock = new Object();
    public final HashMap connections = new HashMap();
    public final Context context;
    public final Handler handler;
    public final TypedHolder tracker = new TypedHolder(0);
    public final long timeoutMillis;

    public ConnectionManager(Context context, Looper looper, long timeoutMillis) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(looper, this);
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        synchronized (this.lock) {
            ConnectionKey key = (ConnectionKey) msg.obj;
            BoundServiceConnection connection = (BoundServiceConnection) this.connections.get(key);
            // Only a connection still in state 3 is timed out; any other state, or a key with no
            // entry, is left untouched.
            if (connection != null && connection.state == 3) {
                Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + key, new Exception());
                ComponentName name = connection.componentName;
                // The name passed to onServiceDisconnected is the connected component if known,
                // else the key's explicit component, else a placeholder from the package (or an
                // empty one) with class "unknown", so it is never null.
                if (name == null) {
                    name = key.componentName;
                }
                if (name == null) {
                    name = new ComponentName(key.packageName != null ? key.packageName : "", "unknown");
                }
                connection.onServiceDisconnected(name);
            }
        }
        // Message 1 counts as handled even when nothing timed out; other codes returned false
        // above so the Handler treats them as not handled here.
        return true;
    }
}
