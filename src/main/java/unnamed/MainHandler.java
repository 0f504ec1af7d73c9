package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Library internal (media3 session): the future of a notification controller being built on a
 * looper. It completes with the controller once both the controller is stored and the
 * connection is accepted (ready); work for the controller is posted to its looper.
 */
public final class MainHandler extends AbstractFuture<MediaNotificationSession> {
    public final Handler internalHandler;
    public MediaNotificationSession controller;
    public boolean ready;

    public MainHandler(Looper looper) {
        this.internalHandler = new Handler(looper);
    }

    /** Completes the future with the given controller. */
    public final boolean setResult(MediaNotificationSession result) {
        return set(result);
    }

    /** Marks the connection accepted and completes the future if the controller is already set. */
    public final void onAccepted() {
        ready = true;
        if (controller != null) {
            set(controller);
        }
    }

    /** Fails the future when the connection is rejected. */
    public final void onRejected() {
        setException(new IllegalStateException("Session rejected the connection request."));
    }

    public final boolean post(Runnable runnable) {
        return internalHandler.post(runnable);
    }
}
