/*
 * Deferred action on an ActivityHelper. Mode 0 calls confirmAction, and every other mode,
 * including 1, calls dismiss.
 */
package unnamed;

import com.welvilin.resalaty.ActivityHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageActionTask implements Function0 {
    public final int mode;
    public final ActivityHelper helper;

    public PageActionTask(ActivityHelper activityHelper, int i) {
        this.mode = i;
        this.helper = activityHelper;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        ActivityHelper activityHelper = this.helper;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                activityHelper.confirmAction();
                break;
            // Case 1 and the default branch run the same call; a new mode needs its own case only
            // if it must do something other than dismiss.
            case 1:
                activityHelper.dismiss();
                break;
            default:
                activityHelper.dismiss();
                break;
        }
        return unit;
    }
}
