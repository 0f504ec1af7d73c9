package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

// Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) once, so an executor-backed
// coroutine dispatcher can make cancelled delayed tasks leave the queue. Null when the lookup fails.
public final class ExecutorReflection {
    public static final Method removeOnCancelPolicy;

    private ExecutorReflection() {
    }

    static {
        Method method;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable unused) {
            method = null;
        }
        removeOnCancelPolicy = method;
    }
}
