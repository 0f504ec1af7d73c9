/*
 * Runnable that stores a kind code, a target object and an int argument, and on run() casts the
 * target to the type that kind expects and hands it the argument. Kind 0 notifies a holder's
 * listener and kind 1 reports a load result to a list of callbacks. Kind 2 selects on a player,
 * kind 3 cancels through a service field, kind 4 calls a RecyclerView method, and any other kind
 * goes to a state updater.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import java.util.ArrayList;
import java.util.List;

public final class CallbackDispatcher3 implements Runnable {
    public final int arg;
    public final int kind;
    public final Object target;

    /**
     * The caller picks the kind, so the target must be the type run() casts to for that kind, or
     * run() throws ClassCastException.
     */
    public CallbackDispatcher3(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg = i;
    }

    /**
     * Fixed to kind 1; the list is copied, so adding or removing callbacks on the caller's list
     * afterwards does not change who gets notified.
     */
    public CallbackDispatcher3(List list, int i, Throwable th) {
        this.kind = 1;
        LongHashing.checkNotNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.arg = i;
    }

    /**
     * Fixed to kind 4; run() uses this view through its RecyclerView type.
     */
    public CallbackDispatcher3(int i, ViewPager2RecyclerView viewPager2RecyclerView) {
        this.kind = 4;
        this.arg = i;
        this.target = viewPager2RecyclerView;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        int i2 = this.arg;
        switch (i) {
            case 0:
                ChangeListener3 updateListener = (ChangeListener3) ((ControllerHolder) obj).listener;
                // A holder without a listener makes this kind do nothing.
                if (updateListener != null) {
                    updateListener.onChanged(i2);
                    return;
                }
                return;
            case 1:
                ArrayList arrayList = (ArrayList) obj;
                int size = arrayList.size();
                // A state of 1 means loading succeeded; anything else reports failure.
                if (i2 != 1) {
                    // Callbacks are called in list order, e.g. arg 1 calls onLoaded on each, while
                    // arg 0 or 2 calls onLoadFailed on each.
                    for (int i3 = 0; i3 < size; i3++) {
                        ((CallbackListener) arrayList.get(i3)).onLoadFailed();
                    }
                    return;
                } else {
                    for (int i4 = 0; i4 < size; i4++) {
                        ((CallbackListener) arrayList.get(i4)).onLoaded();
                    }
                    return;
                }
            case 2:
                ViewHost recordingIndicatorView = (ViewHost) obj;
                PlayerHost player = recordingIndicatorView.player;
                player.select(i2);
                return;
            case 3:
                SystemForegroundService systemForegroundServiceCompanion = (SystemForegroundService) obj;
                systemForegroundServiceCompanion.p.cancel(i2);
                return;
            case 4:
                RecyclerView recyclerView = (RecyclerView) obj;
                recyclerView.z0(i2);
                return;
            // Covers kind 5 and every other value not matched above.
            default:
                StateUpdater stateUpdater = (StateUpdater) obj;
                stateUpdater.update(i2);
                return;
        }
    }
}
