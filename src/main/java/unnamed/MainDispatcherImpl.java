package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/**
 * Dispatches coroutines to a Handler's looper (the main looper for the main dispatcher). The
 * immediate variant runs in place when already on that looper.
 */
public final class MainDispatcherImpl extends CoroutineDispatcher {
    public final Handler handler;
    public final boolean invokeImmediately;
    public final MainDispatcherImpl immediate;

    public MainDispatcherImpl(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
        this.immediate = invokeImmediately ? this : new MainDispatcherImpl(handler, true);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return !invokeImmediately || Looper.myLooper() != handler.getLooper();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        if (!handler.post(block)) {
            // The looper has quit: the job is cancelled and the block runs on the IO pool so it
            // can finish.
            JobKt.cancel(context, new CancellationException(
                    "The task was rejected, the handler underlying the dispatcher '" + this + "' was closed"));
            Dispatchers.getIO().dispatch(context, block);
        }
    }

    @Override
    public String toString() {
        String name = handler.toString();
        return invokeImmediately ? name + ".immediate" : name;
    }
}
