package unnamed;

import android.content.Intent;

import com.welvilin.resalaty.LocAlarmActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * LocAlarmActivity's small actions, chosen by kind: 0 gives the screen density (the lazy density
 * value), 1 is the swipe to "افتح الموقع" (silence the alarm, open the child's location screen and
 * close), 2 is the swipe to "إيقاف" (silence the alarm and close).
 */
public final class LocAlarmFunction implements Function0<Object> {
    private static final String LOCATION_SCREEN = "com.welvilin.resalaty.ChildLocationActivity";

    public final LocAlarmActivity activity;
    public final int kind;

    public LocAlarmFunction(LocAlarmActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.getResources().getDisplayMetrics().density;
            case 1: {
                activity.stopAlarmSound();
                Intent intent = new Intent().setClassName(activity, LOCATION_SCREEN);
                // The location screen opens only when this build has it; the alarm closes either way.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                activity.finish();
                return Unit.INSTANCE;
            }
            default:
                activity.stopAlarmSound();
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
