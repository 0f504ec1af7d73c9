/*
 * Shows a schedule screen: a header with today's session count, a week/month toggle, period
 * navigation, a seven-column calendar grid, filter chips, a summary and one card per session on
 * the selected day. loadSchedule fetches a date range through ApiClient and stores the result in
 * items, loadedFrom and loadedTo. renderSchedule then rebuilds every view in body from that state.
 * The companion helpers change selected, monthMode or filter and then either reload or only
 * re-render. body must exist before any render, so onCreateView has to run first. requestSeq makes
 * sure only the newest request's callback updates state.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ActionRunner
import unnamed.ColorContrastUtils
import unnamed.DateLabels
import unnamed.Scrollable
import unnamed.TeamScheduleItem
import unnamed.TeamScheduleResponse
import unnamed.TeamSession
import unnamed.VibratorHelper
import unnamed.VolumeStepAction

class ScheduleFragment : Fragment(), Scrollable {

    /**
     * Scrollable entry point. It scrolls back to the origin and forces a fresh fetch even when the
     * range is already cached.
     */
    override fun scrollToTop() {
        // Called from outside the fragment; without this guard, the requireContext call inside
        // loadSchedule could throw on a detached fragment.
        if (!isAdded) return
        // Negative offsets of the current scroll position bring both axes back to zero. For
        // example, a scroll position of (0, 800) scrolls by (0, -800).
        scroll?.let { sv -> sv.smoothScrollBy(-sv.getScrollX(), -sv.getScrollY()) }
        loadSchedule(true)
    }

    /**
     * Date keys are built with this format. The English locale keeps them as ASCII digits, so
     * yyyy-MM-dd strings sort the same way as the dates they hold, which the cache check in
     * loadSchedule relies on.
     */
    private val iso = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Seven column headers, one per grid column, starting at the first column of a Sunday-based
     * week.
     */
    private val days = listOf(
        "\u0623\u062D\u062F",
        "\u0627\u062B\u0646\u064A\u0646",
        "\u062B\u0644\u0627\u062B\u0627\u0621",
        "\u0623\u0631\u0628\u0639\u0627\u0621",
        "\u062E\u0645\u064A\u0633",
        "\u062C\u0645\u0639\u0629",
        "\u0633\u0628\u062A"
    )
    /**
     * Twelve entries indexed directly by Calendar.MONTH (0..11) in the navigation title.
     */
    private val months = listOf(
        "\u0643\u0627\u0646\u0648\u0646 \u0627\u0644\u062B\u0627\u0646\u064A",
        "\u0634\u0628\u0627\u0637",
        "\u0622\u0630\u0627\u0631",
        "\u0646\u064A\u0633\u0627\u0646",
        "\u0623\u064A\u0627\u0631",
        "\u062D\u0632\u064A\u0631\u0627\u0646",
        "\u062A\u0645\u0648\u0632",
        "\u0622\u0628",
        "\u0623\u064A\u0644\u0648\u0644",
        "\u062A\u0634\u0631\u064A\u0646 \u0627\u0644\u0623\u0648\u0644",
        "\u062A\u0634\u0631\u064A\u0646 \u0627\u0644\u062B\u0627\u0646\u064A",
        "\u0643\u0627\u0646\u0648\u0646 \u0627\u0644\u0623\u0648\u0644"
    )
    /**
     * Mutable selected day; shiftSelected changes this instance in place, while selectDate and
     * selectToday replace it.
     */
    private var selected: Calendar = Calendar.getInstance()
    private var monthMode = false
    /**
     * One of "all", "class" or "exam"; it narrows only the session cards, not the counts or the
     * grid dots.
     */
    private var filter = "all"

    /**
     * Sessions for the range loadedFrom..loadedTo. A failed request empties this list and still
     * records the range.
     */
    private var items: List<TeamScheduleItem> = emptyList()
    private var loadedFrom = ""
    private var loadedTo = ""
    private var failed = false
    /**
     * Incremented on every loadSchedule call. A callback whose captured seq no longer matches is
     * ignored, so a slow old response cannot overwrite newer state.
     */
    private var requestSeq = 0

    private var swipe: SwipeRefreshLayout? = null
    private var scroll: NestedScrollView? = null
    /**
     * Assigned in onCreateView. renderSchedule touches it without a check, so no render may happen
     * before the view is created.
     */
    private lateinit var body: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // The 130 dp bottom padding leaves the last cards scrollable above whatever covers the
        // bottom of the screen.
        body = ScheduleViews.createColumn(ctx).apply {
            setPadding(
                ScheduleViews.toPx(16, ctx),
                ScheduleViews.toPx(2, ctx),
                ScheduleViews.toPx(16, ctx),
                ScheduleViews.toPx(130, ctx)
            )
        }
        val scrollView = NestedScrollView(ctx, null).apply {
            // Lets the column fill the viewport even when its content is short.
            isFillViewport = true
            addView(body)
        }
        scroll = scrollView
        return SwipeRefreshLayout(ctx, null).apply {
            addView(scrollView)
            setOnRefreshListener {
                // A pull gesture always forces a network load and bypasses the cached-range check.
                loadSchedule(true)
            }
        }.also { swipe = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Draws right away from whatever items holds (empty on first show), then loads. A cached
        // range just renders again.
        renderSchedule()
        loadSchedule(false)
    }

    /**
     * Computes one range that covers both the selected week and the selected month, so switching
     * between week and month mode needs no new fetch.
     */
    fun loadSchedule(force: Boolean) {
        val weekStart = startOfWeek(selected)
        val weekEnd = (weekStart.clone() as Calendar).apply { add(Calendar.DATE, 6) }
        // First of the selected month; monthEnd below is its last day according to
        // getActualMaximum.
        val monthStart = (selected.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val monthEnd = (selected.clone() as Calendar).apply {
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        // Earliest date needed. This is normally the Sunday before the month's 1st, unless the
        // selected week begins earlier.
        val from = startOfWeek(monthStart).let { if (weekStart.before(it)) weekStart else it }
        // Latest date needed. When the selected week spills into the next month, for example a
        // Tuesday that is the month's last day, the week's Saturday four days later wins over
        // monthEnd.
        val to = if (weekEnd.after(monthEnd)) weekEnd else monthEnd
        val fmt = iso
        val fromStr = fmt.format(from.time)
        val toStr = fmt.format(to.time)
        // Counted even for cache hits, so a pending request for another range is discarded once
        // the user moves back into a cached range.
        val seq = ++requestSeq
        // Plain string comparison works because the keys are zero-padded ISO dates. loadedFrom is
        // empty before the first callback, which turns the check off.
        if (!force && fromStr >= loadedFrom && toStr <= loadedTo && loadedFrom.isNotEmpty()) {
            swipe?.isRefreshing = false
            renderSchedule()
            return
        }
        val ctx = requireContext()
        // A pair of a device/parent id and a phone number; both are passed to teamSchedule.
        val session = ScheduleViews.loadSession(ctx)
        val parentId = session.first
        val parentPhone = session.second
        swipe?.isRefreshing = true
        ApiClient.apiService.teamSchedule(
            deviceId = parentId,
            parentPhone = parentPhone,
            from = fromStr,
            to = toStr
        ).enqueue(object : Callback<TeamScheduleResponse> {
            override fun onResponse(call: Call<TeamScheduleResponse>, response: Response<TeamScheduleResponse>) {
                // Stale response: a newer loadSchedule call has already taken over, so this one
                // changes nothing, not even the refresh spinner.
                if (seq != requestSeq) return
                swipe?.isRefreshing = false
                val body = response.body()
                // A non-2xx response, a missing body and a status other than "success" are all
                // handled as failure.
                if (!response.isSuccessful || body?.status != "success") {
                    items = emptyList()
                    failed = true
                    // The range is recorded even on failure. A non-forced load of the same range
                    // therefore shows the error state again instead of retrying; only a forced
                    // load fetches again.
                    loadedFrom = fromStr
                    loadedTo = toStr
                    renderSchedule()
                    return
                }
                // A null items list from a successful response becomes an empty list, which
                // renders as "no sessions" rather than as an error.
                items = body?.items.orEmpty()
                loadedFrom = fromStr
                loadedTo = toStr
                failed = false
                renderSchedule()
            }

            // Network or conversion errors take the same failure path as a bad response.
            override fun onFailure(call: Call<TeamScheduleResponse>, t: Throwable) {
                if (seq != requestSeq) return
                swipe?.isRefreshing = false
                items = emptyList()
                failed = true
                loadedFrom = fromStr
                loadedTo = toStr
                renderSchedule()
            }
        })
    }

    /**
     * Moves selected by a Calendar field and amount, for example (WEEK_OF_YEAR, -1), then loads. A
     * cached range only re-renders.
     */
    fun shiftSelected(field: Int, value: Int) {
        selected.add(field, value)
        loadSchedule(false)
    }

    /**
     * Rebuilds the entire screen from the state fields each time; nothing is updated in place. It
     * returns early if the fragment has no context.
     */
    fun renderSchedule() {
        val ctx = context ?: return
        val colorInk = ctx.getColor(R.color.ink)
        val colorInkMuted = ctx.getColor(R.color.ink_muted)
        val colorRed = ctx.getColor(R.color.error_red)
        val primary = ScheduleViews.primaryColor(ctx)

        // Removing everything first keeps repeated renders from stacking duplicate sections.
        body.removeAllViews()
        val dp = { value: Int -> ScheduleViews.toPx(value, ctx) }
        val today = Calendar.getInstance()
        val todayKey = iso.format(today.time)
        // Counts today's non-exam sessions across all loaded items, regardless of the selected day
        // or the filter.
        val todayCount = items.count { it.date == todayKey && it.type != "exam" }

        // Section header
        val header = ScheduleViews.createRow(ctx).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        // The header label depends on whether the session belongs to a team manager.
        val teamOrKids = if (TeamSession.isTeamManager(ctx)) "\u062c\u062f\u0648\u0644 \u0627\u0644\u0641\u0631\u064a\u0642" else "\u062c\u062f\u0648\u0644 \u0627\u0644\u0623\u0628\u0646\u0627\u0621"
        // The suffix has separate wordings for 0, 1, 2, 3..10 and 11 or more. For example, 5 gives
        // "5" followed by the 3..10 form, and 12 gives "12" followed by the other form.
        val headerText = ScheduleViews.createTextView(
            ctx,
            teamOrKids + " \u00B7 " + (
                if (todayCount == 0) "\u0644\u0627 \u062D\u0635\u0635 \u0627\u0644\u064A\u0648\u0645"
                else if (todayCount == 1) "\u062D\u0635\u0651\u0629 \u0648\u0627\u062D\u062F\u0629 \u0627\u0644\u064A\u0648\u0645"
                else if (todayCount == 2) "\u062D\u0635\u0651\u062A\u0627\u0646 \u0627\u0644\u064A\u0648\u0645"
                else todayCount.toString() + (if (todayCount in 3..10) " \u062D\u0635\u0635 \u0627\u0644\u064A\u0648\u0645" else " \u062D\u0635\u0651\u0629 \u0627\u0644\u064A\u0648\u0645")
            ),
            13f, colorInkMuted, true
        )
        header.addView(headerText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        // The account chip is added only if there is a host activity and the factory returns a
        // chip.
        activity?.let { a ->
            AccountSwitchChipFactory.createSwitchChip(a, true)?.let { chip ->
                header.addView(chip, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dp.invoke(40)
                ).apply {
                    marginStart = dp.invoke(8)
                })
            }
        }

        val todayChip = TextView(ctx).apply {
            text = today.get(Calendar.DAY_OF_MONTH).toString()
            textSize = 13f
            gravity = Gravity.CENTER
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setTextColor(primary)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ctx.getColor(R.color.surface))
                setStroke(dp.invoke(2), ctx.getColor(R.color.gold))
            }
            contentDescription = "\u0627\u0644\u0639\u0648\u062F\u0629 \u0644\u0644\u064A\u0648\u0645"
            setOnClickListener { selectToday(ctx, this@ScheduleFragment) }
            // INVISIBLE rather than GONE keeps the 40 dp slot, so the header does not shift when
            // the selection moves away from today.
            visibility = if (selected.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                selected.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
            ) View.INVISIBLE else View.VISIBLE
        }
        header.addView(todayChip, LinearLayout.LayoutParams(dp.invoke(40), dp.invoke(40)).apply {
            marginStart = dp.invoke(8)
        })
        body.addView(header, ScheduleViews.rowParams(0))

        // Week / month toggle
        val toggle = ScheduleViews.createRow(ctx).apply {
            setPadding(dp.invoke(4), dp.invoke(4), dp.invoke(4), dp.invoke(4))
            background = GradientDrawable().apply {
                cornerRadius = dp.invoke(22).toFloat()
                // Ink colour with alpha 16 out of 255 gives the toggle a faint tinted track.
                setColor(ColorContrastUtils.setAlphaComponent(colorInk, 16))
            }
        }
        listOf(
            Pair("\u0623\u0633\u0628\u0648\u0639", false),
            Pair("\u0634\u0647\u0631", true)
        ).forEach { (label, isMonth) ->
            val active = monthMode == isMonth
            val chip = TextView(ctx).apply {
                text = label
                textSize = 13f
                gravity = Gravity.CENTER
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                setTextColor(if (active) ctx.getColor(R.color.surface) else colorInk)
                if (active) {
                    background = GradientDrawable().apply {
                        cornerRadius = dp.invoke(17).toFloat()
                        setColor(colorInk)
                    }
                }
                // applyMonthMode does nothing if this chip is already active.
                setOnClickListener { applyMonthMode(this@ScheduleFragment, isMonth, ctx) }
            }
            toggle.addView(chip, LinearLayout.LayoutParams(
                0, dp.invoke(34), 1f
            ))
        }
        body.addView(toggle, ScheduleViews.rowParams(dp.invoke(10)))

        // Navigation
        val nav = ScheduleViews.createRow(ctx).apply { gravity = Gravity.CENTER_VERTICAL }
        // The period the chevrons step by: one month in month mode, otherwise one week.
        val navStep = if (monthMode) Calendar.MONTH else Calendar.WEEK_OF_YEAR
        fun navButton(iconRes: Int, desc: String, onClick: () -> Unit) = ImageView(ctx).apply {
            setImageResource(iconRes)
            imageTintList = ColorStateList.valueOf(primary)
            background = ctx.getDrawable(R.drawable.bg_round_soft)
            val pad = dp.invoke(8)
            setPadding(pad, pad, pad, pad)
            contentDescription = desc
            setOnClickListener {
                VibratorHelper.vibrate(ctx)
                onClick()
            }
        }
        // The step action gets navStep and the flag 0 here and 1 on the opposite chevron; the
        // other arguments are the same.
        nav.addView(navButton(R.drawable.ic_chevron_right, if (monthMode) "\u0627\u0644\u0634\u0647\u0631 \u0627\u0644\u0633\u0627\u0628\u0642" else "\u0627\u0644\u0623\u0633\u0628\u0648\u0639 \u0627\u0644\u0633\u0627\u0628\u0642", VolumeStepAction(this@ScheduleFragment, navStep, 0) as () -> Unit), LinearLayout.LayoutParams(dp.invoke(38), dp.invoke(38)))
        val startWeek = startOfWeek(selected)
        val endWeek = (startWeek.clone() as Calendar).apply { add(Calendar.DATE, 6) }
        // Month mode shows month and year. A week that crosses months names both months; otherwise
        // the month is named once after the day range.
        val navTitle = if (monthMode) {
            "${months[selected.get(Calendar.MONTH)]} ${selected.get(Calendar.YEAR)}"
        } else if (startWeek.get(Calendar.MONTH) != endWeek.get(Calendar.MONTH)) {
            "${startWeek.get(Calendar.DAY_OF_MONTH)} ${months[startWeek.get(Calendar.MONTH)]} \u2013 ${endWeek.get(Calendar.DAY_OF_MONTH)} ${months[endWeek.get(Calendar.MONTH)]}"
        } else {
            "${startWeek.get(Calendar.DAY_OF_MONTH)} \u2013 ${endWeek.get(Calendar.DAY_OF_MONTH)} ${months[endWeek.get(Calendar.MONTH)]}"
        }
        nav.addView(ScheduleViews.createTextView(ctx, navTitle, 14f, colorInk, true).apply {
            gravity = Gravity.CENTER
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        nav.addView(navButton(R.drawable.ic_chevron_left, if (monthMode) "\u0627\u0644\u0634\u0647\u0631 \u0627\u0644\u062A\u0627\u0644\u064A" else "\u0627\u0644\u0623\u0633\u0628\u0648\u0639 \u0627\u0644\u062A\u0627\u0644\u064A", VolumeStepAction(this@ScheduleFragment, navStep, 1) as () -> Unit), LinearLayout.LayoutParams(dp.invoke(38), dp.invoke(38)))
        body.addView(nav, ScheduleViews.rowParams(dp.invoke(10)))

        // Sessions with a null date are grouped under "", which never equals a formatted key, so
        // they never show on the grid or in the cards.
        val byDate = items.groupBy { it.date ?: "" }
        val todayKey2 = iso.format(Calendar.getInstance().time)
        val selectedKey = iso.format(selected.time)

        // Calendar grid
        val grid = GridLayout(ctx).apply {
            columnCount = 7
            // RTL places the first header and the first day (Sunday) in the rightmost column.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            background = ScheduleViews.createCardBackground(ctx)
            setPadding(
                ScheduleViews.toPx(4, ctx), ScheduleViews.toPx(8, ctx),
                ScheduleViews.toPx(4, ctx), ScheduleViews.toPx(4, ctx)
            )
        }
        days.forEach { d ->
            grid.addView(ScheduleViews.createTextView(ctx, d, 12f, colorInkMuted, false).apply {
                gravity = Gravity.CENTER
            }, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply {
                // Zero width plus column weight 1 makes all seven columns equal in width whatever
                // their text.
                width = 0
            })
        }
        // The first cell is always a Sunday: in month mode the Sunday on or before the 1st,
        // otherwise the Sunday of the selected week.
        val first = if (monthMode) {
            (selected.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }.let { startOfWeek(it) }
        } else startOfWeek(selected)
        // Counts the days from first through the month's last day and rounds up to whole weeks.
        // Example: first is 3 days before the 1st of a 31-day month, so n = 34 and ((34 + 6) / 7)
        // * 7 = 35 cells, which is five rows.
        val count = if (monthMode) {
            val last = (selected.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
            var n = 0
            val w = first.clone() as Calendar
            while (!w.after(last)) {
                n++
                w.add(Calendar.DATE, 1)
            }
            ((n + 6) / 7) * 7
        } else 7
        for (i in 0 until count) {
            // A fresh clone for each cell, so every click listener keeps its own day.
            val day = (first.clone() as Calendar).apply { add(Calendar.DATE, i) }
            val key = iso.format(day.time)
            val dayItems = byDate[key].orEmpty()
            // Matches on month only; it greys out spill-over days in month mode.
            val currentMonth = day.get(Calendar.MONTH) == selected.get(Calendar.MONTH)
            val cell = ScheduleViews.createColumn(ctx).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(
                    0, ScheduleViews.toPx(6, ctx),
                    0, ScheduleViews.toPx(6, ctx)
                )
            }
            val circle = ScheduleViews.createTextView(
                ctx,
                day.get(Calendar.DAY_OF_MONTH).toString(),
                if (monthMode) 14f else 15f,
                when (key) {
                    selectedKey -> ctx.getColor(R.color.white)
                    else -> if (!currentMonth && monthMode) colorInkMuted else colorInk
                },
                key == todayKey2 || key == selectedKey
            ).apply {
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    ScheduleViews.toPx(34, ctx), ScheduleViews.toPx(34, ctx)
                )
                // The selected branch comes first, so when today is also selected it gets the
                // filled chip, not the outlined ring.
                when (key) {
                    selectedKey -> background = ScheduleViews.chipBackground(ctx, true)
                    todayKey2 -> background = GradientDrawable().apply {
                        // A 50 dp radius on a 34 dp box makes the outline fully round.
                        cornerRadius = ScheduleViews.toPx(50, ctx).toFloat()
                        setStroke(ScheduleViews.toPx(2, ctx), primary)
                    }
                }
            }
            cell.addView(circle)
            val dot = ScheduleViews.createTextView(
                ctx, if (dayItems.isEmpty()) " " else "\u2022",
                14f,
                if (dayItems.any { it.type == "exam" }) colorRed else primary,
                true
            ).apply { gravity = Gravity.CENTER }
            cell.addView(dot)
            cell.setOnClickListener {
                // Selection goes through loadSchedule, which only refetches if the new day's week
                // or month falls outside the loaded range.
                selectDate(ctx, this@ScheduleFragment, day)
            }
            grid.addView(cell, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply {
                width = 0
            })
        }
        body.addView(grid, ScheduleViews.rowParams(ScheduleViews.toPx(12, ctx)))

        // Filter chips
        val filters = ScheduleViews.createRow(ctx)
        listOf(
            Pair("all", "\u0627\u0644\u0643\u0644"),
            Pair("class", "\u062D\u0635\u0635"),
            Pair("exam", "\u0627\u0645\u062A\u062D\u0627\u0646\u0627\u062A")
        ).forEach { (key, title) ->
            filters.addView(ScheduleViews.createChip(ctx, title, filter == key) {
                applyFilter(this@ScheduleFragment, key)
            })
        }
        body.addView(filters, ScheduleViews.rowParams(ScheduleViews.toPx(14, ctx)))

        // Summary strip
        val selectedItems = byDate[selectedKey].orEmpty()
        // Only the card list is filtered; the counts below always use all of the selected day's
        // sessions.
        val visibleItems = selectedItems.filter { filter == "all" || it.type == filter }
        val classesCount = selectedItems.count { it.type == "class" }
        val examsCount = selectedItems.count { it.type == "exam" }
        // Distinct student ids across the day's sessions, so a student in two sessions counts
        // once.
        val involved = selectedItems.flatMap { it.students.orEmpty() }
            .map { it.id }
            .toSet()
            .size
        val summaryLines = buildList {
            add("\u062D\u0635\u0635 \u062A\u0627\u0631\u064A\u062E $selectedKey \u2014 ${DateLabels.label(selectedKey)}")
            if (selectedItems.isNotEmpty()) {
                add(
                    listOfNotNull(
                        pluralize("\u062D\u0635\u0629 \u0648\u0627\u062D\u062F\u0629", classesCount, "\u062D\u0635\u062A\u0627\u0646", "\u062D\u0635\u0635", "\u062D\u0635\u0629"),
                        if (examsCount > 0) pluralize("\u0627\u0645\u062A\u062D\u0627\u0646 \u0648\u0627\u062D\u062F", examsCount, "\u0627\u0645\u062A\u062D\u0627\u0646\u0627\u0646", "\u0627\u0645\u062A\u062D\u0627\u0646\u0627\u062A", "\u0627\u0645\u062A\u062D\u0627\u0646\u0627\u064B") else null,
                        pluralize("\u0637\u0627\u0644\u0628 \u0648\u0627\u062D\u062F", involved, "\u0637\u0627\u0644\u0628\u0627\u0646", "\u0637\u0644\u0627\u0628", "\u0637\u0627\u0644\u0628\u0627\u064B")
                    ).joinToString(" \u00B7 ")
                )
            }
        }
        body.addView(ScheduleViews.createTextView(
            ctx, summaryLines.joinToString("\n"), 13f, colorInkMuted, false
        ), ScheduleViews.rowParams(ScheduleViews.toPx(12, ctx)))

        // Every failure path also clears items, so in practice this shows the error text whenever
        // the last load failed, and the cards are skipped.
        if (failed && items.isEmpty()) {
            body.addView(ScheduleViews.createTextView(
                ctx, "\u062A\u0639\u0630\u0651\u0631 \u062A\u062D\u0645\u064A\u0644 \u0627\u0644\u062C\u062F\u0648\u0644 \u2014 \u0627\u0633\u062D\u0628 \u0644\u0644\u062A\u062D\u062F\u064A\u062B", 14f, colorInkMuted, false
            ).apply {
                gravity = Gravity.CENTER
                setPadding(0, ScheduleViews.toPx(30, ctx), 0, 0)
            }, ScheduleViews.rowParams(0))
            return
        }
        if (visibleItems.isEmpty()) {
            // Only the exam filter gets its own empty text; a day with no sessions and the class
            // filter both fall to the general message.
            val emptyMsg = when {
                selectedItems.isEmpty() -> "\u0644\u0627 \u062D\u0635\u0635 \u0647\u0630\u0627 \u0627\u0644\u064A\u0648\u0645"
                filter == "exam" -> "\u0644\u0627 \u0627\u0645\u062A\u062D\u0627\u0646\u0627\u062A \u0647\u0630\u0627 \u0627\u0644\u064A\u0648\u0645"
                else -> "\u0644\u0627 \u062D\u0635\u0635 \u0647\u0630\u0627 \u0627\u0644\u064A\u0648\u0645"
            }
            body.addView(ScheduleViews.createTextView(ctx, emptyMsg, 14f, colorInkMuted, false).apply {
                gravity = Gravity.CENTER
                setPadding(0, ScheduleViews.toPx(30, ctx), 0, 0)
            }, ScheduleViews.rowParams(0))
            return
        }
        visibleItems.forEach { item ->
            val ctx = requireContext()
            val colorInk = ctx.getColor(R.color.ink)
            val colorInkMuted = ctx.getColor(R.color.ink_muted)
            val colorRed = ctx.getColor(R.color.error_red)
            val isExam = item.type == "exam"
            val card = ScheduleViews.createColumn(ctx).apply {
                // The boolean selects the exam variant of the card background.
                background = ScheduleViews.createCardBackground(ctx, isExam)
                setPadding(
                    ScheduleViews.toPx(14, ctx), ScheduleViews.toPx(12, ctx),
                    ScheduleViews.toPx(14, ctx), ScheduleViews.toPx(12, ctx)
                )
            }
            val details = ScheduleViews.createRow(ctx).apply {
                addView(ScheduleViews.createTextView(ctx, item.subjectName ?: "", 15f, colorInk, true))
                if (isExam) {
                    addView(ScheduleViews.createTextView(ctx, "\u0627\u0645\u062A\u062D\u0627\u0646", 11f, colorRed, true).apply {
                        background = GradientDrawable().apply {
                            cornerRadius = ScheduleViews.toPx(6, ctx).toFloat()
                            setStroke(ScheduleViews.toPx(1, ctx), colorRed)
                        }
                        setPadding(
                            ScheduleViews.toPx(6, ctx), ScheduleViews.toPx(1, ctx),
                            ScheduleViews.toPx(6, ctx), ScheduleViews.toPx(1, ctx)
                        )
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply { marginStart = ScheduleViews.toPx(8, ctx) }
                    })
                }
                // A weighted empty spacer pushes the time text to the row's far end.
                addView(View(ctx), LinearLayout.LayoutParams(0, 1, 1f))
                // The end time is only shown together with a start time
                addView(ScheduleViews.createTextView(
                    ctx,
                    item.startTime?.takeIf { !it.isBlank() }?.let { start ->
                        start.take(5) + item.endTime?.takeIf { !it.isBlank() }?.let { "\u2013${it.take(5)}" }.orEmpty()
                    }.orEmpty(),
                    13f, colorInkMuted, false
                ).also { it.textDirection = View.TEXT_DIRECTION_LTR })
            }
            card.addView(details)

            // Teacher and classroom each get a prefix and are left out when blank. If both are
            // missing, no meta line is added.
            val meta = listOfNotNull(
                item.teacherName?.takeIf { it.isNotBlank() }?.let { "\u0623. $it" },
                item.classroom?.takeIf { it.isNotBlank() }?.let { "\u0642\u0627\u0639\u0629 $it" }
            ).joinToString(" \u00B7 ")
            if (meta.isNotEmpty()) {
                card.addView(ScheduleViews.createTextView(ctx, meta, 12.5f, colorInkMuted, false), ScheduleViews.rowParams(ScheduleViews.toPx(2, ctx)))
            }
            // The title line appears only on exam cards.
            if (isExam && !item.title.isNullOrBlank()) {
                card.addView(ScheduleViews.createTextView(ctx, item.title, 12.5f, colorInk, false), ScheduleViews.rowParams(ScheduleViews.toPx(2, ctx)))
            }
            val students = item.students.orEmpty()
            val studentRow = ScheduleViews.createRow(ctx)
            // At most four student chips are shown; the rest collapse into one "+N" chip. For
            // example, 7 students give four chips and "+3".
            students.take(4).forEach { s ->
                studentRow.addView(createFilterChip(ctx, ScheduleViews.stripTestTag(s.name), { ActionRunner(this@ScheduleFragment, 0, s).invoke() }))
            }
            if (students.size > 4) {
                studentRow.addView(createFilterChip(ctx, "+" + (students.size - 4), { ActionRunner(this@ScheduleFragment, 1, students).invoke() }))
            }
            // A horizontal scroller with RTL direction lets a long chip row scroll without
            // wrapping, starting from the right.
            card.addView(HorizontalScrollView(ctx).apply {
                isHorizontalScrollBarEnabled = false
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                addView(studentRow)
            }, ScheduleViews.rowParams(ScheduleViews.toPx(8, ctx)))
            body.addView(card, ScheduleViews.rowParams(ScheduleViews.toPx(10, ctx)))
        }
    }

    /** Small chip for a student under a session. */
    fun createFilterChip(ctx: Context, label: String, onClick: () -> Unit) =
        ScheduleViews.createTextView(ctx, label, 12f, ScheduleViews.primaryColor(ctx), false).apply {
            // Unselected chip background; marginEnd spaces chips 6 dp apart inside a row.
            background = ScheduleViews.chipBackground(ctx, false)
            setPadding(
                ScheduleViews.toPx(10, ctx), ScheduleViews.toPx(3, ctx),
                ScheduleViews.toPx(10, ctx), ScheduleViews.toPx(3, ctx)
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = ScheduleViews.toPx(6, ctx) }
            setOnClickListener { onClick() }
        }

    companion object {

        /**
         * Vibrates, stores a copy of the tapped day so the cell's calendar is never shared, then
         * loads or re-renders.
         */
        fun selectDate(context: Context, fragment: ScheduleFragment, day: Calendar) {
            VibratorHelper.vibrate(context)
            fragment.selected = day.clone() as Calendar
            fragment.loadSchedule(false)
        }

        /** The "today" chip's click (the shared click listener's form of selectToday). */
        @JvmStatic
        fun handleClick(context: Context, fragment: ScheduleFragment) = selectToday(context, fragment)

        fun selectToday(context: Context, fragment: ScheduleFragment) {
            VibratorHelper.vibrate(context)
            // Resets to the current moment and then follows the same cache-aware path as any date
            // selection.
            fragment.selected = Calendar.getInstance()
            fragment.loadSchedule(false)
        }

        /**
         * Only a real change vibrates and re-renders. No fetch is needed because loadSchedule
         * already covered both week and month.
         */
        fun applyMonthMode(fragment: ScheduleFragment, monthMode: Boolean, context: Context) {
            if (fragment.monthMode != monthMode) {
                VibratorHelper.vibrate(context)
                fragment.monthMode = monthMode
                fragment.renderSchedule()
            }
        }

        /**
         * Re-renders without fetching or vibrating, since the filter only narrows the cards built
         * from items.
         */
        fun applyFilter(fragment: ScheduleFragment, filter: String) {
            fragment.filter = filter
            fragment.renderSchedule()
        }

        /** Copy of [calendar] moved back to the Sunday that starts its week. */
        fun startOfWeek(calendar: Calendar): Calendar {
            val start = calendar.clone() as Calendar
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 6) % 7 is the number of
            // days since Sunday. Monday gives 8 % 7 = 1, Saturday gives 13 % 7 = 6, and Sunday
            // gives 0 and stays where it is.
            start.add(Calendar.DATE, -((start.get(Calendar.DAY_OF_WEEK) + 6) % 7))
            return start
        }

        /** Arabic count wording: singular, dual, 3..10 and 11+ forms. */
        fun pluralize(one: String, count: Int, two: String, few: String, many: String): String {
            // Only 1 and 2 return the word form with no number.
            if (count == 1) {
                return one
            }
            if (count == 2) {
                return two
            }
            if (count in 3..10) {
                return "$count $few"
            }
            // Every count outside 1..10, including 0 and negative values, uses the many form with
            // the number in front. For example, 0 gives "0" followed by the many form, and 15
            // gives "15" followed by the many form.
            return "$count $many"
        }
    }
}
