package unnamed;

import android.util.Log;

/**
 * Library internal (datatransport runtime): runs a task on a background executor and logs,
 * instead of rethrowing, anything it throws, so the executor's thread survives.
 */
public final class SafeLoggingRunnable implements Runnable {
    private static final String TAG = "TRuntime.Executor";

    public final Runnable delegate;

    public SafeLoggingRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } catch (Exception e) {
            Log.e(TAG, "Background execution failure.", e);
        }
    }
}
