/*
 * Handles a click by running one of five navigation actions chosen by action. Action 0 switches to
 * the teacher account, 1 opens the self-test gate, 2 shows the account selector, 3 opens all
 * announcements, and any other value opens exam history. Actions 0 to 2 vibrate first. The three
 * screens started with startActivity apply the slide-in and slide-out transition right after
 * launch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.AccountSwitcher;
import com.welvilin.resalaty.AccountSwitcher2;
import com.welvilin.resalaty.AllAnnouncementsActivity;
import com.welvilin.resalaty.ExamHistoryActivity;
import com.welvilin.resalaty.ItemOverlay;
import com.welvilin.resalaty.ParentEvaluationsActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SelfTestGateActivity;

public final class NavigationClickListener2 implements View.OnClickListener {
    public final int action;
    public final Context context;
    public final ItemOverlay fragment;

    /**
     * Both constructors store the same three fields and differ only in parameter order.
     */
    public NavigationClickListener2(Context context, ItemOverlay fragment, int action) {
        this.action = action;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                VibratorHelper.vibrate(context);
                // Passes the host activity and null to switchToTeacher, and applies no screen
                // transition.
                AccountSwitcher.switchToTeacher(fragment.requireActivity(), null);
                return;
            case 1:
                VibratorHelper.vibrate(context);
                fragment.startActivity(new Intent(context, SelfTestGateActivity.class));
                // The animations are set immediately after startActivity so that they apply to
                // that launch.
                fragment.requireActivity().overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
                return;
            case 2:
                VibratorHelper.vibrate(context);
                // The account selector opens only when fragment.isAdded() returns true, but the
                // vibration happens either way.
                if (fragment.isAdded()) {
                    AccountSwitcher2.showAccountSelector(fragment.requireActivity());
                }
                return;
            case 3:
                // Unlike actions 0 to 2, this case and the default case do not vibrate.
                fragment.startActivity(new Intent(context, AllAnnouncementsActivity.class));
                fragment.requireActivity().overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
                return;
            default:
                // The history of the child a parent follows (the home page's figures), else the student's own.
                fragment.startActivity(new Intent(context, ExamHistoryActivity.class).putExtra("STUDENT_ID", ParentEvaluationsActivity.childId(context)));
                fragment.requireActivity().overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
                return;
        }
    }

    public NavigationClickListener2(ItemOverlay fragment, Context context, int action) {
        this.action = action;
        this.fragment = fragment;
        this.context = context;
    }
}
