/*
 * Stateless singleton whose only member is its shared INSTANCE.
 */
package com.welvilin.resalaty;

public final class NoOpHolder {
    public static final NoOpHolder INSTANCE = new NoOpHolder();

    private NoOpHolder() {
    }
}
