/*
 * Supplies a component that may arrive later: get() reads whatever provider delegate holds, and
 * whenAvailable either runs a handler now or queues it until delegate changes.
 */
package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * A component that may be provided later: until then get() returns null and handlers wait in
 * pendingHandler; once provided (TaskRunnable7 kind 18) delegate is the real provider.
 */
public final class DeferredValue implements Provider, Deferred {
    public static final Provider EMPTY_DELEGATE = () -> null;

    public Deferred.DeferredHandler pendingHandler;
    public volatile Provider delegate;

    public DeferredValue(Deferred.DeferredHandler handler, Provider delegate) {
        this.pendingHandler = handler;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }

    @Override
    public void whenAvailable(Deferred.DeferredHandler handler) {
        Provider provider = this.delegate;
        // A quick check without the lock, relying on delegate being volatile.
        if (provider != EMPTY_DELEGATE) {
            handler.handle(provider);
            return;
        }
        Provider toRun = null;
        // Checked again under the lock, since delegate may have been swapped since the first read.
        synchronized (this) {
            provider = this.delegate;
            if (provider != EMPTY_DELEGATE) {
                toRun = provider;
            } else {
                Deferred.DeferredHandler existing = this.pendingHandler;
                // Chains onto the existing handler, so earlier handlers run before this one.
                this.pendingHandler = p -> {
                    existing.handle(p);
                    handler.handle(p);
                };
            }
        }
        // Runs the handler after releasing the lock, so its code never runs while the lock is
        // held.
        if (toRun != null) {
            handler.handle(toRun);
        }
    }
}
