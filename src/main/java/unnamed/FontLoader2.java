package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import java.util.WeakHashMap;

/**
 * ResourcesCompat's statics under the shrunk name: the font loaders (id first, context second)
 * hand on to ResourcesCompat.getFont; the color state list cache that ThemeAndResourceUtils keeps.
 */
public final class FontLoader2 {
    public static final Object LOCK = new Object();
    public static final WeakHashMap<Object, SparseArray<?>> CACHE = new WeakHashMap<>(0);
    public static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<>();

    private FontLoader2() {
    }

    public static Typeface getFont(int id, Context context) {
        return ResourcesCompat.getFont(context, id);
    }

    public static Typeface load(int id, Context context) {
        return ResourcesCompat.getFont(context, id);
    }

    public static Typeface loadFont(int id, Context context) {
        return ResourcesCompat.getFont(context, id);
    }

    public static Typeface get(int id, Context context) {
        return ResourcesCompat.getFont(context, id);
    }
}
