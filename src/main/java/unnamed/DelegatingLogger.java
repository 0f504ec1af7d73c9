/*
 * Logger facade that forwards every LogSink call to a delegate chosen on each call by getDelegate:
 * the volatile delegate once set, a no-op logger when silent, otherwise a PrimitiveSet recorder
 * built once from this logger's name and queue. Equality and hashing use the name alone, so two
 * loggers with the same name are equal whatever their delegates. hasLogMethod checks by
 * reflection, once, whether the delegate's class has a public log(Pair3) method and caches the
 * answer.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements LogSink {
    public final String name;
    /**
     * Volatile so a delegate assigned on another thread is seen by getDelegate without locking.
     */
    public volatile LogSink delegate;
    public final boolean silent;
    public Method logMethod;
    public final LinkedBlockingQueue queue;
    /**
     * Null until hasLogMethod first runs; afterwards holds its cached answer.
     */
    public Boolean hasLogMethodCache;
    public PrimitiveSet fallbackLogger;

    // ========================
    // Constructor
    // ========================
    public DelegatingLogger(String name, LinkedBlockingQueue queue, boolean silent) {
        this.name = name;
        this.queue = queue;
        this.silent = silent;
    }

    // ========================
    // Core delegate resolution
    // ========================
    public final LogSink getDelegate() {
        // A set delegate wins over the silent flag and over any fallback recorder already built.
        if (delegate != null) {
            return delegate;
        }

        if (silent) {
            return NopLogger.INSTANCE;
        }

        // The recorder is built on first need and then reused by every later call until a delegate
        // is set.
        if (fallbackLogger == null) {
            PrimitiveSet recorder = new PrimitiveSet(5);
            recorder.source = this;
            recorder.name = name;
            recorder.queue = queue;
            fallbackLogger = recorder;
        }

        return fallbackLogger;
    }

    // ========================
    // Reflection capability check
    // ========================
    public final boolean hasLogMethod() {
        // Once cached, the answer is kept even if the delegate field is later replaced.
        if (hasLogMethodCache != null) {
            return hasLogMethodCache;
        }

        try {
            // Reads the field directly rather than through getDelegate, so delegate must be
            // non-null before this is called.
            logMethod = delegate.getClass()
                    .getMethod("log", Pair3.class);

            hasLogMethodCache = Boolean.TRUE;
        } catch (NoSuchMethodException e) {
            hasLogMethodCache = Boolean.FALSE;
        }

        return hasLogMethodCache;
    }

    // ========================
    // Core log methods
    // ========================

    @Override
    public void logWithCause(String message, WebSocketException throwable) {
        getDelegate().logWithCause(message, throwable);
    }

    @Override
    public void logMessage(String message) {
        getDelegate().logMessage(message);
    }

    @Override
    public void logWithArgument(Object arg0, String message) {
        getDelegate().logWithArgument(arg0, message);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // Exact class match, then names only; the delegate, queue and silent flag play no part.
        if (DelegatingLogger.class != o.getClass()) {
            return false;
        }

        DelegatingLogger other = (DelegatingLogger) o;

        return this.name.equals(other.name);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Uses only the name, matching equals, so loggers equal by name share a hash.
        return this.name.hashCode();
    }

    @Override
    public boolean isEnabled() {
        return getDelegate().isEnabled();
    }

    @Override
    public void logWithArguments(String arg0, Integer arg1, Object arg2) {
        getDelegate().logWithArguments(arg0, arg1, arg2);
    }

    @Override
    public void logLine(String message) {
        getDelegate().logLine(message);
    }

    @Override
    public void logException(String arg0, Exception arg1) {
        getDelegate().logException(arg0, arg1);
    }
}
