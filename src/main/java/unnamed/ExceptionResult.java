/*
 * Pairs a Throwable with a handled flag stored as a volatile int, 1 or 0. The class initializer
 * looks up that field's memory offset once through Unsafe and publishes it in HANDLED_OFFSET.
 */
package unnamed;

public class ExceptionResult {

    public final Throwable cause;

    public static final long HANDLED_OFFSET;
    private volatile int _handled;

    public ExceptionResult(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append('[');
        sb.append(this.cause);
        sb.append(']');
        return sb.toString();
    }

    static {
        try {
            // If the field lookup fails, class initialization fails with the original throwable.
            HANDLED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(ExceptionResult.class.getDeclaredField("_handled"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing and the original throwable propagates unchanged;
        // the RuntimeException return type lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
