package com.example.studntapp

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DailyReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_report)

        supportActionBar?.title = "الرئيسية"

        val prefs = getSharedPreferences("AppSession", Context.MODE_PRIVATE)

        // ── Welcome greeting ───────────────────────────────────────────
        val userName = prefs.getString("USER_NAME", "")?.trim() ?: ""
        // The name is trimmed, so a whitespace-only name gets the plain greeting.
        findViewById<TextView>(R.id.tvWelcome).text =
            if (userName.isEmpty()) "مرحباً بك" else "مرحباً بك، $userName"

        val tvDate    = findViewById<TextView>(R.id.tvDailyDate)

        val rvQuizzes = findViewById<RecyclerView>(R.id.rvDailyQuizzes)
        val rvAnn     = findViewById<RecyclerView>(R.id.rvAnnouncements)
        val tvAnnEmpty = findViewById<TextView>(R.id.tvAnnEmpty)

        val tvQuizzesEmpty = findViewById<TextView>(R.id.tvQuizzesEmpty)

        // Quizzes: horizontal snap-carousel
        rvQuizzes.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Scrolling settles with the nearest quiz card centred.
        LinearSnapHelper().attachToRecyclerView(rvQuizzes)
        attachHorizontalSwipeFix(rvQuizzes)

        // Announcements: free carousel
        setupFreeCarousel(rvAnn)

        // Defaults to 0 when no id is stored, and that 0 is still sent to the server.
        val studentId = prefs.getInt("USER_ID", 0)

        // Header taps → full lists screens
        findViewById<View>(R.id.annHeader).setOnClickListener {
            startActivity(Intent(this, AllAnnouncementsActivity::class.java))
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }

        findViewById<View>(R.id.quizHeader).setOnClickListener {
            startActivity(Intent(this, ExamHistoryActivity::class.java))
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }

        // Both requests run in parallel, and neither waits for the other.
        loadAnnouncements(studentId, rvAnn, tvAnnEmpty)
        loadDailyReport(studentId, tvDate, prefs, rvQuizzes, tvQuizzesEmpty)

        // ── Pull-to-Refresh ────────────────────────────────────────────
        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Lets children's disallow-intercept requests be honoured, so horizontal drags in the
        // carousels can avoid starting a refresh.
        swipeRefresh?.setLegacyRequestDisallowInterceptTouchEventEnabled(true)
        swipeRefresh.setOnRefreshListener {
            loadAnnouncements(studentId, rvAnn, tvAnnEmpty)
            loadDailyReport(studentId, tvDate, prefs, rvQuizzes, tvQuizzesEmpty)
        }
    }

    // ── Load Daily Report ──────────────────────────────────────────────
    private fun loadDailyReport(
        studentId: Int,
        tvDate: TextView,
        prefs: SharedPreferences,
        rvQuizzes: RecyclerView,
        tvQuizzesEmpty: TextView
    ) {
        RetrofitClient.instance.getDailyReport(userId = studentId).enqueue(
            object : Callback<DailyReportResponse> {
                override fun onResponse(
                    call: Call<DailyReportResponse>,
                    response: Response<DailyReportResponse>
                ) {
                    // The reply can arrive after the screen has closed, so views must not be
                    // touched then.
                    if (isFinishing || isDestroyed) return
                    // The spinner is cleared before the status checks, so an error reply still
                    // stops it. Both loaders clear it, so the first to finish hides it.
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                    // A non-2xx reply or a status other than "success" leaves the date and quiz
                    // list as they were.
                    if (!response.isSuccessful) return
                    if (response.body()?.status != "success") return

                    val data = response.body()?.data
                    val date = data?.date ?: "اليوم"
                    tvDate.text = "تقرير يوم: $date"
                    // Missing times are stored as "--:--". apply() writes in the background and
                    // does not block the callback.
                    prefs.edit()
                        .putString("LAST_CHECK_IN",  data?.checkIn  ?: "--:--")
                        .putString("LAST_CHECK_OUT", data?.checkOut ?: "--:--")
                        .apply()

                    val quizzes = data?.quizzes
                    if (quizzes.isNullOrEmpty()) {
                        tvQuizzesEmpty.visibility = View.VISIBLE
                        rvQuizzes.visibility = View.GONE
                    } else {
                        tvQuizzesEmpty.visibility = View.GONE
                        rvQuizzes.visibility = View.VISIBLE
                        // Each refresh installs a fresh adapter, replacing the previous list.
                        rvQuizzes.adapter = DailyQuizzesAdapter(quizzes, horizontal = true)
                    }
                }

                override fun onFailure(call: Call<DailyReportResponse>, t: Throwable) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                    tvQuizzesEmpty.text = "تعذّر الاتصال بالخادم"
                    tvQuizzesEmpty.visibility = View.VISIBLE
                    rvQuizzes.visibility = View.GONE
                }
            }
        )
    }

    // ── Load Announcements (Index Screen) ─────────────────────────────
    private fun loadAnnouncements(userId: Int, rv: RecyclerView, empty: TextView) {
        RetrofitClient.instance.getAnnouncements(userId = userId).enqueue(
            object : Callback<AnnouncementResponse> {
                override fun onResponse(
                    call: Call<AnnouncementResponse>,
                    response: Response<AnnouncementResponse>
                ) {
                    if (isFinishing || isDestroyed) return
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                    // A non-2xx reply or a null body becomes an empty list, so the empty message
                    // shows. Unlike the daily report, there is no status check here.
                    val data = response.body()?.data ?: emptyList()
                    if (data.isEmpty()) {
                        empty.visibility = View.VISIBLE
                        rv.visibility = View.GONE
                    } else {
                        empty.visibility = View.GONE
                        rv.visibility = View.VISIBLE
                        // ── لا يظهر في الرئيسية إلا آخر 10 إعلانات (الأحدث فقط) ──
                        val latestTen = data.sortedByDescending { it.id }.take(10)
                        rv.adapter = AnnouncementsAdapter(
                            items = latestTen, fullWidth = true,
                            onClick = { item -> openArticle(item) }
                        )
                    }
                }

                override fun onFailure(call: Call<AnnouncementResponse>, t: Throwable) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                    empty.text = "تعذّر تحميل الإعلانات"
                    empty.visibility = View.VISIBLE
                    rv.visibility = View.GONE
                }
            }
        )
    }

    // ── فتح تفاصيل الإعلان/المقال في شاشة مستقلة ──────────────────
    private fun openArticle(item: AnnouncementItem) {
        val intent = Intent(this, AnnouncementDetailActivity::class.java)
        intent.putExtra("title",       item.title)
        // A missing tag falls back to the default label, and a missing date falls back to an empty
        // string. The other extras pass through as they are.
        intent.putExtra("tag",         item.tag ?: "إعلان")
        intent.putExtra("date",        item.createdAt ?: "")
        intent.putExtra("image",       item.image)
        intent.putExtra("content",     item.content)
        intent.putExtra("article_url", item.articleUrl)
        intent.putExtra("video",       item.video)
        startActivity(intent)
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

}
