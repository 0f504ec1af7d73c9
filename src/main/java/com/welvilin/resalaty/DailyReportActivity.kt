/*
 * Builds the home screen: it greets the stored user, sets up a snapping quiz carousel and a
 * free-scrolling announcements carousel, and starts two independent network loads keyed by the
 * session's USER_ID. Announcements are handled by an inline callback, while the daily report goes
 * through DailyReportCallback. Pull-to-refresh passes the same views and prefs to
 * DailyReportLoader. Each load switches between its list and its empty-state text. dismiss is a
 * public set of announcement ids that other classes can share through this activity.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.studntapp.attachHorizontalSwipeFix
import com.example.studntapp.setupFreeCarousel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ActionDispatcher2
import unnamed.AnnouncementsResponse
import unnamed.DailyReportLoader
import unnamed.ReportNavigationListener

class DailyReportActivity : BaseActivity() {

    /** Ids of the announcements dismissed from the strip (ReportLoadCallback). */
    @JvmField val dismiss = HashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_report)

        supportActionBar?.title = "الرئيسية"

        // The private AppSession store supplies USER_NAME and USER_ID, and the same prefs object
        // is handed on to the daily report load.
        val prefs = getSharedPreferences("AppSession", Context.MODE_PRIVATE)

        // ── Welcome greeting ───────────────────────────────────────────
        val userName = prefs.getString("USER_NAME", "")?.trim() ?: ""
        // A missing or whitespace-only name trims to empty and falls back to the greeting without
        // a name.
        findViewById<TextView>(R.id.tvWelcome).text =
            if (userName.isEmpty()) "مرحباً بك" else "مرحباً بك، $userName"

        val tvDate    = findViewById<TextView>(R.id.tvDailyDate)

        val rvQuizzes = findViewById<RecyclerView>(R.id.rvDailyQuizzes)
        val rvAnn     = findViewById<RecyclerView>(R.id.rvAnnouncements)
        val tvAnnEmpty = findViewById<TextView>(R.id.tvAnnEmpty)

        val tvQuizzesEmpty = findViewById<TextView>(R.id.tvQuizzesEmpty)

        // Quizzes: horizontal snap-carousel
        rvQuizzes.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Snapping settles the quiz carousel on a single card after each fling.
        LinearSnapHelper().attachToRecyclerView(rvQuizzes)
        attachHorizontalSwipeFix(rvQuizzes)

        // Announcements: free carousel
        setupFreeCarousel(rvAnn)

        // Defaults to 0 when no user is stored, and both requests are still sent with that id.
        val studentId = prefs.getInt("USER_ID", 0)

        // Header taps → full lists screens
        findViewById<View>(R.id.annHeader).setOnClickListener(ReportNavigationListener(this, 0))

        findViewById<View>(R.id.quizHeader).setOnClickListener(ReportNavigationListener(this, 1))

        // The two requests are enqueued back to back and may finish in either order, so each one
        // updates only its own views.
        loadAnnouncements(studentId, rvAnn, tvAnnEmpty)
        loadDailyReport(studentId, tvDate, prefs, rvQuizzes, tvQuizzesEmpty)

        // ── Pull-to-Refresh ────────────────────────────────────────────
        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Legacy disallow-intercept handling lets the nested horizontal carousels keep their
        // touches instead of the refresh layout taking them.
        swipeRefresh?.setLegacyRequestDisallowInterceptTouchEventEnabled(true)
        swipeRefresh.setOnRefreshListener(
            DailyReportLoader(this, studentId, rvAnn, tvAnnEmpty, tvDate, prefs, rvQuizzes, tvQuizzesEmpty))
    }

    // ── Load Daily Report ──────────────────────────────────────────────
    private fun loadDailyReport(
        studentId: Int,
        tvDate: TextView,
        prefs: SharedPreferences,
        rvQuizzes: RecyclerView,
        tvQuizzesEmpty: TextView
    ) {
        // The callback gets the date view, prefs, list and empty-state view it fills once the
        // report arrives.
        ApiClient.apiService.getDailyReport(studentId = studentId)
            .enqueue(DailyReportCallback(this, tvDate, prefs, tvQuizzesEmpty, rvQuizzes))
    }

    // ── Load Announcements (Index Screen) ─────────────────────────────
    private fun loadAnnouncements(userId: Int, rv: RecyclerView, empty: TextView) {
        ApiClient.apiService.getAnnouncements(userId = userId).enqueue(
            object : Callback<AnnouncementsResponse> {
                override fun onResponse(
                    call: Call<AnnouncementsResponse>,
                    response: Response<AnnouncementsResponse>
                ) {
                    // Drops late responses after the screen has started closing, so views of a
                    // finished activity are not touched.
                    if (isFinishing || isDestroyed) return
                    // Stops the refresh spinner; on the first load from onCreate no refresh is
                    // running, so nothing visible changes.
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                    // A null body, as Retrofit returns for non-2xx responses, or a null data list
                    // counts as no announcements.
                    val data = response.body()?.data ?: emptyList()
                    if (data.isEmpty()) {
                        empty.visibility = View.VISIBLE
                        rv.visibility = View.GONE
                    } else {
                        empty.visibility = View.GONE
                        rv.visibility = View.VISIBLE
                        // ── لا يظهر في الرئيسية إلا آخر 10 إعلانات (الأحدث فقط) ──
                        val latestTen = data.sortedByDescending { it.id }.take(10)
                        // Ids are ordered from highest to lowest, so for example ids 1 to 12 show
                        // as 12 down to 3; each refresh replaces the adapter with a new one.
                        rv.adapter = AnnouncementAdapter(latestTen, ActionDispatcher2(11, this@DailyReportActivity), 0)
                    }
                }

                // This path covers network or conversion failures, and the empty-state view is
                // reused to show the error text in place of the list.
                override fun onFailure(call: Call<AnnouncementsResponse>, t: Throwable) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                    empty.text = "تعذّر تحميل الإعلانات"
                    empty.visibility = View.VISIBLE
                    rv.visibility = View.GONE
                }
            }
        )
    }
}
