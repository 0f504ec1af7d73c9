package unnamed;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

/**
 * Library internal: the shared sun.misc.Unsafe instance that the lock-free coroutine helpers use
 * for field offsets and compare-and-swap, read once from Unsafe's theUnsafe field.
 */
public final class UnsafeAccess {
    public static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private UnsafeAccess() {
    }
}
