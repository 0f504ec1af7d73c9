// CalendarPicker: the app's bottom-sheet date picker (month grid, quick-day chips, "today",
// month arrows and swipes) plus the small date helpers its listeners share. Date keys are
// yyyyMMdd ints; min/max bounds are optional.
package com.welvilin.resalaty

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref
import unnamed.ClickHandler7
import unnamed.DateTimeSelector
import unnamed.SwipeDismissLayout
import java.util.Calendar
import java.util.Locale

/**
 * Holds no state apart from the two label tables. showDialog keeps each dialog's state in local
 * Refs that the arrows, swipe grid, chips and confirm handler share, and the helpers work only on
 * their arguments.
 */
object CalendarPicker {

    /** A preset time of day offered as a chip; picking it copies hour and minute. */
    data class TimeSlot(val label: String, val hour: Int, val minute: Int)

    /**
     * Indexed by Calendar.MONTH, so 0 is the first month.
     */
    private val MONTHS = arrayOf(
        "يناير", "فبراير", "مارس", "أبريل", "مايو", "يونيو",
        "يوليو", "أغسطس", "سبتمبر", "أكتوبر", "نوفمبر", "ديسمبر"
    )
    // Week starts on Saturday.
    private val WEEKDAYS = arrayOf("س", "ح", "ن", "ث", "ر", "خ", "ج")

    @JvmStatic
    fun dp(value: Int, context: Context): Int = UiDialogs.dp(value, context)

