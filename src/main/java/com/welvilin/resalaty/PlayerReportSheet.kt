/*
 * Builds the whole sheet at once and shows it with a loading line and an empty list column, then
 * requests the report. The Retrofit callback later fills that same status line and column in
 * place. Each quiz becomes one row, with its subject and title on the start side and a formatted
 * mark on the end side.
 */
package com.welvilin.resalaty

import android.view.Gravity
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.DailyReportResponse
import unnamed.Quiz

/**
 * Bottom sheet opened from a student row of the team report: the student's avatar and name, then
 * the student's latest daily report (get_daily_report) as one line per quiz.
 */
object PlayerReportSheet {

    @JvmStatic
    fun show(fragment: Fragment, pid: Int, name: String?, image: String?, gender: String?) {
        // A fragment with no context shows nothing, since every view below is built from that
        // context.
        val ctx = fragment.context ?: return
        val dialog = BottomSheetDialog(ctx)
        val ink = ctx.getColor(R.color.ink)
        val inkMuted = ctx.getColor(R.color.ink_muted)
        val body = ScheduleViews.createColumn(ctx).apply {
            val pad = ScheduleViews.toPx(16, ctx)
            setPadding(pad, pad, pad, pad * 2)
        }
        val header = ScheduleViews.createRow(ctx)
        header.addView(ScheduleViews.createIcon(48, ctx, image))
        val title = ScheduleViews.createTextView(ctx, name ?: "", 16f, ink, true).apply {
            setPadding(ScheduleViews.toPx(12, ctx), 0, 0, 0)
        }
        header.addView(title)
        body.addView(header, ScheduleViews.rowParams(0))
        val status = ScheduleViews.createTextView(ctx, "جارٍ التحميل…", 13f, inkMuted, false).apply {
            gravity = Gravity.CENTER
        }
        body.addView(status, ScheduleViews.rowParams(ScheduleViews.toPx(16, ctx)))
        val list = ScheduleViews.createColumn(ctx)
        body.addView(list, ScheduleViews.rowParams(ScheduleViews.toPx(8, ctx)))
        dialog.setContentView(body)
        // The sheet appears before the request starts, so its loading text stays visible until the
        // reply arrives.
        dialog.show()

        ApiClient.apiService.getDailyReport(studentId = pid)
            .enqueue(object : Callback<DailyReportResponse> {
                override fun onResponse(call: Call<DailyReportResponse>, response: Response<DailyReportResponse>) {
                    // A reply that arrives after the sheet was dismissed is dropped.
                    if (!dialog.isShowing) return
                    val report = response.body()?.data
                    // An error reply has a null body, and it ends up here as an empty list, just
                    // like a missing data or quiz list or entries that are not Quiz. All of these
                    // take the no-marks branch.
                    val quizzes = report?.quizzes?.filterIsInstance<Quiz>().orEmpty()
                    if (quizzes.isEmpty()) {
                        status.text = "لا درجات مسجّلة بعد"
                        return
                    }
                    // On success, the report's date replaces the loading text.
                    status.text = report?.date ?: ""
                    for (q in quizzes) {
                        // A mark and its maximum together come first, so 7.0 and 10.0 show as
                        // 7/10. Failing that, a percent is used, so 82.5 shows as 82.5%. Otherwise
                        // the row shows a dash.
                        val mark = when {
                            q.mark != null && q.maxMark != null -> "${fmt(q.mark)}/${fmt(q.maxMark)}"
                            q.percent != null -> "${fmt(q.percent)}%"
                            else -> "—"
                        }
                        // A null subject or title is left out, so a quiz with only a title shows
                        // it with no separator.
                        val line = listOfNotNull(q.subject, q.title).joinToString(" · ")
                        val row = ScheduleViews.createRow(ctx)
                        row.addView(
                            ScheduleViews.createTextView(ctx, line, 14f, ink, false),
                            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        )
                        row.addView(ScheduleViews.createTextView(ctx, mark, 14f, ink, true))
                        list.addView(row, ScheduleViews.rowParams(ScheduleViews.toPx(6, ctx)))
                    }
                }

                override fun onFailure(call: Call<DailyReportResponse>, t: Throwable) {
                    if (dialog.isShowing) status.text = "تعذّر تحميل التقرير"
                }
            })
    }

    /**
     * Null gives an empty string. A whole number drops its fraction, so 9.0 shows as 9. Any other
     * value keeps one decimal with Latin digits and a dot whatever the device locale, so 7.46
     * shows as 7.5.
     */
    private fun fmt(v: Double?): String {
        val d = v ?: return ""
        return if (d == Math.floor(d)) d.toLong().toString() else String.format(java.util.Locale.US, "%.1f", d)
    }
}
