/*
 * Holds one eagerly created instance with no fields or methods.
 */
package com.welvilin.resalaty;

public final class SharedSingleton {
    public static final SharedSingleton INSTANCE = new SharedSingleton();

    private SharedSingleton() {
    }
}
