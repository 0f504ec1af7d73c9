package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * An Executor that posts each task to a Handler (e.g. the main looper's before API 28). kind is
 * the merged-class case it was built for (2).
 */
public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public final int kind;

    public HandlerExecutor(Handler handler, int kind) {
        handler.getClass();
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.getClass();
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
