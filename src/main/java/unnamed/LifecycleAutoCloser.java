/*
 * Ties a saved-state key to a lifecycle. attachTo observes the lifecycle and registers the
 * handle's state provider under key. An ON_DESTROY event clears attached and removes this observer
 * again.
 */
package unnamed;

import java.io.Closeable;

public final class LifecycleAutoCloser implements LifecycleEventListener, Closeable {
    public boolean attached;
    public final String key;
    public final SavedStateHolder handle;


    public LifecycleAutoCloser(String key, SavedStateHolder handle) {
        this.key = key;
        this.handle = handle;
    }

    public final void attachTo(Disposable2 dispatcher, ObserverRegistry lifecycle) {
        // A second attach throws IllegalStateException. Because attached is reset only on
        // ON_DESTROY, the object can be attached again only after a destroy event.
        if (!attached) {
            attached = true;
            lifecycle.addObserver(this);
            dispatcher.register(key, handle.stateProvider);

        } else {
            KeyParameterParser.throwIllegalState("Already attached to lifecycleOwner");
        }
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleStage event) {
        if (event == LifecycleStage.ON_DESTROY) {
            // Once the source is destroyed no further events arrive for this pairing,
            // so the observer can safely remove itself.
            attached = false;
            source.getObserverRegistry().removeObserver(this);
        }
    }

    @Override
    public final void close() {

    }
}
