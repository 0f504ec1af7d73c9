/*
 * Serves several screens with one click handler, choosing the action from kind, which is fixed at
 * construction. target and argument are untyped and are cast in onClick according to kind, so each
 * creator must pass the types that its kind expects, or the click fails with a ClassCastException.
 * The flag is passed to the action or, for kinds 2 and 3, decides whether anything happens after
 * the click.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welvilin.resalaty.DayStripAdapter;
import com.welvilin.resalaty.MainActivity;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.ProfileReminder;
import com.welvilin.resalaty.ProgressStatementActivity;
import com.welvilin.resalaty.ScheduleFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final boolean flag;
    public final Object target;
    public final Object argument;

    /**
     * Parameter order differs from the other constructor; the Context lands in argument, which
     * suits kind 2 (an Activity) and the default branch.
     */
    public DialogClickListener(Object target, boolean flag, Context context, int id) {
        this.kind = id;
        this.target = target;
        this.flag = flag;
        this.argument = context;
    }

    public DialogClickListener(int id, Object target, Object argument, boolean flag) {
        this.kind = id;
        this.flag = flag;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int id = this.kind;
        Object argument = this.argument;
        boolean flag = this.flag;
        Object target = this.target;
        // Kinds 0 and 1 expect a String argument; kind 2 a BottomSheetDialog target and an
        // Activity argument; kind 3 a ProgressStatementActivity and a PsRow; any other value, such
        // as 4 or -1, reaches ScheduleFragment.
        switch (id) {
            case 0: {
                MessageAdapter.dispatchUploadAction(flag, (MessageAdapter)target, (String)argument);
                return;
            }
            case 1: {
                DayStripAdapter.notifyPicked(flag, (DayStripAdapter)target, (String)argument);
                return;
            }
            case 2: {
                Activity activity = (Activity)argument;
                android.app.Dialog dialogBase = (com.google.android.material.bottomsheet.BottomSheetDialog)target;
                ProfileReminder profileReminder = ProfileReminder.INSTANCE;
                // The sheet is dismissed before the flag is checked, so it closes whether or not
                // the sign-out follows.
                dialogBase.dismiss();
                if (flag) {
                    // Logs out, opens MainActivity through its signed-out intent, then
                    // finishAffinity closes this activity and those below it in the same task.
                    SessionHandler.logout(activity);
                    MainActivity.Companion companion = MainActivity.Companion;
                    companion.getClass();
                    activity.startActivity(MainActivity.Companion.createSignedOutIntent(activity));
                    activity.finishAffinity();
                }
                return;
            }
            case 3: {
                ProgressStatementActivity act = (ProgressStatementActivity)target;
                PsRow row = (PsRow)argument;
                ProgressStatementActivity.Companion companion = ProgressStatementActivity.Companion;
                // Kind 3 acts only when the flag is false; a true flag makes the click do nothing.
                if (!flag) {
                    act.showItem(row.getId());
                    return;
                }
                return;
            }
            default: {
                ScheduleFragment.Companion.applyMonthMode((ScheduleFragment)target, flag, (Context)argument);
                return;
            }
        }
    }
}
