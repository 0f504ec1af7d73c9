/*
 * Shows a team report screen: it fetches a report from the API, keeps the latest successful
 * response in `data`, and rebuilds the whole scrolling body from it each time `renderContent`
 * runs. onCreateView builds a pull-to-refresh layout around a scroll view and a column, and
 * onViewCreated draws a placeholder and then starts the first fetch. Each finished request updates
 * `failed` and, on success, `data`, then re-renders. The sort chips change `sortBy` through the
 * companion selectors and re-render from the cached data without a new request. `renderContent`
 * needs `body`, so it can only run after onCreateView.
 */
package com.welvilin.resalaty

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.DoubleComparator
import unnamed.NullableKeyComparator
import unnamed.Scrollable
import unnamed.TaskProvider
import unnamed.TeamReportResponse
import unnamed.TeamReportSummary
import unnamed.TeamSession

class TeamReportFragment : Fragment(), Scrollable {

    /**
     * Set by every finished request. It is only visible while `data` is null, where it picks the
     * error text over the loading text.
     */
    private var failed = false
    private var swipe: SwipeRefreshLayout? = null
    private var scroll: NestedScrollView? = null
    /**
     * Assigned in onCreateView. Calling renderContent before that throws, because the lateinit
     * field is still unset.
     */
    private lateinit var body: LinearLayout

    /**
     * Latest successful response. A later failed request leaves it in place, so the report stays
     * on screen after a failed refresh.
     */
    private var data: TeamReportResponse? = null
    /**
     * Only the companion selectors change this, and neither one starts a network call.
     */
    private var sortBy = "average" // "average" | "attendance"

    /**
     * The view tree is SwipeRefreshLayout, then NestedScrollView, then `body`. `swipe` and
     * `scroll` keep references so the spinner and the scroll position can be changed later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        body = ScheduleViews.createColumn(ctx).apply {
            setPadding(
                ScheduleViews.toPx(16, ctx), ScheduleViews.toPx(12, ctx),
                ScheduleViews.toPx(16, ctx), ScheduleViews.toPx(130, ctx)
            )
        }
        val scrollView = NestedScrollView(ctx, null).apply {
            // Stretches `body` to at least the viewport height when the content is short, such as
            // the single placeholder line.
            isFillViewport = true
            addView(body)
        }
        scroll = scrollView
        val refresh = SwipeRefreshLayout(ctx, null).apply {
            addView(scrollView)
            // A pull gesture runs the same fetch as the first load.
            setOnRefreshListener { loadTeamReport() }
        }
        swipe = refresh
        return refresh
    }

    /**
     * At this point `data` is still null, so the first render shows the loading text until the
     * request ends.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        renderContent()
        loadTeamReport()
    }

    override fun scrollToTop() {
        // loadTeamReport calls requireContext, which throws when the fragment is detached, so this
        // guard has to come first.
        if (!isAdded) return
        scroll?.smoothScrollTo(0, 0)
        loadTeamReport()
    }

    /**
     * Nothing cancels an earlier request, so overlapping calls each re-render when they finish,
     * and the last one to arrive sets `failed`.
     */
    fun loadTeamReport() {
        val ctx = requireContext()
        val (deviceId, phone) = ScheduleViews.loadSession(ctx)
        swipe?.isRefreshing = true
        ApiClient.apiService.teamReport(deviceId = deviceId, parentPhone = phone)
            .enqueue(object : Callback<TeamReportResponse> {
                override fun onResponse(call: Call<TeamReportResponse>, response: Response<TeamReportResponse>) {
                    // The response can arrive after the fragment is detached. Returning here
                    // avoids touching views that no longer belong to a screen.
                    if (!isAdded) return
                    swipe?.isRefreshing = false
                    failed = !response.isSuccessful
                    // Retrofit's body() is null for a non-2xx response. In that case previously
                    // loaded data is kept and failed is set, as in onFailure.
                    if (response.isSuccessful) data = response.body()
                    renderContent()
                }
                override fun onFailure(call: Call<TeamReportResponse>, t: Throwable) {
                    if (!isAdded) return
                    swipe?.isRefreshing = false
                    failed = true
                    renderContent()
                }
            })
    }

