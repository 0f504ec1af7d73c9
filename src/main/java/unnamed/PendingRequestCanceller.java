/*
 * Handle that detaches one BackCallback from a BackDispatcher. It removes the callback from the
 * deque, cancels it if it is the one in progress, unregisters itself, and then fires and drops the
 * callback's enabled-changed hook.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class PendingRequestCanceller implements CancellableHandle {
    public final BackDispatcher pool;
    public final BackCallback request;

    public PendingRequestCanceller(BackDispatcher pool, BackCallback request) {
        this.pool = pool;
        this.request = request;
    }

    @Override
    public final void cancel() {
        BackDispatcher dispatcher = this.pool;
        CallbackDeque callbacks = dispatcher.callbacks;
        BackCallback callback = this.request;
        callbacks.remove(callback);
        // Only the in-progress callback gets onBackCancelled, and the dispatcher's slot is cleared
        // at the same time.
        if (Objects2.areEqual(dispatcher.inProgressCallback, callback)) {
            callback.onBackCancelled();
            dispatcher.inProgressCallback = null;
        }
        callback.removeCancellable(this);
        // The hook runs after the removal, so it sees the callback already gone from the deque; it
        // is then cleared, so a later cancel finds it null.
        Function0 enabledChangedCallback = callback.getEnabledChangedCallback();
        if (enabledChangedCallback != null) {
            enabledChangedCallback.invoke();
        }
        callback.setEnabledChangedCallback(null);
    }
}
