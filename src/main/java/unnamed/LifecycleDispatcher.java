/*
 * Lifecycle listener whose kind selects how target and extra are used. Kind 0 attaches a view
 * holder once its fragment manager's state is not saved. Kind 1 forwards events to per-event
 * callbacks and then to a chained listener. Kind 2 cancels a handler callback on destroy, kind 3
 * fires a one-shot start notification, and any other kind dispatches through a per-class observer
 * registry. Each constructor fixes which objects go into target and extra, and kinds 0, 2 and 3
 * unregister themselves when their condition is met.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;

public final class LifecycleDispatcher implements LifecycleEventListener {
    public final Object target;
    public final Object extra;
    public final int kind;

    @Override // unnamed.LifecycleEventListener
    public final void onEvent(LifecycleOwner owner, LifecycleEvent event) {
        switch (this.kind) {
            case 0:
                ItemViewHolder item = (ItemViewHolder) this.target;
                ItemBinder binder = (ItemBinder) this.extra;
                // While the state is saved, the event is ignored and the listener stays
                // registered. Once it is not, the listener stops listening and attaches the holder
                // only if its view is already in a window.
                if (!binder.mFragmentManager.isStateSaved()) {
                    owner.getObserverRegistry().removeObserver(this);
                    if (((FrameLayout) item.itemView).isAttachedToWindow()) {
                        binder.attachViewHolder(item);
                    }
                }
                break;
            case 1:
                LifecycleCallbacks _this = (LifecycleCallbacks) this.target;
                // Each event goes to the matching callback, and the same event is then passed to
                // the optional chained listener in extra.
                switch (event) {
                    case ON_CREATE:
                        _this.onCreate(owner);
                        break;
                    case ON_START:
                        _this.onStart(owner);
                        break;
                    case ON_RESUME:
                        _this.onResume(owner);
                        break;
                    case ON_PAUSE:
                        _this.onPause(owner);
                        break;
                    case ON_STOP:
                        _this.onStop(owner);
                        break;
                    case ON_DESTROY:
                        _this.onDestroy(owner);
                        break;
                    case ON_ANY:
                        // ON_ANY is rejected through Errors.fail, and the return skips the chained
                        // listener below.
                        Errors.fail("ON_ANY must not been send by anybody");
                        return;
                    default:
                        break;
                }
                LifecycleEventListener other = (LifecycleEventListener) this.extra;
                if (other != null) {
                    other.onEvent(owner, event);
                }
                break;
            case 2:
                Handler handler = (Handler) this.target;
                DeferredRunnable runnable = (DeferredRunnable) this.extra;
                // On destroy, the pending runnable leaves the handler queue and the listener
                // unregisters, so the runnable cannot run after its owner is destroyed.
                if (event == LifecycleEvent.ON_DESTROY) {
                    handler.removeCallbacks(runnable);
                    owner.getObserverRegistry().removeObserver(this);
                }
                break;
            case 3:
                ObserverRegistry _this2 = (ObserverRegistry) this.target;
                Disposable2 d = (Disposable2) this.extra;
                // The listener removes itself before calling onStarted, so onStarted runs only on
                // the first ON_START.
                if (event == LifecycleEvent.ON_START) {
                    _this2.removeObserver(this);
                    d.onStarted();
                }
                break;
            default:
                // Kind 4 and any unlisted kind invoke the methods registered for this exact event,
                // then those registered for ON_ANY, both on the target instance.
                LifecycleObserverRegistry logger = (LifecycleObserverRegistry) this.extra;
                Object instance = this.target;
                HashMap eventToMethods = logger.observersByEvent;
                List eventMethods = (List) eventToMethods.get(event);
                LifecycleObserverRegistry.dispatchEvent(eventMethods, owner, event, instance);
                LifecycleEvent origWaitEventAny = LifecycleEvent.ON_ANY;
                List anyMethods = (List) eventToMethods.get(origWaitEventAny);
                LifecycleObserverRegistry.dispatchEvent(anyMethods, owner, event, instance);
                break;
        }
    }

    public LifecycleDispatcher(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    public LifecycleDispatcher(ItemBinder itemBinder, ItemViewHolder itemViewHolder) {
        this.kind = 0;
        this.extra = itemBinder;
        this.target = itemViewHolder;
    }

    /**
     * Uses the registry cached for the holder's class, or builds one through createInfo when the
     * map has no entry for that class.
     */
    public LifecycleDispatcher(Object callbacksHolder) {
        this.kind = 4;
        this.target = callbacksHolder;
        ClassInfoRegistry classInfoRegistry = ClassInfoRegistry.INSTANCE;
        Class cls = callbacksHolder.getClass();
        Class cls2 = cls;
        LifecycleObserverRegistry info = (LifecycleObserverRegistry) classInfoRegistry.classInfos.get(cls2);
        if (info == null) {
            info = classInfoRegistry.createInfo(cls, null);
        }
        this.extra = info;
    }
}
