package com.welvilin.resalaty;

import unnamed.fs1;

final class NoOpIntFunction implements fs1 {
    public static final NoOpIntFunction INSTANCE = new NoOpIntFunction();

    /**
     * Only reads the argument as a Number and returns null. A non-Number argument throws
     * ClassCastException.
     */
    @Override
    public final Object b(Object value) {
        ((Number)value).intValue();
        return null;
    }

    public NoOpIntFunction() {
    }
}
