package unnamed;

import android.os.Handler;

import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Library internal (media3 session): the session implementation. Work for a controller runs on
 * its application handler, with that controller set as the one whose request is being served.
 */
public abstract class TaskRuntime {
    public final Handler handler;
    private MediaSession.ControllerInfo currentController;

    protected TaskRuntime(Handler handler) {
        this.handler = handler;
    }

    /** Serves one controller request; the session implementation supplies the result. */
    public abstract ListenableFuture<SessionResult> requestFor(MediaSession.ControllerInfo request);

    /** The controller whose request is running, or null outside a request. */
    public MediaSession.ControllerInfo getCurrentController() {
        return currentController;
    }

    /** Wraps task so it runs with request's controller set as the current one. */
    public Runnable callWithController(MediaSession.ControllerInfo request, Runnable task) {
        return () -> {
            currentController = request;
            try {
                task.run();
            } finally {
                currentController = null;
            }
        };
    }
}
