/*
 * Zero-argument function that returns a value chosen by an index fixed at construction for one
 * CallHistoryActivity. Indices 0 and 6 delegate to ActivityLocaleHelper.getAccentColor and
 * CallHistoryActivity.getSurfaceColor. Every other index returns one of two values depending on
 * activity.isNight(). Results come back boxed as Object, as Function0.invoke requires.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CallHistoryColorSupplier implements Function0 {

    /**
     * Selects the branch in invoke. Values 0 to 6 have their own cases, and any other value, such
     * as 7 or a negative number, takes the default branch.
     */
    public final int index;
    public final com.welvilin.resalaty.CallHistoryActivity activity;

    public CallHistoryColorSupplier(com.welvilin.resalaty.CallHistoryActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                int zero = com.welvilin.resalaty.CallHistoryActivity.ZERO;
                com.welvilin.resalaty.ActivityLocaleHelper.INSTANCE.getClass();
                return com.welvilin.resalaty.ActivityLocaleHelper.getAccentColor(this.activity);
            }
            case 1: {
                int zero = com.welvilin.resalaty.CallHistoryActivity.ZERO;
                return this.activity.isNight() ? Integer.valueOf((int)0xFF0B0E1A) : Integer.valueOf((int)0xFFF4F6FB);
            }
            case 2: {
                int zero = com.welvilin.resalaty.CallHistoryActivity.ZERO;
                return !this.activity.isNight() ? Integer.valueOf((int)0xFF1B1E3A) : Integer.valueOf(-1);
            }
            case 3: {
                int zero = com.welvilin.resalaty.CallHistoryActivity.ZERO;
                // At night this is withAlpha(0.6f, -1), where -1 is the int with all 32 bits set;
                // case 4 does the same with 0.5f.
                return this.activity.isNight() ? com.welvilin.resalaty.CallHistoryActivity.withAlpha(0.6f, -1) : Integer.valueOf((int)0xFF5B5F7A);
            }
            case 4: {
                int zero = com.welvilin.resalaty.CallHistoryActivity.ZERO;
                return this.activity.isNight() ? com.welvilin.resalaty.CallHistoryActivity.withAlpha(0.5f, -1) : Integer.valueOf((int)0xFF8A8EA8);
            }
            case 5: {
                int zero = com.welvilin.resalaty.CallHistoryActivity.ZERO;
                return this.activity.isNight() ? Integer.valueOf((int)0xFFFF8A8E) : Integer.valueOf((int)0xFFC2363B);
            }
            case 6: {
                return com.welvilin.resalaty.CallHistoryActivity.getSurfaceColor(this.activity);
            }
            default: {
                int zero = com.welvilin.resalaty.CallHistoryActivity.ZERO;
                return this.activity.isNight() ? Integer.valueOf((int)0xFFF7A61B) : Integer.valueOf((int)0xFFB86E00);
            }
        }
    }
}
