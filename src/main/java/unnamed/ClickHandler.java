/*
 * Turns a click into one of five actions, fixed when the listener is built from a target object, a
 * boolean and an action number. Action 0 moves a BaseActivity to the home intent. Actions 1 and 2
 * pass the flag to a media picker or a progress statement screen. Action 3 passes ALL or LIVE to a
 * SubjectActionHandler, and any other number runs a Function0 callback. Each branch casts the
 * target to its own type, so the action number and the target type must match, or the click throws
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.MediaPickerActivity;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.PersonalContactsActivity;
import com.welvilin.resalaty.ProgressStatementActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SubjectListHelper;
import com.welvilin.resalaty.SupportHomeActivity;
import com.welvilin.resalaty.TeacherLiveLogActivity;
import kotlin.jvm.functions.Function0;

// Runs one of several click actions, chosen by the action index.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the switch branch: 0 to 3 each have their own case, and any other value takes the
     * default branch, which expects a Function0 target.
     */
    public final int action;
    /**
     * What it means depends on the action: whether to skip from a contacts screen, what to send to
     * the picker, the cumulative setting, ALL versus LIVE, or whether to skip the callback.
     */
    public final boolean flag;
    public final Object target;

    public ClickHandler(Object target, boolean flag, int action) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        boolean flag = this.flag;
        switch (this.action) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) target;
                int stability = BaseActivity.STABILITY;
                // A click on the support home screen does nothing, and a click on the personal
                // contacts screen does nothing when the flag is set.
                if (baseActivity instanceof SupportHomeActivity) {
                    return;
                }
                if (flag && (baseActivity instanceof PersonalContactsActivity)) {
                    return;
                }
                SessionRoles.INSTANCE.getClass();
                // An existing home activity is brought forward instead of being stacked again.
                Intent intentAddFlags = SessionRoles.createHomeIntent(baseActivity).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                baseActivity.startActivity(intentAddFlags);
                baseActivity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
                // Persistent activities and MessagesActivity stay on the back stack, so Back
                // returns to them; every other screen is closed after the home intent starts.
                if (!baseActivity.isPersistent() && !(baseActivity instanceof MessagesActivity)) {
                    baseActivity.finish();
                }
                break;
            case 1:
                MediaPickerActivity.sendSelection(flag, (MediaPickerActivity) target);
                break;
            case 2:
                ProgressStatementActivity.Companion companion = ProgressStatementActivity.Companion;
                ((ProgressStatementActivity) target).setCumulative(flag);
                break;
            case 3:
                SubjectListHelper subjectListHelper = SubjectListHelper.INSTANCE;
                ((SubjectActionHandler) target).invoke(flag ? SubjectListHelper.ALL : SubjectListHelper.LIVE);
                break;
            default:
                Function0 supplier = (Function0) target;
                int noValue = TeacherLiveLogActivity.NO_VALUE;
                // The callback runs only when the flag is false, so a true flag makes the click do
                // nothing.
                if (!flag) {
                    supplier.invoke();
                }
                break;
        }
    }

    /**
     * Gives the same result as the first constructor; only the order of the flag and target
     * arguments differs.
     */
    public ClickHandler(boolean flag, Object target, int action) {
        this.action = action;
        this.flag = flag;
        this.target = target;
    }
}
