/*
 * Reports whether a PendingIntent launches an activity, using PendingIntent.isActivity.
 */
package unnamed;

import android.app.PendingIntent;

public abstract class PendingIntentUtil {
    public static boolean isActivityIntent(PendingIntent pending) {
        return pending.isActivity();
    }
}
