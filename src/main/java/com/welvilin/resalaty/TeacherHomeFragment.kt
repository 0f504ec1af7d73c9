/*
 * Shows a teacher's home screen: a welcome line, a carousel of the latest announcements, the day's
 * quizzes and an average score across the teacher's students. onViewCreated wires the views and
 * click handlers and reads the session from the "AppSession" preferences. It then starts three
 * independent Retrofit loads, and stores the same three in refreshAll so scrollToTop can rerun
 * them, while pull-to-refresh reruns only announcements and the daily report. Each callback checks
 * isAdded before touching views. Both list loaders switch between a RecyclerView and an
 * empty-state TextView whose original text is kept in its tag.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.TooltipCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AnnouncementItem
import unnamed.AnnouncementsResponse
import unnamed.ApiResult
import unnamed.DailyReportResponse
import unnamed.Scrollable
import unnamed.StudentsProgressResponse
import unnamed.TeacherHomeClickListener

class TeacherHomeFragment : Fragment(), Scrollable {

    /**
     * Set at the end of onViewCreated and captures that call's views and session values; until
     * then it is null, so scrollToTop only scrolls.
     */
    private var refreshAll: (() -> Unit)? = null

    /**
     * Scrolling and reloading are skipped when the fragment is not attached, so no lookup runs
     * against a detached fragment.
     */
    override fun scrollToTop() {
        if (!isAdded) return
        view?.findViewById<ScrollView>(R.id.homeScroll)?.smoothScrollTo(0, 0)
        // إعادة جلب الإعلانات والتقرير اليومي + تحديث إحصائية الطلاب
        refreshAll?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_daily_report, container, false)

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so it comes back after another screen has changed the
        // shared action bar.
        if (!isResumed) return
        (activity as? AppCompatActivity)?.supportActionBar?.title = "الرئيسية"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        val tvDate = view.findViewById<TextView>(R.id.tvDailyDate)
        val rvQuizzes = view.findViewById<RecyclerView>(R.id.rvDailyQuizzes)
        val rvAnn = view.findViewById<RecyclerView>(R.id.rvAnnouncements)
        val tvAnnEmpty = view.findViewById<TextView>(R.id.tvAnnEmpty)
        val tvQuizzesEmpty = view.findViewById<TextView>(R.id.tvQuizzesEmpty)

        // Quizzes scroll sideways, and the snap helper settles the list on one card after a fling.
        rvQuizzes.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(rvQuizzes)
        RecyclerViewHelper.attachTouchHandler(rvQuizzes)

        // كاروسيل حر لشريط الإعلانات
        RecyclerViewHelper.configureRecycler(rvAnn)

        // A missing id falls back to 0 and a missing role to "teacher", so all three loads still
        // run for an incomplete session.
        val prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val teacherId = prefs.getInt("USER_ID", 0)
        val role      = prefs.getString("USER_ROLE", "teacher") ?: "teacher"
        val userName  = (prefs.getString("USER_NAME", "") ?: "").trim()

        // The name is trimmed first, so a name of only spaces gives the plain greeting with no
        // trailing comma.
        view.findViewById<TextView>(R.id.tvWelcome).text = if (userName.isEmpty()) "مرحباً بك" else "مرحباً بك، $userName"

        // ضغطة الترحيب → تقارير أداء الطلاب
        val goToReports = TeacherHomeClickListener(this, 0)
        view.findViewById<View>(R.id.welcomeBlock)?.setOnClickListener(goToReports)
        view.findViewById<TextView>(R.id.tvWelcome).setOnClickListener(goToReports)
        view.findViewById<View>(R.id.welcomeBlock)?.let {
            TooltipCompat.setTooltipText(it, "عرض تقارير أداء الطلاب")
        }

        val btnSeeAll = view.findViewById<View>(R.id.annHeader)
        btnSeeAll.setOnClickListener {
            startActivity(Intent(context, AllAnnouncementsActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
        TooltipCompat.setTooltipText(btnSeeAll, "عرض كل إعلانات المعهد")

        // سجل الاختبارات الحديثة
        val btnHistory = view.findViewById<View>(R.id.quizHeader)
        btnHistory.setOnClickListener {
            startActivity(Intent(context, ExamHistoryActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
        TooltipCompat.setTooltipText(btnHistory, "سجل اختبارات الطلاب مفرزاً حسب التاريخ")

        // Guess: the account-switch control sits under the welcome line and shows only for a
        // teacher who is also a parent (linked children to switch to).
        view.findViewById<TextView>(R.id.tvSwitchChildHint)?.let {
            // The hint is hidden unless there is at least one entry to switch to.
            it.visibility = if (AccountSwitcher.getAltChildren(context).isEmpty()) View.GONE else View.VISIBLE
            it.text = "حساب وليّ الأمر ▾"
            it.setOnClickListener(TeacherHomeClickListener(this, 1))
        }
        // The cast assumes the hosting activity is a BaseActivity; any other host throws
        // ClassCastException here.
        HomeNavBuilder.buildNavigation(activity as BaseActivity, view.findViewById(R.id.glNavItems))

        loadAnnouncements(teacherId, rvAnn, tvAnnEmpty)
        loadDailyReport(teacherId, tvDate, prefs, rvQuizzes, tvQuizzesEmpty, view)
        loadStudentsAverage(view, teacherId, role)

        // Captures the same views and prefs as the first load. It stays valid only while this view
        // exists, because a new view replaces it in the next onViewCreated.
        refreshAll = {
            loadAnnouncements(teacherId, rvAnn, tvAnnEmpty)
            loadDailyReport(teacherId, tvDate, prefs, rvQuizzes, tvQuizzesEmpty, view)
            loadStudentsAverage(view, teacherId, role)
        }

        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // هذا الخيار يسمح لـ SwipeRefresh بالتركيز على الحركة حتى لو كان هناك ScrollView أو RecyclerView داخلي
        swipeRefresh?.setLegacyRequestDisallowInterceptTouchEventEnabled(true)
        // The students' average is not part of pull-to-refresh; only the two list loaders reset
        // isRefreshing.
        swipeRefresh?.setOnRefreshListener {
            loadAnnouncements(teacherId, rvAnn, tvAnnEmpty)
            loadDailyReport(teacherId, tvDate, prefs, rvQuizzes, tvQuizzesEmpty, view)
        }
    }

    /**
     * Fills the date header and the quiz carousel. A response that is unsuccessful or whose status
     * is not "success" leaves the current content as it is.
     */
    private fun loadDailyReport(teacherId: Int, tvDate: TextView, prefs: SharedPreferences, rvQuizzes: RecyclerView, tvQuizzesEmpty: TextView, view: View) {
        ApiClient.apiService.getDailyReport(teacherId = teacherId).enqueue(object : Callback<DailyReportResponse> {
            override fun onResponse(c: Call<DailyReportResponse>, r: Response<DailyReportResponse>) {
                if (!isAdded) return
                view.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                if (!isAdded) return
                if (r.isSuccessful && r.body()?.status == "success") {
                    val data = r.body()?.data
                    // A missing date shows the fallback word instead of "null".
                    val dateStr = data?.date ?: "اليوم"
                    tvDate.text = "تقرير يوم: $dateStr"
                    
                    val quizzes = data?.quizzes
                    if (quizzes.isNullOrEmpty()) {
                        (tvQuizzesEmpty.tag as? CharSequence)?.let { tvQuizzesEmpty.text = it }
                        tvQuizzesEmpty.visibility = View.VISIBLE
                        rvQuizzes.visibility = View.GONE
                    } else {
                        tvQuizzesEmpty.visibility = View.GONE
                        rvQuizzes.visibility = View.VISIBLE
                        rvQuizzes.adapter = QuizListAdapter(quizzes, true, false, 24)
                    }
                }
            }

            override fun onFailure(c: Call<DailyReportResponse>, t: Throwable) {
                view.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                if (!isAdded) return
                // The tag is saved only on the first failure, so repeated failures keep the
                // original wording instead of the error text.
                if (tvQuizzesEmpty.tag == null) tvQuizzesEmpty.tag = tvQuizzesEmpty.text
                tvQuizzesEmpty.text = "تعذّر الاتصال بالخادم"
                tvQuizzesEmpty.visibility = View.VISIBLE
                rvQuizzes.visibility = View.GONE
            }
        })
    }

    /**
     * Shows up to ten announcements. An unsuccessful response has a null body and is treated as an
     * empty list, not as a failure.
     */
    private fun loadAnnouncements(userId: Int, rv: RecyclerView, empty: TextView) {
        ApiClient.apiService.getAnnouncements(userId = userId).enqueue(object : Callback<AnnouncementsResponse> {
            override fun onResponse(c: Call<AnnouncementsResponse>, r: Response<AnnouncementsResponse>) {
                if (!isAdded) return
                view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                if (!isAdded) return
                val items = r.body()?.data.orEmpty()
                if (items.isEmpty()) {
                    (empty.tag as? CharSequence)?.let { empty.text = it }
                    empty.visibility = View.VISIBLE
                    rv.visibility = View.GONE
                } else {
                    empty.visibility = View.GONE
                    rv.visibility = View.VISIBLE
                    // Takes the ten highest ids, so with ids 3..15 the carousel shows 15 down to
                    // 6.
                    val latest = items.sortedByDescending { it.id }.take(10)
                    // The adapter passes items as Any?, and each one is cast back to
                    // AnnouncementItem before the detail screen opens.
                    rv.adapter = AnnouncementAdapter(latest, { item: Any? -> openArticle(item as AnnouncementItem) }, 0)
                }
            }

            override fun onFailure(c: Call<AnnouncementsResponse>, t: Throwable) {
                view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                if (!isAdded) return
                // Same tag rule as the daily report: the first failure keeps the original empty
                // text for a later empty result to restore.
                if (empty.tag == null) empty.tag = empty.text
                empty.text = "تعذّر تحميل الإعلانات"
                empty.visibility = View.VISIBLE
                rv.visibility = View.GONE
            }
        })
    }

    /** متوسط أداء طلاب المعلم: يجلب تقدّم الطلاب في كل مادة
     *  ويعرض النسبة العامة. يستدعيه onViewCreated و refreshAll. */
    private fun loadStudentsAverage(view: View, teacherId: Int, role: String) {
        // The label and placeholder are reset on every call, so a refresh shows "--%" until the
        // new result arrives.
        val tvPercent = view.findViewById<TextView>(R.id.tvHomeEvalPercent)
        view.findViewById<TextView>(R.id.tvHomeEvalLabel)?.text = "متوسط الطلاب"
        tvPercent.text = "--%"

        // The teacher's id is passed as studentId together with the stored role to list the
        // teacher's subjects.
        ApiClient.apiService.getEnrolledSubjects(studentId = teacherId, role = role).enqueue(object : Callback<ApiResult> {
            override fun onResponse(c: Call<ApiResult>, r: Response<ApiResult>) {
                if (!isAdded) return
                if (!r.isSuccessful) return
                // A null subjectId maps to -1, so entries with no id are dropped and every
                // remaining subject has a usable id.
                val subjects = r.body()?.data?.filter { (it.subjectId ?: -1) != -1 } ?: emptyList()
                if (subjects.isEmpty()) { tvPercent.text = "0%"; return }

                // Scores and the countdown are shared by all per-subject callbacks. Retrofit on
                // Android runs these callbacks on the main thread, so they update without locking.
                val scores = ArrayList<Double>()
                // Counts the outstanding per-subject requests; done runs once, when the last one
                // finishes, whether it succeeded or failed.
                var remaining = subjects.size
                fun done() {
                    if (!isAdded) return
                    // Rounds to one decimal: scores 80, 91 and 77 average 82.666…, times 10 is
                    // 826.66…, which rounds to 827, giving 82.7.
                    val avg = if (scores.isNotEmpty()) Math.round(scores.average() * 10.0) / 10.0 else 0.0
                    tvPercent.text = "${fmt(avg)}%"
                }
                for (subj in subjects) {
                    val sid = subj.subjectId ?: continue
                    ApiClient.apiService.getStudentsProgress(subjectId = sid).enqueue(object : Callback<StudentsProgressResponse> {
                        override fun onResponse(cc: Call<StudentsProgressResponse>, rr: Response<StudentsProgressResponse>) {
                            if (rr.isSuccessful) {
                                rr.body()?.students?.forEach { s ->
                                    // The app's student row carries its average score; values of
                                    // zero or below add nothing to the average.
                                    if (s.averageScore > 0) scores.add(s.averageScore)
                                }
                            }
                            // A failed or unsuccessful subject still counts down, so the total
                            // shows even when some requests fail.
                            remaining--; if (remaining == 0) done()
                        }
                        override fun onFailure(cc: Call<StudentsProgressResponse>, t: Throwable) {
                            remaining--; if (remaining == 0) done()
                        }
                    })
                }
            }
            // A failed subject list puts back the placeholder rather than showing a number.
            override fun onFailure(c: Call<ApiResult>, t: Throwable) { if (isAdded) tvPercent.text = "--%" }
        })
    }

    /**
     * Drops a zero fraction: 85.0 becomes "85", while 82.7 stays "82.7".
     */
    private fun fmt(v: Double) = if (v == v.toLong().toDouble()) v.toLong().toString() else v.toString()

    /**
     * Passes the announcement fields to the detail screen as extras. A missing tag becomes the
     * default label and a missing date becomes an empty string.
     */
    private fun openArticle(item: AnnouncementItem) {
        val i = Intent(requireContext(), AnnouncementDetailActivity::class.java).apply {
            putExtra("title", item.title)
            putExtra("tag", item.tag ?: "إعلان")
            putExtra("date", item.createdAt ?: "")
            putExtra("image", item.image)
            putExtra("content", item.content)
            putExtra("article_url", item.articleUrl)
            putExtra("video", item.video)
        }
        startActivity(i)
        requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

}
