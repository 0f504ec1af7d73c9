/*
 * Wraps one of two LocationPermissions requests as a Kotlin Function0 so it can run later:
 * invoke() hands the stored activity and callback to either ensureFineLocation or
 * requestBackgroundPermission and returns Unit.
 */
package unnamed;

import android.app.Activity;

import com.welvilin.resalaty.LocationPermissions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs a LocationPermissions permission request later. The order of the constructor arguments
 * picks which request runs.
 */
public final class ActivityActionTask2 implements Function0 {
    // 0: request the permissions, otherwise: request the background permission
    public final int variant;
    public final Activity activity;
    public final Function1 action;

    /**
     * Callback-first argument order sets variant 1, so invoke() goes to
     * requestBackgroundPermission.
     */
    public ActivityActionTask2(Function1 function1, Activity activity) {
        this.variant = 1;
        this.action = function1;
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Activity activity = this.activity;
        Function1 function1 = this.action;
        // The two constructors only ever set 0 or 1; any nonzero value takes the
        // background-permission path.
        switch (this.variant) {
            case 0:
                LocationPermissions.INSTANCE.ensureFineLocation(activity, function1);
                return unit;
            default:
                LocationPermissions.INSTANCE.requestBackgroundPermission(activity, function1);
                return unit;
        }
    }

    /**
     * Activity-first argument order sets variant 0, so invoke() goes to ensureFineLocation.
     */
    public ActivityActionTask2(Activity activity, Function1 function1) {
        this.variant = 0;
        this.activity = activity;
        this.action = function1;
    }
}