    /**
     * Example: 5 March 2024 gives 2024*10000 + 3*100 + 5 = 20240305. Month and day each stay under
     * 100, so comparing keys as ints orders the dates.
     */
    @JvmStatic
    fun dateKey(c: Calendar): Int =
        c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH)

    /**
     * Both bounds are inclusive, and a null bound leaves that side open.
     */
    @JvmStatic
    fun isInRange(minKey: Int?, maxKey: Int?, key: Int): Boolean =
        (minKey == null || key >= minKey) && (maxKey == null || key <= maxKey)

    /** With a limit, the date at hour:minute must not be before it. */
    @JvmStatic
    fun isTimeAllowed(limit: Long?, date: Calendar, hour: Int, minute: Int): Boolean {
        /**
         * Example: with the limit at 09:30:20 on that date, 09:30 is refused because seconds are
         * zeroed, while 09:31 is allowed. date is cloned, so the caller's Calendar keeps its time.
         */
        if (limit == null) return true
        val c = date.clone() as Calendar
        c.set(Calendar.HOUR_OF_DAY, hour)
        c.set(Calendar.MINUTE, minute)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis >= limit
    }

    /** Copies year, month and day of [from] into [to]. */
    @JvmStatic
    fun copyDate(to: Calendar, from: Calendar) {
        // The time of day already in [to] is left as it was.
        to.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Locale.US keeps ASCII digits: 9 and 5 give "09:05".
     */
    @JvmStatic
    fun formatTime(hour: Int, minute: Int): String = String.format(Locale.US, "%02d:%02d", hour, minute)

    /** Moves the shown month by [delta] unless that month lies wholly outside the bounds, then redraws. */
    @JvmStatic
    fun shiftMonth(minKey: Int?, maxKey: Int?, year: Ref.IntRef, month: Ref.IntRef, render: Ref.ObjectRef<*>, delta: Int) {
        val c = Calendar.getInstance()
        c.set(year.element, month.element, 1)
        c.add(Calendar.MONTH, delta)
        val first = dateKey(c)
        // The keys of one month are consecutive, so adding the month's length minus one to the
        // first key gives the last. Example: January 2024 shown and delta 1 give first 20240201
        // and last 20240229; with maxKey 20240115 the first day is past the bound, so nothing
        // moves. A month is reachable if any one of its days is in range.
        val last = first - 1 + c.getActualMaximum(Calendar.DAY_OF_MONTH)
        if ((maxKey != null && first > maxKey) || (minKey != null && last < minKey)) return
        year.element = c.get(Calendar.YEAR)
        month.element = c.get(Calendar.MONTH)
        // render.element must hold a function of no arguments; showDialog stores its grid redraw
        // there.
        @Suppress("UNCHECKED_CAST")
        (render.element as () -> Unit).invoke()
    }

    /**
     * A null bound stays null, so isInRange treats that side as open. Keys use the default time
     * zone.
     */
    private fun keyOfMillis(millis: Long?): Int? = millis?.let {
        val c = Calendar.getInstance(); c.timeInMillis = it; dateKey(c)
    }

    /**
     * Opens the picker on [initial]'s month; confirming hands a copy of [initial] with the picked
     * day to [onPick]. Days outside [minMillis]..[maxMillis] are greyed out and cannot be confirmed.
     */
    @JvmStatic
    @JvmOverloads
    fun showDialog(
        context: Context,
        title: String,
        initial: Calendar,
        minMillis: Long? = null,
        maxMillis: Long? = null,
        onPick: (Calendar) -> Unit
    ) {
        val minKey = keyOfMillis(minMillis)
        val maxKey = keyOfMillis(maxMillis)
        // Taps change this clone, not [initial]. year and month track the shown page separately,
        // because arrows, swipes and chips can move the page without moving the selection.
        val selected = initial.clone() as Calendar
        val year = Ref.IntRef().apply { element = selected.get(Calendar.YEAR) }
        val month = Ref.IntRef().apply { element = selected.get(Calendar.MONTH) }
        // Held in a Ref so the arrows, the swipe grid and the day cells, built before the redraw
        // lambda exists, can call it once it is assigned.
        val render = Ref.ObjectRef<() -> Unit>()
        val primary = UiDialogs.getPrimaryColor(context)
        val ink = context.getColor(R.color.ink)
        val faint = context.getColor(R.color.ink_faint)

        val sheet = UiDialogs.createSheet(context, true)
        val root = sheet.root
        UiDialogs.addSheetHeader(context, root, 0, 0, title, null, true)

        // Month title between the two arrows.
        val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        fun arrow(icon: Int, delta: Int) = ImageView(context).apply {
            setImageResource(icon)
            val p = dp(8, context)
            setPadding(p, p, p, p)
            setOnClickListener(ClickHandler7(minKey, maxKey, year, month, render, if (delta < 0) 0 else 1))
        }
        val monthTitle = TextView(context).apply {
            textSize = 16f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(ink)
            gravity = Gravity.CENTER
        }
        // RTL row: the previous-month arrow sits on the right.
        header.addView(arrow(R.drawable.ic_act_chevron_right, -1), LinearLayout.LayoutParams(dp(40, context), dp(40, context)))
        header.addView(monthTitle, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(arrow(R.drawable.ic_act_chevron_left, 1), LinearLayout.LayoutParams(dp(40, context), dp(40, context)))
        root.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val names = LinearLayout(context)
        for (n in WEEKDAYS) {
            names.addView(TextView(context).apply {
                text = n; gravity = Gravity.CENTER; setTextColor(faint); textSize = 12f
            }, LinearLayout.LayoutParams(0, dp(28, context), 1f))
        }
        root.addView(names, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The grid shares the bounds and the year, month and render Refs with the arrows, and gets
        // the system touch slop.
        val grid = SwipeDismissLayout(context, android.view.ViewConfiguration.get(context).scaledTouchSlop, minKey, maxKey, year, month, render)
        grid.orientation = LinearLayout.VERTICAL
        root.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Each call rebuilds every row. lead counts blank cells before day 1 in a Saturday-first
        // week: a month starting on Monday gives (2 - 7 + 7) % 7 = 2 blanks, one starting on
        // Saturday none. day runs from 1 - lead and whole rows of seven are added until it passes
        // the last day, padding the last row. Example: 31 days with lead 6 fill six rows.
        render.element = {
            monthTitle.text = MONTHS[month.element] + " " + year.element
            grid.removeAllViews()
            val c = Calendar.getInstance()
            c.set(year.element, month.element, 1)
            val lead = (c.get(Calendar.DAY_OF_WEEK) - Calendar.SATURDAY + 7) % 7
            val days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            val selectedKey = dateKey(selected)
            val todayKey = dateKey(Calendar.getInstance())
            var day = 1 - lead
            while (day <= days) {
                val row = LinearLayout(context)
                for (col in 0 until 7) {
                    val cell = TextView(context).apply { gravity = Gravity.CENTER; textSize = 14f }
                    // Cells outside 1..days stay blank and get no listener.
                    if (day in 1..days) {
                        val d = day
                        c.set(Calendar.DAY_OF_MONTH, d)
                        val key = dateKey(c)
                        val enabled = isInRange(minKey, maxKey, key)
                        cell.text = d.toString()
                        // The selected day is highlighted even when it is out of range, for
                        // instance an initial date outside the bounds; other out-of-range days are
                        // drawn faint and get no click.
                        when {
                            key == selectedKey -> {
                                cell.setTextColor(context.getColor(R.color.white))
                                cell.background = UiDialogs.createRoundedBackgroundNoStroke(primary, dp(18, context))
                            }
                            !enabled -> cell.setTextColor(context.getColor(R.color.line))
                            else -> cell.setTextColor(if (key == todayKey) primary else ink)
                        }
                        if (key == todayKey) cell.setTypeface(cell.typeface, Typeface.BOLD)
                        // A tap selects that day of the shown month and redraws; the shown month
                        // stays the same.
                        if (enabled) cell.setOnClickListener {
                            selected.set(year.element, month.element, d)
                            render.element?.invoke()
                        }
                    }
                    row.addView(cell, LinearLayout.LayoutParams(0, dp(40, context), 1f))
                    day++
                }
                grid.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        // Quick days: yesterday, today (bounded by min/max), tomorrow.
        val chips = LinearLayout(context).apply { setPadding(0, dp(8, context), 0, dp(8, context)) }
        fun chip(label: String) = TextView(context).apply {
            text = label; gravity = Gravity.CENTER; setTextColor(primary); textSize = 13f
            background = UiDialogs.createRoundedBackground(dp(14, context), 0, primary, dp(1, context))
        }
        // A lambda, so each chip gets its own LayoutParams object.
        val chipParams = { LinearLayout.LayoutParams(0, dp(34, context), 1f).apply { marginStart = dp(4, context); marginEnd = dp(4, context) } }
        // A chip moves the selection to today plus its offset (kept only within the bounds) and
        // shows that month.
        fun jump(offset: Int) {
            val target = Calendar.getInstance()
            target.add(Calendar.DAY_OF_MONTH, offset)
            // Example: with maxKey set to today, jump(1) leaves the selection where it was but
            // still turns the page to tomorrow's month.
            if (isInRange(minKey, maxKey, dateKey(target))) copyDate(selected, target)
            year.element = target.get(Calendar.YEAR)
            month.element = target.get(Calendar.MONTH)
            render.element?.invoke()
        }
        chips.addView(chip("أمس").apply { setOnClickListener { jump(-1) } }, chipParams())
        chips.addView(chip("اليوم").apply { setOnClickListener { jump(0) } }, chipParams())
        chips.addView(chip("غدًا").apply { setOnClickListener { jump(1) } }, chipParams())
        root.addView(chips, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The confirm handler gets the same selected Calendar, so it sees the days picked after
        // this line, along with both bounds, minMillis and [initial].
        val confirm = DateTimeSelector(sheet, { c: Calendar -> onPick(c) }, selected, false, Ref.IntRef(), Ref.IntRef(), minKey, maxKey, minMillis, initial)
        val done = UiDialogs.createButton(primary, { confirm.invoke() }, context, "تم")
        root.addView(done, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(10, context) })

        // The first draw happens before the sheet is shown; render was assigned above, so the !!
        // holds.
        render.element!!.invoke()
        sheet.dialog.show()
    }
}
