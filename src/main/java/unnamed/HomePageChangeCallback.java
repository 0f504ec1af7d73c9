package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.TeacherHomeShellActivity;

/** Page listener of the teacher home shell: the toolbar follows the selected tab's title. */
public final class HomePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    final TeacherHomeShellActivity activity;

    public HomePageChangeCallback(TeacherHomeShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Only the first page is the home page, which gets the home toolbar.
        activity.setupToolbar(TeacherHomeShellActivity.getTitles(activity).get(position), position == 0);
    }
}
