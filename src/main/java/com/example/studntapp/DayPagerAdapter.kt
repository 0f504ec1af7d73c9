/*
 * Shows one page per calendar day, with position CENTER as today and each step away as one day.
 * Binding a page fills its date header, shows stored personal events at once, then requests that
 * day's server rows and merges both into a sorted CalendarAdapter. Each holder's boundDate ties
 * async responses and delete dialogs to the date it currently shows.
 */
package com.example.studntapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Day-by-day pager. Each page is a list of that day's events
 * with a date header.
 */
class DayPagerAdapter(
    private val ctx: Context,
    private val userId: Int,
    private val role: String,
    private val onPersonalDeleted: (() -> Unit)? = null
) : RecyclerView.Adapter<DayPagerAdapter.VH>() {

    /**
     * sdf uses an English locale, so the date keys sent to the server and to PersonalEvents have
     * Western digits; weekFmt gives Arabic weekday names.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val weekFmt = SimpleDateFormat("EEEE", Locale("ar"))

    /** Resolve a ColorRes to an int color. */
    private fun col(id: Int): Int = ContextCompat.getColor(ctx, id)

    /**
     * Shifts the current moment by pos minus CENTER days, keeping the time of day; position 2003
     * is three days from now.
     */
    fun dayCal(pos: Int): Calendar =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, pos - CENTER) }

    fun dateOf(pos: Int): String = sdf.format(dayCal(pos).time)

    /**
     * This is the inverse of dayCal, with the same midnight rounding as DayDiff, so a date two
     * days ahead maps to 2002. A null parse result falls back to now and maps to CENTER.
     */
    fun pageForDate(dateStr: String): Int {
        val target = Calendar.getInstance().apply { time = sdf.parse(dateStr) ?: Date() }
        val today = Calendar.getInstance()
        return CENTER + Math.round((midnight(target) - midnight(today)) / 86_400_000.0).toInt()
    }

    /**
     * Changes c in place.
     */
    private fun midnight(c: Calendar): Long {
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val ym: TextView = v.findViewById(R.id.tvDayCardYM)
        val num: TextView = v.findViewById(R.id.tvDayCardNum)
        val week: TextView = v.findViewById(R.id.tvDayCardWeek)
        val diff: TextView = v.findViewById(R.id.tvDayCardDiff)
        val rv: RecyclerView = v.findViewById(R.id.rvDayEvents)
        var boundDate: String = ""   // guards against stale callbacks after recycle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(ctx).inflate(R.layout.item_day_card, parent, false)
        v.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        // The inner list gets its layout manager once here, and binding only replaces adapters.
        return VH(v).also { it.rv.layoutManager = LinearLayoutManager(ctx) }
    }

    override fun getItemCount() = COUNT

    /** Personal "me" events for a date mapped to ScheduleData rows. */
    private fun personalFor(dateStr: String): List<ScheduleData> =
        PersonalEvents.forDate(ctx, dateStr).map { ev ->
            ScheduleData(
                subjectName     = ev.title,
                quizName        = "مهمة دراسية",
                quizDate        = ev.date,
                personalEventId = ev.id,
                sourceType      = "personal",
                allDay          = ev.allDay,
                done            = ev.done,
                startTime       = if (ev.allDay) "" else ev.time,
                endTime         = if (ev.allDay) "" else ev.time
            )
        }

    private fun adapterFor(holder: VH, dateStr: String, base: List<ScheduleData>): CalendarAdapter {
        // Rows are ordered by startTime as strings. All-day personal rows have an empty time and
        // so come before rows with non-empty times.
        val combined = (base + personalFor(dateStr)).sortedBy { it.startTime }
        return CalendarAdapter(combined, dateStr) { ev ->
            confirmDeletePersonal(holder, dateStr, ev)
        }
    }

    private fun confirmDeletePersonal(holder: VH, dateStr: String, ev: ScheduleData) {
        // Rows without a personalEventId return here, and no dialog is shown.
        val pid = ev.personalEventId ?: return
        MaterialAlertDialogBuilder(ctx)
            .setTitle("حذف الحدث")
            .setMessage("هل تريد حذف \"${ev.subjectName ?: ""}\" من التقويم؟")
            .setPositiveButton("حذف") { _, _ ->
                PersonalEvents.remove(ctx, pid)
                // If the holder still shows this date, the page is redrawn at once with personal
                // rows only, now without the deleted one. refetchDay then adds the server rows
                // back.
                if (holder.boundDate == dateStr)
                    holder.rv.adapter = adapterFor(holder, dateStr, emptyList())
                refetchDay(holder, dateStr)
                onPersonalDeleted?.invoke()
            }
            .setNegativeButton("إلغاء", null)
            .show()
    }

    private fun refetchDay(holder: VH, dateStr: String) {
        RetrofitClient.instance.getFullScheduleFiltered(null, userId, role, dateStr, "daily")
            .enqueue(object : Callback<List<ScheduleData>> {
                override fun onResponse(call: Call<List<ScheduleData>>, response: Response<List<ScheduleData>>) {
                    // The holder may have been rebound to another day while the request was in
                    // flight, so the late response is dropped. A null body counts as no server
                    // events.
                    if (holder.boundDate != dateStr) return
                    holder.rv.adapter = adapterFor(holder, dateStr, response.body() ?: emptyList())
                }
                // On failure the page keeps the personal-only list it already shows.
                override fun onFailure(call: Call<List<ScheduleData>>, t: Throwable) {}
            })
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val cal = dayCal(position)
        val dateStr = sdf.format(cal.time)
        // This is set before any request starts, so callbacks and the delete dialog can tell
        // whether this holder still shows dateStr.
        holder.boundDate = dateStr

        holder.ym.text = "${cal.get(Calendar.YEAR)} / ${cal.get(Calendar.MONTH) + 1}"
        holder.num.text = cal.get(Calendar.DAY_OF_MONTH).toString()
        // Formatted strings are compared, so the time of day is ignored.
        val isToday = dateStr == sdf.format(Date())
        holder.num.setTextColor(col(if (isToday) R.color.gold else R.color.ink))
        holder.week.text = weekFmt.format(cal.time)
        holder.diff.text = DayDiff.label(dateStr)
        holder.diff.setTextColor(col(if (isToday) R.color.gold else R.color.ink_muted))

        // Immediate render (personal only) so the page is never blank.
        holder.rv.adapter = adapterFor(holder, dateStr, emptyList())

        // Fetch backend events for this day.
        refetchDay(holder, dateStr)
    }

    companion object {
        /**
         * Positions 0 to 3999 cover 2000 days before today and 1999 days after it.
         */
        const val CENTER = 2000
        const val COUNT  = 4000
    }
}
