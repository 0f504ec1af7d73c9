package unnamed;

import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * ResourcesCompat's statics under the shrunk name: the color state list cache that
 * ThemeAndResourceUtils keeps.
 */
public final class FontLoader2 {
    public static final Object LOCK = new Object();
    public static final WeakHashMap<Object, SparseArray<?>> CACHE = new WeakHashMap<>(0);
    public static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<>();

    private FontLoader2() {
    }
}
