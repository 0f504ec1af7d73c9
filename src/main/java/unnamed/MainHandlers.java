/*
 * Builds a Handler whose messages are asynchronous, so they are not held back by synchronization
 * barriers, choosing the best route the running API level allows. At class load it uses this to
 * create a dispatcher for the main looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

public abstract class MainHandlers {
    private static volatile Choreographer choreographer;

    public static final Handler createHandler(Looper looper) {
        try {
            // Handler.createAsync exists from API 28 and is reached reflectively.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Object object = Handler.class.getDeclaredMethod("createAsync", Looper.class).invoke(null, looper);
                return (Handler) object;
            }
            try {
                // Below API 28, the hidden constructor whose last argument is the async flag is
                // tried with true. If that constructor is absent, a plain synchronous Handler is
                // returned instead.
                Constructor constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
                return (Handler) constructor.newInstance(looper, null, Boolean.TRUE);
            } catch (NoSuchMethodException noSuchMethodException) {
                return new Handler(looper);
            }
        } catch (Throwable t) {
            // Other reflection failures are rethrown unchanged without being declared, including
            // an InvocationTargetException that wraps an error from createAsync.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Object object;
        try {
            // A failure is kept as a FailureResult2 instead of propagating, so loading this class
            // does not fail.
            object = new MainDispatcherImpl(MainHandlers.createHandler(Looper.getMainLooper()), false);
        } catch (Throwable t) {
            object = new FailureResult2(t);
        }
        MainDispatcherImpl dispatcher = object instanceof FailureResult2 ? null : (MainDispatcherImpl) object;
    }
}
