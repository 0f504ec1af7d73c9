/*
 * Empty final class offering only a singleton instance and private constructor.
 */
package com.welvilin.resalaty;

public final class Placeholder2 {
    public static final Placeholder2 INSTANCE = new Placeholder2();

    private Placeholder2() {}
}
