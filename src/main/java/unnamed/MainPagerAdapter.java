/*
 * Supplies the four fragments of a teacher's main pager, creating a new fragment for each position
 * on demand: home, calendar, materials and reports, in that order.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.welvilin.resalaty.TeacherHomeFragment;
import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.CalendarFragment;
import com.welvilin.resalaty.MaterialsFragment;
import com.welvilin.resalaty.TeacherReportFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0: return new TeacherHomeFragment();
            case 1: return new CalendarFragment();
            case 2: return new MaterialsFragment();
            // Every position from 3 up gets TeacherReportFragment. getItemCount keeps positions
            // within 0 to 3.
            default: return new TeacherReportFragment();
        }
    }

    @Override
    public final int getItemCount() {
        // This count is fixed; adding a page needs both a larger number here and a new case in
        // createFragment.
        return 4;
    }
}
