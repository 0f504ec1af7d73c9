/*
 * Connects a back-press callback to the platform back dispatcher once the lifecycle reports
 * ON_CREATE, and ignores every other event. It fetches the dispatcher for owner through
 * BackDispatcherApi, stores it in the callback's invoker field, then re-applies the callback's
 * current enabled flag.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackDispatchObserver implements LifecycleEventListener {
    public final BackInvokeCallback backCallback;
    public final ActivityHost owner;

    public BackDispatchObserver(BackInvokeCallback onBackPressedCallback, ActivityHost onBackPressedOwner) {
        this.backCallback = onBackPressedCallback;
        this.owner = onBackPressedOwner;
    }

    @Override
    public final void onStateChanged(LifecycleSource lifecycleSource, LifecycleEvent lifecycleEvent) {
        if (lifecycleEvent == LifecycleEvent.ON_CREATE) {
            OnBackInvokedDispatcher dispatcher = BackDispatcherApi.INSTANCE.getDispatcher(this.owner);
            BackInvokeCallback backCallback = this.backCallback;
            backCallback.invoker = dispatcher;
            // The enabled value is read at ON_CREATE time, so any enable or disable made before
            // creation is carried into the newly attached dispatcher.
            backCallback.updateCallbackState(backCallback.enabled);
        }
    }
}
