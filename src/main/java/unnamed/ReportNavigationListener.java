/*
 * Click listener for the daily report screen that opens another activity with a slide animation.
 * Kind 0 opens the announcements list, and any other kind opens the exam history.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.AllAnnouncementsActivity;
import com.welvilin.resalaty.DailyReportActivity;
import com.welvilin.resalaty.ExamHistoryActivity;
import com.welvilin.resalaty.ResourceIds;

public final class ReportNavigationListener implements View.OnClickListener {
    public final int kind;
    public final DailyReportActivity activity;

    public ReportNavigationListener(DailyReportActivity dailyReportActivity, int i) {
        this.kind = i;
        this.activity = dailyReportActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent(this.activity, AllAnnouncementsActivity.class);
                this.activity.startActivity(intent);
                // overridePendingTransition must follow startActivity so that the slide-in and
                // slide-out animations apply to this transition.
                this.activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
                break;
            // Any kind other than 0, not only 1, leads to the exam history screen.
            default:
                Intent intent2 = new Intent(this.activity, ExamHistoryActivity.class);
                this.activity.startActivity(intent2);
                this.activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
                break;
        }
    }
}
