/*
 * Launches the stored intent from the stored activity and returns Unit, so the launch can be
 * handed to any code that takes a Kotlin no-argument function.
 */
package unnamed;

import android.content.Intent;

import com.welvilin.resalaty.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts the activity without a transition. Mode 0 keeps the current screen, and any other mode
 * finishes it unless isPersistent says otherwise.
 */
public final class ActivityLaunchTask implements Function0 {
    public final int mode;
    public final BaseActivity activity;
    public final Intent intent;

    public ActivityLaunchTask(final BaseActivity activity, final Intent intent, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Intent intent = this.intent;
        BaseActivity activity = this.activity;

        switch (this.mode) {
            case 0: {
                int flag = BaseActivity.defaultFlag;
                activity.startActivity(intent);
                // Passing 0 for both animations turns off the default transition; it must come
                // right after startActivity to apply to that launch.
                activity.overridePendingTransition(0, 0);
                return unit;
            }
            default: {
                int flag = BaseActivity.defaultFlag;
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                // Finishing comes only after the launch call, so the new screen is already
                // requested before this one closes.
                if (!activity.isPersistent()) {
                    activity.finish();
                }
                return unit;
            }
        }
    }
}
