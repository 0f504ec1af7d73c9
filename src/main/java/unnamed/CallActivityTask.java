/*
 * Runs one `CallActivity` action per `run()` call, chosen by the kind code fixed at construction.
 * A single instance always repeats the same action on the same activity. Kinds 0, 3 and 5 hand off
 * to the activity's pending-work helpers. The other kinds refresh state, move the task back or
 * close the screen.
 */
package unnamed;

import com.welvilin.resalaty.CallActivity;

public final class CallActivityTask implements Runnable {

    public final int kind;
    public final CallActivity activity;

    public CallActivityTask(CallActivity callActivity, int i) {
        this.kind = i;
        this.activity = callActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 1 and every code outside 0 to 5 take the same path and refresh the call state.
        switch (this.kind) {
            case 0:
                CallActivity.runPendingStart(this.activity);
                return;
            case 1:
                CallActivity.CallCompanion companion = CallActivity.Companion;
                this.activity.refreshCallState();
                return;
            case 2:
                CallActivity.CallCompanion companion2 = CallActivity.Companion;
                // Passing true lets the whole task go to the background even when this activity is
                // not its root, so the call screen stays alive instead of finishing.
                this.activity.moveTaskToBack(true);
                return;
            case 3:
                CallActivity.runPendingRefresh(this.activity);
                return;
            case 4:
                CallActivity callActivity = this.activity;
                CallActivity.CallCompanion companion3 = CallActivity.Companion;
                // An activity already finishing is left alone, so `finish` and the transition
                // override are not applied a second time.
                if (callActivity.isFinishing()) {
                    return;
                }
                // The override must follow `finish()` to replace that exit's animation; 0 means no
                // enter animation for the screen revealed underneath.
                callActivity.finish();
                {
                    // android.R.anim.fade_out
                    callActivity.overridePendingTransition(0, 17432577);
                }
                return;
            case 5:
                CallActivity.runPendingCheck(this.activity);
                return;
            default:
                CallActivity.CallCompanion companion4 = CallActivity.Companion;
                this.activity.refreshCallState();
                return;
        }
    }
}
