package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Base of lambda classes (holding their arity, as kotlin's Lambda does) plus static helpers:
 * resuming continuations and resolving theme attributes.
 */
public abstract class CollectionUtils extends kotlin.jvm.internal.Lambda {
    public CollectionUtils(int arity) {
        super(arity);
    }

    /** A new list: base's elements followed by elements. */
    public static java.util.ArrayList concat(Iterable elements, java.util.Collection base) {
        java.util.ArrayList result = new java.util.ArrayList(base);
        for (Object element : elements) {
            result.add(element);
        }
        return result;
    }

    /** A copy of the elements as a new list. */
    public static java.util.List toList(Iterable elements) {
        java.util.ArrayList result = new java.util.ArrayList();
        for (Object element : elements) {
            result.add(element);
        }
        return result;
    }

    /** An unmodifiable copy of the list. */
    public static java.util.List toImmutableList(java.util.List list) {
        return java.util.Collections.unmodifiableList(new java.util.ArrayList(list));
    }

    /** The collection's size, or the default for an iterable that is not a collection. */
    public static int collectionSizeOrDefault(Iterable elements, int defaultSize) {
        return elements instanceof java.util.Collection ? ((java.util.Collection) elements).size() : defaultSize;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** The object's identity hash code in hex, as used in debug strings. */
    public static String identityHash(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /** Copies the whole stream in 8 KiB chunks; returns the number of bytes copied. */
    public static long copyTo(java.io.InputStream input, java.io.OutputStream output) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = input.read(buffer)) >= 0) {
            output.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    /** The theme's boolean attribute, or the default when the theme does not set it. */
    public static boolean resolveBoolean(Context context, int attributeResId, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attributeResId, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    public static boolean getBooleanAttr(Context context, int attributeResId, boolean defaultValue) {
        return resolveBoolean(context, attributeResId, defaultValue);
    }

    /** The theme's integer attribute, or the default when the theme does not set it. */
    public static int resolveThemeInt(Context context, int attributeResId, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attributeResId, value, true) && value.type == TypedValue.TYPE_INT_DEC) {
            return value.data;
        }
        return defaultValue;
    }

    /** Resumes the continuation with the result (a value, or a failure from ResultKt). */
    public static void emit(ContextHolder continuation, Object result) {
        continuation.apply(result);
    }

    public static void resumeCancellable(ContextHolder continuation, Object result) {
        emit(continuation, result);
    }

    /**
     * Resolves a theme attribute; throws when the theme lacks it, naming the component that needs
     * it.
     */
    public static TypedValue resolveOrThrow(int attributeResId, Context context, String componentName) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attributeResId, value, true)) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme. "
                            + "You can either set the attribute in your theme or update your theme to "
                            + "inherit from Theme.MaterialComponents (or a descendant).",
                    componentName, context.getResources().getResourceName(attributeResId)));
        }
        return value;
    }
}
