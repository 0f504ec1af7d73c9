/*
 * Packs one deferred action into a Runnable. The mode field picks which action run performs, and
 * the three untyped fields carry its arguments, cast back to the types that mode expects. The
 * MediaEditorActivity constructor sets mode 0, the RetryScheduler constructor sets mode 5, and the
 * generic constructor sets any mode; values outside 0 to 4 all fall into the retry branch.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseBooleanArray;
import android.view.View;

import com.welvilin.resalaty.ImageEnhancer;
import com.welvilin.resalaty.MediaEditorActivity;
import com.welvilin.resalaty.MessagesActivity;

import java.util.List;
import kotlin.jvm.functions.Function2;

public final class DelayedTask implements Runnable {
    /**
     * Selects the branch in run. Each constructor fixes it, and the types stored in target,
     * payload and extra must match it, or run throws ClassCastException.
     */
    public final int mode;
    public final int index;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public DelayedTask(int index, MediaEditorActivity target, Bitmap payload, ImageEnhancer.FilterParams extra) {
        this.mode = 0;
        this.index = index;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object extra = this.extra;
        int index = this.index;
        Object payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 0:
                MediaEditorActivity.computeAdjustPreview(index, (MediaEditorActivity) target, (Bitmap) payload, (ImageEnhancer.FilterParams) extra);
                return;
            case 1:
                MediaSessionState state = (MediaSessionState) target;
                // Runs only if the session's sequence still equals the value captured when the
                // task was made, so a task posted before a later change is dropped.
                if (index == state.sequence) {
                    PlaybackSessionHolder sessionHolder = (PlaybackSessionHolder) payload;
                    ControllerHolder controllerHolder = (ControllerHolder) extra;
                    int position = state.resolvePosition(sessionHolder, false);
                    state.update(sessionHolder, controllerHolder, position);
                }
                return;
            case 2:
                List list = (List) payload;
                CommandRequest request = (CommandRequest) extra;
                MediaSessionCore core = ((KeyEventDispatcher) target).session;
                // An index of -1 appends the items at the end; any other index inserts them at
                // that position.
                if (index == -1) {
                    core.player.addMediaItems(list);
                } else {
                    core.player.addMediaItems(index, list);
                }
                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                sparseBooleanArray.append(20, true);
                core.handleRequest(request);
                return;
            case 3:
                MessagesActivity.handleAction((MessagesActivity) target, index, (FloatHolder) payload, (View) extra);
                return;
            case 4:
                OfflineRecordingStore.downloadTrack((Context) target, index, (String) payload, (Function2) extra);
                return;
            default:
                RetryScheduler scheduler = (RetryScheduler) target;
                TransportContext transportContext = (TransportContext) payload;
                Runnable runnable = (Runnable) extra;
                ClosableResource guard = (ClosableResource) scheduler.guard;
                try {
                    Object store = scheduler.store;
                    // getClass throws NullPointerException if the store is null, before anything
                    // runs under the guard.
                    store.getClass();
                    guard.runCritical(new ResourceAction((ClosableResource) store, 1));
                    // A null network info counts as not connected, so the send is handed to the
                    // guard instead of being attempted.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) scheduler.context).getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        scheduler.send(transportContext, index);
                    } else {
                        guard.runCritical(new CompositeCallbackHandler(scheduler, transportContext, index, 6));
                    }
                    return;
                } catch (WrappedRuntimeException e) {
                    scheduler.schedule(transportContext, index + 1, false);
                    return;
                } finally {
                    runnable.run();
                }
        }
    }

    public DelayedTask(RetryScheduler target, TransportContext payload, int index, Runnable extra) {
        this.mode = 5;
        this.target = target;
        this.payload = payload;
        this.index = index;
        this.extra = extra;
    }

    public DelayedTask(Object target, int index, Object payload, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
        this.payload = payload;
        this.extra = extra;
    }
}
