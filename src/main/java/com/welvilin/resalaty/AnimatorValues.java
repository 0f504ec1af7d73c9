package com.welvilin.resalaty;

/**
 * App-wide switch for animations (DispatchSupplier kinds 0 and 1 turn it on). Not the same class as
 * unnamed.AnimatorValues, which holds view and drawable helpers.
 */
public final class AnimatorValues {
    private static volatile boolean enabled;

    private AnimatorValues() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
