/*
 * Forwards a throwable to the thread's uncaught-exception pre-handler on Android API 26 and 27,
 * finding it once by reflection on Thread. The volatile _preHandler field holds this as a
 * not-yet-looked-up marker, null after a failed lookup, or the found Method.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtPreHandlerForwarder extends BaseJob implements ThrowableHandler {

    private volatile Object _preHandler = this;

    public UncaughtPreHandlerForwarder() {
        super(CompositeFactory.pool);
    }

    @Override
    public void handle(Throwable throwable) throws IllegalAccessException, InvocationTargetException {

        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Object cached = _preHandler;
            Method preHandler;

            if (cached != this) {
                preHandler = (Method) cached;
            } else {
                try {
                    preHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is invoked below with a null receiver, so only a public static
                    // method is kept.
                    if (!Modifier.isPublic(preHandler.getModifiers()) || !Modifier.isStatic(preHandler.getModifiers())) {
                        preHandler = null;
                    }
                } catch (Throwable ignored) {
                    preHandler = null;
                }
                // A failed lookup stores null, which differs from the this marker, so it is not
                // retried either; two threads racing here just run the same lookup twice.
                _preHandler = preHandler; // Don't look up again
            }

            Object /* MUST be `Thread.UncaughtExceptionHandler` if not null */ uncaughtExceptionHandler = preHandler != null ? preHandler.invoke(null) : null;
            // A null or non-handler result is skipped; the current thread is reported as the
            // thread that threw.
            if (uncaughtExceptionHandler instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) uncaughtExceptionHandler).uncaughtException(Thread.currentThread(), throwable);
            }
        }

    }

}
