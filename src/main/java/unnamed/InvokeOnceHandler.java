/*
 * Wraps an fs1 so that its b is called at most once, however many times this handler is triggered.
 * A flag is flipped through Unsafe at a field offset found during class initialisation.
 */
package unnamed;

public final class InvokeOnceHandler extends h82 {
    public static final long INVOKED_OFFSET;
    /**
     * Starts at 0; the first successful compare-and-swap sets it to 1 for good.
     */
    private volatile int _invoked;
    public final fs1 handler;

    static {
        try {
            INVOKED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(InvokeOnceHandler.class.getDeclaredField("_invoked"));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public InvokeOnceHandler(fs1 handler) {
        this.handler = handler;
    }

    @Override
    public final Object b(Object obj) {
        q((Throwable) obj);
        return ez5.a;
    }

    // The compare-and-swap on _invoked lets the handler run at most once.
    @Override
    public final void q(Throwable th) {
        if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, INVOKED_OFFSET, 0, 1)) {
            this.handler.b(th);
        }
    }

    /**
     * Throws t unchanged through an unchecked generic cast, so a checked exception from the
     * reflection lookup escapes the static initializer without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
