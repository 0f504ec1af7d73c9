/*
 * Ties a bound service to a shared ContentIndexFile. On connect it stores the binder's service as
 * the handler, sets dirty, resumes each queued holder in storage and empties it. On disconnect it
 * clears dirty and the handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class PlaybackServiceConnection implements ServiceConnection {

    public final ContentIndexFile state;

    public PlaybackServiceConnection(ContentIndexFile state) {
        this.state = state;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder iBinder) {
        // Pauses the trace session when ViewHelper.subtract(1, 7) is non-negative and a session is
        // active; disconnect runs the same check.
        if (ViewHelper.subtract(1, 7) >= 0 && TraceControl.getSessionCount() > 0) {
            TraceControl.pauseSession();
        }
        LocalBinder binder = (LocalBinder) iBinder;
        ContentIndexFile newState = state;
        // The handler is set before the lock, so waiters resumed inside the block already see it.
        newState.handler = binder.service;
        synchronized (newState) {
            newState.dirty = true;
            // storage is a LinkedHashSet, so holders resume in the order they were added and are
            // then cleared under the same monitor.
            Iterator<ContextHolder> it = ((LinkedHashSet<ContextHolder>) newState.storage).iterator();
            while (it.hasNext()) {
                it.next().resume(Unit.INSTANCE);
            }
            ((LinkedHashSet<ContextHolder>) newState.storage).clear();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (ViewHelper.subtract(1, 7) >= 0 && TraceControl.getSessionCount() > 0) {
            TraceControl.pauseSession();
        }
        ContentIndexFile newState = state;
        // storage is left as is; only the flag and handler are reset.
        newState.dirty = false;
        newState.handler = null;
    }
}