    // One student row inside either list (recommended-attention or sorted students).
    fun buildPlayerRow(
        pid: Int, name: String?, image: String?, gender: String?,
        subtitle: String, subColor: Int, rank: Int?, pct: Double?
    ): LinearLayout {
        // Rows from the attention list pass null for `rank` and `pct`, so they get only the icon
        // and text. Rows from the ranked list add a rank cell, a bar and a percent label.
        val ctx = requireContext()
        val inkColor = ctx.getColor(R.color.ink)
        val inkMuted = ctx.getColor(R.color.ink_muted)
        // `gold` holds the error_red colour and marks scores below 60.
        val gold = ctx.getColor(R.color.error_red)

        val row = ScheduleViews.createRow(ctx).apply {
            minimumHeight = ScheduleViews.toPx(60, ctx)
            setPadding(0, ScheduleViews.toPx(8, ctx), 0, ScheduleViews.toPx(8, ctx))
            val tv = TypedValue()
            // Resolves the theme's selectable background so the row shows touch feedback above its
            // children.
            ctx.theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true)
            foreground = ctx.getDrawable(tv.resourceId)
            setOnClickListener {
                // Opens the detail sheet with this row's id, name, image and gender.
                PlayerReportSheet.show(this@TeamReportFragment, pid, name, image, gender)
            }
        }

