/*
 * Executor whose kind decides where each command goes. Kind 0 wraps the command in
 * SafeLoggingRunnable and hands it to another executor. Kind 1 posts it to the handler held by a
 * ConstraintController2. Any other kind, including the no-argument constructor's 2, posts it to a
 * MainHandler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int kind;
    public final Object target;

    public MainThreadExecutor() {
        kind = 2;
        MainHandler mainHandler;
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new MainHandler(mainLooper);
        Looper.getMainLooper();
        target = mainHandler;
    }

    @Override
    public final void execute(Runnable command) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Executor) target).execute(new SafeLoggingRunnable(command));
                return;
            case 1:
                ((Handler) ((ConstraintController2) target).handler).post(command);
                return;
            default:
                ((MainHandler) target).post(command);
                return;
        }
    }
    /**
     * The target must match the type that the kind expects, or the first execute fails with
     * ClassCastException.
     */
    public MainThreadExecutor(int n, Object t) {
        kind = n;
        target = t;
    }
}
