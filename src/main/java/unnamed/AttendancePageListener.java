package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.AttendanceLogActivity;

/**
 * The attendance log's day pager: a newly shown day moves the five-day strip as little as needed,
 * and the back-to-today button shows on every day but today (page 2000).
 */
public final class AttendancePageListener extends ViewPager2.OnPageChangeCallback {
    public final AttendanceLogActivity activity;

    public AttendancePageListener(AttendanceLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateStrip(position, false);
        View today = AttendanceLogActivity.getTodayButton(activity);
        if (today != null) today.setVisibility(position == 2000 ? View.INVISIBLE : View.VISIBLE);
    }
}