        // rank number
        if (rank != null) {
            row.addView(
                ScheduleViews.createTextView(ctx, rank.toString(), 13f, inkMuted, true).apply {
                    gravity = Gravity.CENTER
                },
                LinearLayout.LayoutParams(ScheduleViews.toPx(22, ctx), LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }

        row.addView(ScheduleViews.createIcon(38, ctx, image))

        val textCol = ScheduleViews.createColumn(ctx)
        // drop the test-account tag from the displayed name
        val fullName = (name ?: "").removeSuffix("[اختبار]").trim()
        textCol.addView(
            ScheduleViews.createTextView(ctx, fullName, 14.5f, inkColor, true).apply {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        )
        // A blank subtitle adds no second line. Attention rows with a null note therefore show the
        // name alone.
        if (!subtitle.isBlank()) {
            textCol.addView(ScheduleViews.createTextView(ctx, subtitle, 12f, subColor, false))
        }
        row.addView(textCol, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = ScheduleViews.toPx(10, ctx)
        })

        if (rank != null) {
            // A null `pct` is never low. For example, 59.9 is low, while exactly 60.0 is not.
            val isLow = pct != null && pct < 60.0
            // progress bar
            val track = FrameLayout(ctx)
            track.background = GradientDrawable().apply {
                cornerRadius = ScheduleViews.toPx(3, ctx).toFloat()
                setColor(ctx.getColor(R.color.line))
            }
            val barW = ScheduleViews.toPx(64, ctx)
            val fill = View(ctx).apply {
                background = GradientDrawable().apply {
                    cornerRadius = ScheduleViews.toPx(3, ctx).toFloat()
                    setColor(if (isLow) gold else ScheduleViews.primaryColor(ctx))
                }
            }
            track.addView(
                fill,
                FrameLayout.LayoutParams(
                    ((pct ?: 0.0).coerceAtMost(100.0) / 100.0 * barW).toInt(),
                    ScheduleViews.toPx(6, ctx),
                    Gravity.START
                )
            )
            row.addView(
                track,
                LinearLayout.LayoutParams(barW, ScheduleViews.toPx(6, ctx)).apply {
                    marginStart = ScheduleViews.toPx(8, ctx)
                }
            )
            // The label sits in a fixed 44dp column so percent values line up across rows.
            row.addView(
                ScheduleViews.createTextView(
                    ctx,
                    formatPercent(pct),
                    13f,
                    if (isLow) gold else inkColor,
                    true
                ).apply { gravity = Gravity.END },
                LinearLayout.LayoutParams(ScheduleViews.toPx(44, ctx), LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        return row
    }

    /**
     * Clears `body` and rebuilds everything from `data`, `failed` and `sortBy`, so each call
     * reflects their current values.
     */
    fun renderContent() {
        // Returns quietly when the fragment has no context, unlike loadTeamReport.
        val ctx = context ?: return
        val inkColor = ctx.getColor(R.color.ink)
        val inkMuted = ctx.getColor(R.color.ink_muted)
        val gold = ctx.getColor(R.color.error_red)
        val onPrimary = ctx.getColor(R.color.white)
        val primary = ScheduleViews.primaryColor(ctx)

        body.removeAllViews()

        val d = data
        // A null `data` can mean the first request is still in flight or no request has succeeded
        // yet. `failed` decides which message appears.
        if (d == null) {
            body.addView(
                ScheduleViews.createTextView(
                    ctx,
                    if (failed) "تعذّر تحميل التقرير — اسحب للتحديث" else "جارٍ تحميل التقرير…",
                    14f, inkMuted, false
                ).apply {
                    gravity = Gravity.CENTER
                    setPadding(0, ScheduleViews.toPx(40, ctx), 0, 0)
                },
                ScheduleViews.rowParams(0)
            )
            return
        }

        // A missing summary becomes a default instance, so the hero still draws, with whatever
        // values that default holds.
        val summary = d.summary ?: TeamReportSummary()

        // ---------- hero ----------
        val hero = ScheduleViews.createColumn(ctx).apply {
            background = GradientDrawable().apply {
                cornerRadius = ScheduleViews.toPx(22, ctx).toFloat()
                setColor(primary)
            }
            setPadding(ScheduleViews.toPx(18, ctx), ScheduleViews.toPx(18, ctx), ScheduleViews.toPx(18, ctx), ScheduleViews.toPx(18, ctx))
        }
        // The label is chosen by TeamSession.isTeamManager. The team name is appended after a
        // separator only when it is non-null.
        val scopeLabel = if (TeamSession.isTeamManager(ctx)) "الفريق" else "الأبناء"
        hero.addView(
            ScheduleViews.createTextView(
                ctx,
                "معدّل $scopeLabel" + (if (d.team != null) " · ${d.team}" else ""),
                13f, onPrimary, false
            )
        )
        hero.addView(
            ScheduleViews.createTextView(ctx, formatPercent(summary.average), 34f, onPrimary, true)
        )
        // A null average makes formatPercent show a dash, and this extra line is added under it.
        if (summary.average == null) {
            hero.addView(
                ScheduleViews.createTextView(ctx, "لا درجات مسجّلة بعد", 12f, onPrimary, false)
            )
        }
        // summary row: max, min, attendance
        val statsRow = ScheduleViews.createRow(ctx)
        listOf(
            "أعلى معدّل" to formatPercent(summary.max),
            "أدنى معدّل" to formatPercent(summary.min),
            "حضور 30 يوماً" to (summary.attendance?.let { "${it.toInt()}%" } ?: "—")
        ).forEach { (label, value) ->
            val col = ScheduleViews.createColumn(ctx).apply {
                addView(ScheduleViews.createTextView(ctx, label, 11.5f, onPrimary, false))
                addView(ScheduleViews.createTextView(ctx, value, 16f, onPrimary, true))
            }
            statsRow.addView(col, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        hero.addView(statsRow, ScheduleViews.rowParams(ScheduleViews.toPx(12, ctx)))
        body.addView(hero, ScheduleViews.rowParams(0))

        // ---------- recommended attention ----------
        body.addView(
            ScheduleViews.createTextView(ctx, "يحتاجون انتباهك", 16f, inkColor, true),
            ScheduleViews.rowParams(ScheduleViews.toPx(18, ctx))
        )
        val attention = d.attention ?: emptyList()
        if (attention.isEmpty()) {
            body.addView(
                ScheduleViews.createTextView(
                    ctx,
                    "لا أحد الآن — لا تراجع ولا رسوب ولا غياب متكرّر",
                    13f, inkMuted, false
                ),
                ScheduleViews.rowParams(ScheduleViews.toPx(6, ctx))
            )
        } else {
            val boxAt = ScheduleViews.createColumn(ctx).apply {
                background = ScheduleViews.createCardBackground(ctx, true)
                setPadding(ScheduleViews.toPx(12, ctx), ScheduleViews.toPx(4, ctx), ScheduleViews.toPx(12, ctx), ScheduleViews.toPx(4, ctx))
            }
            // Shows at most three entries, in server order, with a 1px divider before every row
            // except the first.
            attention.take(3).forEachIndexed { i, a ->
                if (i > 0) {
                    boxAt.addView(
                        View(ctx).apply { setBackgroundColor(ctx.getColor(R.color.line)) },
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    )
                }
                boxAt.addView(buildPlayerRow(a.id, a.name, a.image, a.role, a.note ?: "", gold, null, null))
            }
            // For example, five entries show three rows plus a line that counts the other two.
            if (attention.size > 3) {
                boxAt.addView(
                    ScheduleViews.createTextView(
                        ctx, "و${attention.size - 3} آخرون — في الترتيب أدناه", 12f, inkMuted, false
                    ).apply {
                        setPadding(0, ScheduleViews.toPx(4, ctx), 0, ScheduleViews.toPx(8, ctx))
                    }
                )
            }
            body.addView(boxAt, ScheduleViews.rowParams(ScheduleViews.toPx(8, ctx)))
        }

        // ---------- ranking controls ----------
        val rankRow = ScheduleViews.createRow(ctx)
        rankRow.addView(
            ScheduleViews.createTextView(
                ctx,
                if (TeamSession.isTeamManager(ctx)) "ترتيب الطلاب" else "ترتيب الأبناء",
                16f, inkColor, true
            ),
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        )
        // Each chip's selected flag comes from `sortBy`, so the chips redraw with the new pick
        // whenever a selector re-renders.
        rankRow.addView(
            ScheduleViews.createChip(ctx, "المعدّل", sortBy == "average", TaskProvider(this, 0))
        )
        rankRow.addView(
            ScheduleViews.createChip(ctx, "الحضور", sortBy == "attendance", TaskProvider(this, 1))
        )
        body.addView(rankRow, ScheduleViews.rowParams(ScheduleViews.toPx(20, ctx)))

        // ---------- sorted student list ----------
        val list = d.students ?: emptyList()
        // Descending, with a null value after every real one. The sort is stable, so ties keep the
        // order the server sent.
        val sorted = when (sortBy) {
            "attendance" -> list.sortedWith(NullableKeyComparator<Any>())
            else -> list.sortedWith(DoubleComparator<Any>())
        }
        if (sorted.isEmpty()) {
            body.addView(
                ScheduleViews.createTextView(ctx, "لا طلاب بعد", 13f, inkMuted, false),
                ScheduleViews.rowParams(ScheduleViews.toPx(8, ctx))
            )
        } else {
            val box = ScheduleViews.createColumn(ctx).apply {
                background = ScheduleViews.createCardBackground(ctx)
                setPadding(ScheduleViews.toPx(12, ctx), ScheduleViews.toPx(4, ctx), ScheduleViews.toPx(12, ctx), ScheduleViews.toPx(4, ctx))
            }
            // The rank is the position after sorting, so switching the sort renumbers the rows.
            sorted.forEachIndexed { i, s ->
                if (i > 0) {
                    box.addView(
                        View(ctx).apply { setBackgroundColor(ctx.getColor(R.color.line)) },
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    )
                }
                // The bar and percent show the value the list is sorted by, and the subtitle shows
                // the other measure.
                val byAverage = sortBy == "average"
                val primaryVal = if (byAverage) s.average else s.attendance?.toDouble()
                val subtitle = if (byAverage) {
                    val attendanceBit = s.attendance?.let { "حضور ${it.toInt()}%" } ?: ""
                    // only a drop of 10 points or more is shown
                    val trendBit = s.trend
                        ?.takeIf { it.toDouble() <= -10.0 }
                        ?.let { " · تراجع ${Math.round(-it.toDouble())}%" }
                        ?: ""
                    attendanceBit + trendBit
                } else {
                    // In attendance mode the average is rounded, for example 72.5 becomes 73.
                    // Students without an average get a fixed text instead.
                    s.average?.let { "معدّل ${Math.round(it)}%" } ?: "لا درجات بعد"
                }
                box.addView(
                    buildPlayerRow(s.id, s.name, s.image, s.gender, subtitle, inkMuted, i + 1, primaryVal)
                )
            }
            body.addView(box, ScheduleViews.rowParams(ScheduleViews.toPx(8, ctx)))
        }
    }

    companion object {
        /** The sort chips' picks (TaskProvider kinds 0 and 1). */
        @JvmStatic
        fun selectAverageSort(f: TeamReportFragment) {
            // Re-renders from the cached `data`, so switching the sort needs no network call.
            f.sortBy = "average"
            f.renderContent()
        }

        @JvmStatic
        fun selectAttendanceSort(f: TeamReportFragment) {
            f.sortBy = "attendance"
            f.renderContent()
        }

        /**
         * Math.round rounds half up, so 72.5 gives "73%" and -0.5 gives "0%". A null value gives a
         * dash.
         */
        fun formatPercent(v: Double?): String =
            if (v == null) "—" else "${Math.round(v)}%"
    }
}
