/*
 * Forwards every broadcast it receives to the system alarm service as a constraints-changed
 * action, after logging the incoming intent under its tag. Subclasses inherit this behaviour
 * unchanged because onReceive is final.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class ConstraintProxyReceiver extends BroadcastReceiver {
    public static final String TAG = ResourceTagFormatter.create("ConstraintProxy");

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        ResourceTagFormatter.getInstance().log(TAG, "onReceive : " + intent);
        // The intent sent on carries only the action string, so extras on the received intent are
        // not passed to the service.
        context.startService(new Intent(context, (Class<?>) SystemAlarmService.class).setAction("ACTION_CONSTRAINTS_CHANGED"));
    }
}
