/*
 * Shows a student's quizzes for one calendar day, fetched from the server. onCreate reads the
 * student id from the "AppSession" preferences and wires the previous/next buttons and a date
 * picker. All three change the shared Calendar and then call loadForCurrentDate, which formats the
 * day for the API and for display and enqueues a request. Each callback ignores any call other
 * than currentCall, so only the last date asked for can reach showList.
 */
package com.example.studntapp

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExamHistoryActivity : BaseActivity() {

    private lateinit var rv: RecyclerView
    private lateinit var tvDate: TextView
    private lateinit var tvEmpty: TextView
    /**
     * Stays 0 when the session has no stored USER_ID, and 0 is then sent to the server.
     */
    private var studentId = 0
    /**
     * Keeps the layout's own empty message so it can be put back after a connection error message
     * has replaced it.
     */
    private var emptyText: CharSequence = ""
    /**
     * The most recently enqueued request, so answers to earlier dates arriving late are dropped.
     */
    private var currentCall: Call<DailyReportResponse>? = null

    /**
     * The English locale keeps the API date in Western digits whatever the device locale.
     */
    private val sdfApi = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val prettyFmt = SimpleDateFormat("EEEE d MMMM yyyy", Locale("ar"))
    /**
     * The selected day, starting at today; every navigation step changes this one instance in
     * place.
     */
    private val cal = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_history)
        supportActionBar?.title = "سجل الاختبارات"

        val prefs = getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        studentId = prefs.getInt("USER_ID", 0)

        rv = findViewById(R.id.rvExamHistory)
        tvDate = findViewById(R.id.tvHistoryDate)
        tvEmpty = findViewById(R.id.tvHistoryEmpty)
        emptyText = tvEmpty.text
        rv.layoutManager = LinearLayoutManager(this)

        findViewById<ImageButton>(R.id.btnPrevDate)
            .setOnClickListener { shiftDay(-1) }
        findViewById<ImageButton>(R.id.btnNextDate)
            .setOnClickListener { shiftDay(1) }
        tvDate.setOnClickListener { pickDate() }

        loadForCurrentDate()
    }

    /**
     * Calendar.add carries over into the month and year, so stepping back from the first of a
     * month lands on the previous month's last day.
     */
    private fun shiftDay(delta: Int) {
        cal.add(Calendar.DAY_OF_MONTH, delta)
        loadForCurrentDate()
    }

    /**
     * Calendar and the dialog both use zero-based months, so the values pass between them
     * unchanged.
     */
    private fun pickDate() {
        DatePickerDialog(this,
            { _, y, m, d -> cal.set(y, m, d); loadForCurrentDate() },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun loadForCurrentDate() {
        val dateStr = sdfApi.format(cal.time)
        tvDate.text = prettyFmt.format(cal.time)

        // The first parameter of getDailyReport is left at its default value.
        val request = RetrofitClient.instance.getDailyReport(studentId = studentId, date = dateStr)
        currentCall = request
        request.enqueue(object : Callback<DailyReportResponse> {
            override fun onResponse(call: Call<DailyReportResponse>, response: Response<DailyReportResponse>) {
                // The activity may already be closing when the response arrives, and its views
                // must not be touched.
                if (isFinishing || isDestroyed) return
                if (call !== currentCall) return
                // Puts back the default empty message, since an earlier failure may have replaced
                // it.
                tvEmpty.text = emptyText
                // A null body, data or quiz list all become an empty list; sorting is by subject
                // and then title, with nulls treated as empty strings, so they sort first.
                val quizzes = response.body()?.data?.quizzes
                    ?.sortedWith(compareBy({ it.subjectName.orEmpty() }, { it.title.orEmpty() }))
                    ?: emptyList()
                showList(quizzes)
            }
            override fun onFailure(call: Call<DailyReportResponse>, t: Throwable) {
                if (call !== currentCall) return
                tvEmpty.text = "تعذّر الاتصال بالخادم"
                showList(emptyList())
            }
        })
    }

    /**
     * An empty list only hides the RecyclerView and leaves its old adapter in place; a non-empty
     * list gets a new adapter on each load.
     */
    private fun showList(quizzes: List<DailyQuiz>) {
        if (quizzes.isEmpty()) {
            rv.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        } else {
            tvEmpty.visibility = View.GONE
            rv.visibility = View.VISIBLE
            rv.adapter = DailyQuizzesAdapter(quizzes)
        }
    }
}
