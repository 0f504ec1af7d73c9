package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-value callback: Kotlin code calls it as a function, Java code through accept.
 */
public interface ValueConsumer extends Function1<Object, Object> {

    default void accept(Object value) {
        invoke(value);
    }
}
