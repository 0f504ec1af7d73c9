/*
 * Retrofit callback for loading course accounts: on either outcome it stops the swipe-to-refresh
 * spinner and passes the result, or a fixed note, to the teacher activity.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvilin.resalaty.TeacherCourseAccountsActivity;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class CourseAccountsCallback implements Callback<CourseAccountsResponse> {
    final TeacherCourseAccountsActivity activity;
    final SwipeRefreshLayout swipe;

    public CourseAccountsCallback(TeacherCourseAccountsActivity act, SwipeRefreshLayout swp) {
        this.activity = act;
        this.swipe = swp;
    }

    /**
     * UI work happens only while the activity is neither finishing nor destroyed, because the
     * request can complete after the screen has gone.
     */
    @Override
    public final void onFailure(Call<CourseAccountsResponse> call, Throwable t) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            swipe.setRefreshing(false);
            activity.showNote("تعذّر الاتصال بالخادم — اسحب للتحديث");
        }
    }

    @Override
    public final void onResponse(Call<CourseAccountsResponse> call, Response<CourseAccountsResponse> response) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            swipe.setRefreshing(false);
            activity.bindAccounts((CourseAccountsResponse) response.body());
        }
    }
}
