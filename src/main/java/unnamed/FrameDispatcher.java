package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Serial task queue of the video frame pipeline, running every task in order on its looper's
 * thread. flush() drops the tasks still waiting; tasks submitted afterwards run as usual.
 */
public class FrameDispatcher extends Handler implements Executor {

    public FrameDispatcher(Looper looper) {
        super(looper);
    }

    @Override
    public final void execute(Runnable task) {
        post(task);
    }

    public final void submit(Runnable task) {
        post(task);
    }

    public final void flush() {
        removeCallbacksAndMessages(null);
    }
}
