/*
 * Shows a paged weekly timetable: each RecyclerView page is a scrollable grid with a time column
 * and seven day columns from Sunday to Saturday, laid out right to left. A page's grid is built
 * once in onCreateViewHolder. onBindViewHolder then fills in that week's headers and clears old
 * event blocks. Last, it fetches the week's sessions asynchronously and draws them as positioned
 * blocks. The methods rely on a fixed child order: time column at index 0 and day columns at 1..7.
 * Each day column has its header at 0 and its body at 1, and the body's first child is the
 * hour-line view.
 */
package com.example.studntapp

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import unnamed.ScheduleData

/**
 * Pages of a weekly timetable: one page per week, centered on the current
 * week. Each page fetches its week's sessions from the API.
 */
class WeekPagerAdapter(
    private val ctx: Context,
    private val userId: Int,
    private val role: String
) : RecyclerView.Adapter<WeekPagerAdapter.VH>() {

    /**
     * Formats and parses day keys; the same yyyy-MM-dd text is used for day-column tags, the
     * stale-bind key, and matching against session start dates.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Produces year-month keys; one remote monthly request is made per distinct key a week
     * touches.
     */
    private val ymf = SimpleDateFormat("yyyy-MM", Locale.ENGLISH)
    /**
     * Screen density, used by px to turn dp values into pixels.
     */
    private val d = ctx.resources.displayMetrics.density
    /**
     * Theme's primary color as an ARGB int; it fills every event block and decides their text
     * color.
     */
    private val primary = TypedValue().let {
        ctx.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, it, true)
        it.data
    }
    /**
     * The grid covers whole hours from startHour through endHour inclusive, so 8..20 gives 13 hour
     * rows.
     */
    private val startHour = 8
    private val endHour = 20

    private fun px(v: Int) = (v * d).toInt()
    private fun col(id: Int) = ContextCompat.getColor(ctx, id)
    private val MATCH = LinearLayout.LayoutParams.MATCH_PARENT

    /** Sunday of the week that is [pos] weeks away from the current week. */
    fun weekStart(pos: Int): Calendar {
        // Starts from the current moment, so the returned Calendar keeps today's time of day, not
        // midnight.
        val c = Calendar.getInstance()
        // With Sunday as first day, setting DAY_OF_WEEK to Sunday moves back to the Sunday of the
        // current week rather than forward.
        c.firstDayOfWeek = Calendar.SUNDAY
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        // Shifts by whole weeks relative to the center page; for example, position 1001 gives next
        // week's Sunday and 998 gives the Sunday two weeks ago.
        c.add(Calendar.DAY_OF_MONTH, (pos - CENTER) * 7)
        return c
    }

    /** Adapter page showing the week that contains [dateStr]. */
    fun pageForDate(dateStr: String): Int {
        val target = Calendar.getInstance().apply {
            firstDayOfWeek = Calendar.SUNDAY
            // A parsed date is at midnight; an unparsable string falls back to the current moment,
            // which selects the current week.
            time = try { sdf.parse(dateStr) } catch (_: java.text.ParseException) { null } ?: Date()
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        }
        // Normalized to midnight so both Calendars are compared from the same time of day.
        val centerStart = weekStart(CENTER).apply {
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        // Rounding absorbs a daylight-saving hour, so a 23- or 25-hour gap still counts as whole
        // days.
        val diffDays = Math.round((target.timeInMillis - centerStart.timeInMillis)
                / 86_400_000.0).toInt()
        // floorDiv keeps earlier weeks correct: a diff of -14 days gives page 998, and -7 gives
        // 999.
        return CENTER + Math.floorDiv(diffDays, 7)
    }

    companion object {
        /**
         * The current week is page 1000 out of 2000, so weeks 1000 back through 999 ahead can be
         * reached.
         */
        const val CENTER = 1000
        const val COUNT = 2000
    }
    override fun getItemCount() = COUNT
    /**
     * Label text followed by the week's Sunday date, using the same key format as
     * onBindViewHolder.
     */
    fun labelFor(pos: Int): String = "أسبوع ${sdf.format(weekStart(pos).time)}"

    /** Height of one hour row in the grid. */
    private fun hourHeightPx(): Int = px(240)

    /**
     * Builds the full static grid once per holder; binding later only changes text, tags and event
     * children, never the structure.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val row = LinearLayout(ctx).apply {
            id = View.generateViewId()
            orientation = LinearLayout.HORIZONTAL
            setPadding(px(8), px(8), px(8), px(8))
        }
        // The row is the grid passed to bindWeek and renderEvents, so buildStructure must keep its
        // child order.
        buildStructure(row)
        val card = CardView(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH,
                LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(px(10), px(10), px(10), px(10))
            }
            radius = px(18).toFloat()
            cardElevation = px(3).toFloat()
            setCardBackgroundColor(col(R.color.surface))
            addView(row)
        }
        val pane = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(card)
        }
        // Vertical scroll container: morning at the top, evening at the bottom.
        val scroll = ScrollView(ctx).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH, MATCH)
            isFillViewport = true
            overScrollMode = View.OVER_SCROLL_NEVER
            // Right-to-left direction is inherited by the nested layouts, so the time column sits
            // on the right and Sunday next to it.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(pane)
        }
        return VH(scroll, row)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Derives the week from position alone, so a recycled holder is rebound from scratch.
        val start = weekStart(position)
        val key = sdf.format(start.time)
        // Records which week this holder now shows; a reply for an earlier week is ignored because
        // its key no longer matches.
        holder.boundWeek = key
        // Headers and cleared bodies appear at once, before the network reply arrives.
        bindWeek(holder.grid, start)
        fetchWeek(start) { sessions ->
            if (holder.boundWeek == key) renderEvents(holder.grid, start, sessions)
        }
    }

    /**
     * boundWeek starts empty, so no real week key can match it before the first bind.
     */
    class VH(val scroll: ScrollView, val grid: LinearLayout)
        : RecyclerView.ViewHolder(scroll) { var boundWeek: String = "" }

    /** One monthly fetch per month the week touches; [done] gets the merged list after all replies. */
    private fun fetchWeek(start: Calendar, done: (List<ScheduleData>) -> Unit) {
        val probe = start.clone() as Calendar
        // An insertion-ordered set removes duplicates: a week within one month gives one key, and
        // a week from Jan 29 to Feb 4 gives two.
        val months = linkedSetOf<String>()
        // Probes all seven days, since only the first and last day could fall in different months.
        repeat(7) { months.add(ymf.format(probe.time)); probe.add(Calendar.DAY_OF_MONTH, 1) }
        // Each monthly reply also holds days outside this week; renderEvents filters them by each
        // column's date.
        val out = Collections.synchronizedList(mutableListOf<ScheduleData>())
        // Counts outstanding replies; Retrofit's Android callbacks run on the main thread, so the
        // decrements do not interleave.
        var remaining = months.size
        months.forEach { ym ->
            RetrofitClient.instance.getFullScheduleFiltered(
                userId = userId, role = role,
                date = "$ym-01", viewMode = "monthly"
            ).enqueue(object : retrofit2.Callback<List<ScheduleData>> {
                override fun onResponse(c: retrofit2.Call<List<ScheduleData>>,
                                        r: retrofit2.Response<List<ScheduleData>>) {
                    // A reply with no body adds nothing but still counts as done.
                    r.body()?.let { out.addAll(it) }
                    // done runs once, after the last reply, and gets a copy of the merged list.
                    if (--remaining == 0) done(ArrayList(out))
                }
                override fun onFailure(c: retrofit2.Call<List<ScheduleData>>, t: Throwable) {
                    // A failed month counts as answered, so the other months' sessions are still
                    // shown.
                    if (--remaining == 0) done(ArrayList(out))
                }
            })
        }
    }

    /** Build the static grid (time labels + 7 day columns with hour lines). */
    private fun buildStructure(grid: LinearLayout) {
        val hh = hourHeightPx()
        val timeW = px(44)
        // 1 time column + 7 day columns sharing the screen width.
        val availW = ctx.resources.displayMetrics.widthPixels - timeW - px(16)
        // Example at 1080 px width and density 2.75: timeW 121, availW 1080-121-44 = 915, and dayW
        // 915/7 - 5 = 125.
        val dayW = availW / 7 - px(2)

        val timeCol = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(timeW, LinearLayout.LayoutParams.WRAP_CONTENT)
            setBackgroundColor(col(R.color.canvas))
        }
        // This 50 dp blank spacer matches the 50 dp day headers, so the time labels line up with
        // the bodies.
        timeCol.addView(TextView(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH, px(50))
        })
        // Each hour gets 4 labels (:00 / :15 / :30 / :45); only :00 is
        // larger and darker so whole hours stand out.
        for (h in startHour..endHour) {
            // Hours before 12 get the first marker, and 12 onward the second.
            val ampm = if (h < 12) "ص" else "م"
            // 12 stays 12, and 13 shows as 1.
            val dh = if (h <= 12) h else h - 12
            for (sub in 0..3) {
                val mm = sub * 15
                val isWhole = sub == 0
                timeCol.addView(TextView(ctx).apply {
                    text = "$dh:${if (mm == 0) "00" else mm.toString()} $ampm"
                    textSize = if (isWhole) 11f else 9f
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    // Each label is a quarter of an hour row tall, so 13 hours with 4 labels each
                    // span exactly the body height set below.
                    layoutParams = LinearLayout.LayoutParams(MATCH, hh / 4)
                    setTextColor(col(if (isWhole) R.color.ink_muted else R.color.ink_faint))
                    if (!isWhole) alpha = 0.8f
                })
            }
        }
        grid.addView(timeCol)

        for (i in 0 until 7) {
            val dayCol = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(dayW, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply { marginEnd = px(1) }
            }
            // Day header with a tinted background; text is set in bindWeek.
            dayCol.addView(TextView(ctx).apply {
                // Header for one day; bindWeek sets its text and color through getChildAt(0).
                gravity = Gravity.CENTER
                textSize = 13f
                setTypeface(null, Typeface.BOLD)
                setBackgroundColor(col(R.color.surface_alt))
                layoutParams = LinearLayout.LayoutParams(MATCH, px(50))
            })
            val body = FrameLayout(ctx).apply {
                // Body height is 13 hour rows, the same span as the time labels and HourLinesView.
                layoutParams = LinearLayout.LayoutParams(MATCH,
                    (endHour - startHour + 1) * hh)
                setBackgroundColor(col(R.color.surface))
            }
            // Added first so it stays at index 0; the clearing loops remove every child after it.
            body.addView(HourLinesView(ctx).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH, MATCH)
            })
            dayCol.addView(body)
            grid.addView(dayCol)
        }
    }

    /** Bind day headers + clear stale events for a week. */
    private fun bindWeek(grid: LinearLayout, start: Calendar) {
        val names = arrayOf("الأحد", "الإثنين", "الثلاثاء", "الأربعاء",
            "الخميس", "الجمعة", "السبت")
        // Today's key, compared as text to each column's date to highlight the current day.
        val today = sdf.format(Date())
        val c = start.clone() as Calendar
        for (i in 0 until 7) {
            // Offset by one to skip the time column.
            val dayCol = grid.getChildAt(i + 1) as? LinearLayout ?: continue
            val dateStr = sdf.format(c.time)
            // The tag is the column's date for renderEvents; it is how events are placed in the
            // right day.
            dayCol.tag = dateStr
            (dayCol.getChildAt(0) as? TextView)?.apply {
                text = "${names[i]}\n${c.get(Calendar.DAY_OF_MONTH)}"
                setTextColor(col(if (dateStr == today) R.color.gold else R.color.ink))
            }
            (dayCol.getChildAt(1) as? FrameLayout)?.let { body ->
                while (body.childCount > 1) body.removeViewAt(body.childCount - 1)
            }
            // Moves the shared Calendar forward so names[i] and the date stay matched.
            c.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    /** Place event blocks in each day column at their time offsets. */
    private fun renderEvents(grid: LinearLayout, start: Calendar,
                             schedule: List<ScheduleData>) {
        val hh = hourHeightPx()

        for (i in 1 until grid.childCount) {
            val dayCol = grid.getChildAt(i) as? LinearLayout ?: continue
            // Columns with no tag yet are skipped, since their date is unknown.
            val dateStr = dayCol.tag as? String ?: continue
            val body = dayCol.getChildAt(1) as? FrameLayout ?: continue
            // Clears again because renderEvents can run after other binds have changed the body.
            while (body.childCount > 1) body.removeViewAt(body.childCount - 1) // keep hour lines
            // Matches only the first 10 characters, so a start date with a time part still matches
            // its day.
            schedule.filter { (it.startDate ?: "").take(10) == dateStr }
                .forEach { cls ->
                    val sp = (cls.startTime ?: "00:00").take(5).split(":")
                    val sH = sp.getOrNull(0)?.toIntOrNull() ?: 0
                    val sM = sp.getOrNull(1)?.toIntOrNull() ?: 0
                    val eP = (cls.endTime ?: "00:00").take(5).split(":")
                    // A missing end time falls back to the start time, which gives a zero duration
                    // that becomes 60 minutes below.
                    val eH = eP.getOrNull(0)?.toIntOrNull() ?: sH
                    val eM = eP.getOrNull(1)?.toIntOrNull() ?: sM
                    // Minutes from the top of the grid; for a 09:30 start, (9-8)*60+30 = 90.
                    val topMin = (sH - startHour) * 60 + sM
                    // With hh for 60 minutes, 90 minutes gives 1.5*hh; a session starting before 8
                    // is clamped to the top.
                    val topPx = (hh / 60.0 * topMin).toInt().coerceAtLeast(0)
                    var dur = (eH * 60 + eM) - (sH * 60 + sM)
                    // An end at or before the start shows as one hour.
                    if (dur <= 0) dur = 60
                    // A 90-minute session is 1.5*hh tall, but a block is never shorter than 62 dp,
                    // so short sessions still fit their text.
                    val heightPx = (hh / 60.0 * dur).toInt().coerceAtLeast(px(62))
                    val startHm = (cls.startTime ?: "").take(5)
                    val endHm = (cls.endTime ?: "").take(5)
                    // The time range line is shown only when both times are present.
                    val timeLine = if (startHm.isNotEmpty() && endHm.isNotEmpty())
                        "\n${TimeFmt.range12(startHm, endHm)}" else ""
                    val eventText = contrastTextOn(primary)
                    // Past sessions are drawn faded and struck through.
                    val past = isPastEvent(dateStr, endHm)
                    body.addView(TextView(ctx).apply {
                        text = "${cls.subjectName}\n${cls.classroom}$timeLine"
                        textSize = 11f
                        setTextColor(eventText)
                        setPadding(10, 8, 10, 8)
                        gravity = Gravity.CENTER
                        maxLines = 4
                        ellipsize = TextUtils.TruncateAt.END
                        background = GradientDrawable().apply {
                            setColor(primary); cornerRadius = 14f
                        }
                        layoutParams = FrameLayout.LayoutParams(MATCH,
                            heightPx).apply { setMargins(6, topPx, 6, 0) }
                        if (past) {
                            alpha = 0.5f
                            paintFlags = paintFlags or
                                android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                        }
                    })
                }
        }
    }

    private fun contrastTextOn(bg: Int): Int {
        // Weighted brightness from 0 to 1; pure white gives 1.0, which picks dark text.
        val lum = (0.299 * Color.red(bg) + 0.587 * Color.green(bg) +
                0.114 * Color.blue(bg)) / 255.0
        return if (lum > 0.6) Color.parseColor("#1A1A1A") else Color.WHITE
    }

    /** True once the event's end time has passed. */
    private fun isPastEvent(dateStr: String, endHHmm: String): Boolean = try {
        // Without an end time, the session counts as past only once its day is over.
        val end = if (endHHmm.isEmpty()) "23:59" else endHHmm
        val dt = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse("$dateStr $end")
        // Any parse error counts as not past, so the block is drawn normally.
        dt?.before(Date()) ?: false
    } catch (_: Exception) { false }

    /** Draws the hour lines and lighter quarter-hour lines inside each day column. */
    private inner class HourLinesView(ctx: Context) : View(ctx) {
        /**
         * Solid lines mark whole hours; faintPaint uses the same color at alpha 77 of 255 for
         * quarter hours.
         */
        private val mainPaint = Paint().apply { color = col(R.color.line); strokeWidth = 1f }
        private val faintPaint = Paint().apply { color = col(R.color.line); strokeWidth = 1f; alpha = 77 }
        /**
         * Inner class so it can share hourHeightPx and startHour with the labels, keeping lines
         * and labels aligned.
         */
        override fun onDraw(c: Canvas) {
            val hh = hourHeightPx().toFloat()
            val w = width.toFloat()
            for (h in startHour..endHour) {
                // Hour h's line is (h-8) hour rows down, from 0 for 8:00 to 12*hh for 20:00, with
                // three quarter lines below each.
                val y = (h - startHour) * hh
                c.drawLine(0f, y, w, y, mainPaint)
                for (q in 1..3) c.drawLine(0f, y + q * hh / 4f, w, y + q * hh / 4f, faintPaint)
            }
        }
    }
}
