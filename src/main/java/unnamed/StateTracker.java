/*
 * Keeps one current value shared with a set of callbacks, all guarded by a single lock. Subclasses
 * compute the value and react to becoming active or inactive. setValue records a changed value and
 * hands a snapshot of the callbacks to the main-thread executor. Removing the last callback
 * triggers onInactive.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class StateTracker {
    public final Object lock;
    public final LinkedHashSet callbacks;
    public Object currentValue;
    public final Context appContext;
    public final ConstraintController2 taskExecutor;
    public StateTracker(Context context, ConstraintController2 taskExecutor) {
        super();
        this.taskExecutor = taskExecutor;
        // Keeps the application context rather than the caller's; the getClass call throws if it
        // is null.
        Context appContext = context.getApplicationContext();
        appContext.getClass();
        this.appContext = appContext;
        this.lock = new Object();
        this.callbacks = new LinkedHashSet();
    }
    public final void removeCallback(ConstraintController callback) {
        callback.getClass();
        synchronized(this.lock) {
            // onInactive runs only when the callback was present and its removal empties the set.
            // Removing an absent callback does nothing.
            if(this.callbacks.remove(callback) && this.callbacks.isEmpty()) {
                this.onInactive();
            }
        }
    }
    public abstract Object computeValue();
    public abstract void onActive();
    public abstract void onInactive();
    public final void setValue(Object value) {
        synchronized(this.lock) {
            Object previousValue = this.currentValue;
            // A null current value is always replaced and announced, even when the new value is
            // also null. Otherwise a value equal to the current one is ignored.
            if(previousValue == null || !(previousValue.equals(value))) {
                this.currentValue = value;
                // The copy lets the listener task run outside the lock without seeing callbacks
                // added or removed afterwards.
                List listeners = kotlin.collections.CollectionsKt.toList(this.callbacks);
                ((MainThreadExecutor) this.taskExecutor.mainThreadExecutor).execute(new TaskRunnable7(listeners, this));
            }
        }
    }
}
