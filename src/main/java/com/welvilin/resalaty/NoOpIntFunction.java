/*
 * Function1 that casts its argument to Number, reads it, then returns null.
 */
package com.welvilin.resalaty;

import kotlin.jvm.functions.Function1;
final class NoOpIntFunction implements Function1 {
    public static final NoOpIntFunction INSTANCE = new NoOpIntFunction();

    @Override
    public final Object invoke(Object value) {
        ((Number)value).intValue();
        return null;
    }

    public NoOpIntFunction() {
    }
}
