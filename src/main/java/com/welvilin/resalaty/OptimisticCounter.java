/*
 * Holds one app-wide displayed count and an optimistic-update flag in static volatile fields, so
 * every thread reads the latest write; INSTANCE has no state of its own, and callers use the
 * static accessors.
 */
package com.welvilin.resalaty;

/** حالة العدّاد المعروض وعلم التحديث المتفائل. */
final class OptimisticCounter {
    private static volatile boolean optimistic = false;
    private static volatile int shown = 0;
    public static final OptimisticCounter INSTANCE = new OptimisticCounter();

    private OptimisticCounter() {}

    public static boolean isOptimistic() {
        return optimistic;
    }

    public static int getShown() {
        return shown;
    }

    public static void setOptimistic(boolean optimistic) {
        OptimisticCounter.optimistic = optimistic;
    }

    public static void setShown(int shown) {
        OptimisticCounter.shown = shown;
    }
}
