/*
 * Runs on pull-to-refresh and starts two independent requests. Announcements for the user are
 * handled by ReportLoadCallback with the title view and announcement list. The daily report is
 * handled by DailyReportCallback with the date view, prefs, total view and report list. Neither
 * call waits for the other, so their replies can arrive in either order.
 */
package unnamed

import android.content.SharedPreferences
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.DailyReportActivity
import com.welvilin.resalaty.DailyReportCallback
import com.welvilin.resalaty.ReportLoadCallback

class DailyReportLoader(
    private val activity: DailyReportActivity,
    private val userId: Int,
    private val announcementList: RecyclerView,
    private val titleView: TextView,
    private val dateView: TextView,
    private val prefs: SharedPreferences,
    private val reportList: RecyclerView,
    private val totalView: TextView
) : androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val host = activity
        val api = ApiClient.getApiService()
        val announcementsCall = api.getAnnouncements(userId = userId)
        announcementsCall.enqueue(ReportLoadCallback(host, titleView, announcementList))
        val api2 = ApiClient.getApiService()
        // userId is used as the student id here.
        val reportCall = api2.getDailyReport(studentId = userId)
        reportCall.enqueue(DailyReportCallback(host, dateView, prefs, totalView, reportList))
    }
}
