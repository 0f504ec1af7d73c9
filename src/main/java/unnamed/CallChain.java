package unnamed;

import android.os.Handler;
import android.view.Menu;

import androidx.core.provider.FontsContractCompat;

/**
 * Merged holder; the field set used depends on the role:
 * kind 12, a format waiting to be reported (payload) for a session (tag);
 * a decoder read's format slot (format);
 * a call's delivery step (request: the call its callback hears about);
 * an event dispatcher (handler, listener), also used to hand a font request's result to its
 * callback on the handler;
 * an action-mode callback forwarding to the wrapped callback (wrapped), and the popup owner
 * (starter) a transition ends on.
 */
public final class CallChain {
    public final int kind;
    public Object payload;
    public Object tag;
    public boolean flag;
    public Object format;
    public Object request;
    public Object handler;
    public Object listener;
    public Object wrapped;
    public Object starter;

    public CallChain(int kind, Object payload, String tag, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.tag = tag;
        this.flag = flag;
    }

    /** Event-dispatcher role: events go to listener on handler. */
    public CallChain(Handler handler, Object listener) {
        this.kind = 0;
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Hands a font result to the FontRequestCallback held in listener, on handler when one is
     * set: status 0 delivers the typeface, anything else the failure status.
     */
    public final void deliver(StatusResult result) {
        final FontsContractCompat.FontRequestCallback callback = (FontsContractCompat.FontRequestCallback) this.listener;
        Runnable task;
        if (result.status == 0) {
            final android.graphics.Typeface typeface = result.typeface;
            task = () -> callback.onTypefaceRetrieved(typeface);
        } else {
            final int status = result.status;
            task = () -> callback.onTypefaceRequestFailed(status);
        }
        Handler h = (Handler) this.handler;
        if (h != null) {
            h.post(task);
        } else {
            task.run();
        }
    }

    /** Action-mode role: the mode is being prepared; forwards to the wrapped callback. */
    public final boolean onPrepareActionMode(Object mode, Menu menu) {
        return ((Subscription) this.wrapped).onPrepareActionMode(mode, menu);
    }

    /** Action-mode role: the mode ended; forwards to the wrapped callback. */
    public final void onDestroyActionMode(Object mode) {
        ((Subscription) this.wrapped).onDestroyActionMode(mode);
    }
}
