package unnamed;

import java.util.Collection;

import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Merged: a listener told of an int value changing (a posted value through SwitchRunnable2, an
 * update through CallbackDispatcher3), plus Kotlin runtime checks its callers use statically
 * (null checks, function arity, collection to array), handed to the Kotlin runtime.
 */
public abstract class ChangeListener3 {
    public abstract void onChanged(int value);

    public abstract void onValueChanged(int value);

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    /** The function object, checked to take the given number of arguments. */
    public static Object checkArity(int arity, Object function) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }

    /** The collection's elements in array (or a new array of its type when too small). */
    public static Object[] toTypedArray(Collection<?> collection, Object[] array) {
        return CollectionToArray.toArray(collection, array);
    }
}
