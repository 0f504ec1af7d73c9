/*
 * Click listener for the teacher home fragment whose behaviour depends on the action code given at
 * construction. Action 0 switches the hosting TeacherHomeShellActivity to page 3. Any other action
 * vibrates the device and opens the account switcher.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvilin.resalaty.AccountSwitcher;
import com.welvilin.resalaty.TeacherHomeFragment;
import com.welvilin.resalaty.TeacherHomeShellActivity;

public final class TeacherHomeClickListener implements View.OnClickListener {
    public final int action;
    public final TeacherHomeFragment fragment;

    public TeacherHomeClickListener(TeacherHomeFragment teacherHomeFragment, int action) {
        this.action = action;
        this.fragment = teacherHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        TeacherHomeShellActivity teacherHomeShellActivity;
        int i = this.action;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                FragmentActivity activity = fragment.getActivity();
                // getActivity returns null while the fragment is detached, and instanceof is false
                // for null, so a detached fragment or a different host both end in a silent no-op.
                if (activity instanceof TeacherHomeShellActivity) {
                    teacherHomeShellActivity = (TeacherHomeShellActivity) activity;
                } else {
                    teacherHomeShellActivity = null;
                }
                if (teacherHomeShellActivity != null) {
                    teacherHomeShellActivity.selectPage(3);
                    return;
                }
                return;
            default:
                // Unlike the getActivity path above, requireContext and requireActivity throw
                // IllegalStateException if the fragment is not attached.
                Context context = fragment.requireContext();
                VibratorHelper.vibrate(context);
                FragmentActivity requiredActivity = fragment.requireActivity();
                AccountSwitcher.showAccountSwitcher(0, null, requiredActivity);
                return;
        }
    }
}
