/*
 * Turns a yyyy-MM-dd string into an Arabic label for its distance from today. daysFromToday gives
 * a signed whole-day gap, and label picks a fixed word for zero or else puts a future or past
 * prefix before the count phrase from arabicDaysWord.
 */
package com.example.studntapp

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Arabic day-distance label relative to today: "اليوم" / "بعد يومان" / "قبل ٣ أيام". */
object DayDiff {
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    private fun midnight(c: Calendar): Long {
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    fun daysFromToday(dateStr: String): Int =
        try {
            val d = Calendar.getInstance().apply { time = sdf.parse(dateStr) ?: Date() }
            // Both calendars are set to midnight and the gap is rounded to whole days, so tomorrow
            // gives 1 even across a 23-hour clock-shift day; a parse exception returns 0, shown as
            // today.
            Math.round((midnight(d) - midnight(Calendar.getInstance())) / 86_400_000.0).toInt()
        } catch (_: Exception) { 0 }

    private fun toArabicDigits(n: Int): String =
        n.toString().map { c ->
            if (c in '0'..'9') "٠١٢٣٤٥٦٧٨٩"[c - '0'] else c
        }.joinToString("")

    /**
     * Count 1 and count 2 use fixed phrases, 3 to 10 use one noun form and 11 or more use another,
     * with digits converted by toArabicDigits.
     */
    private fun arabicDaysWord(abs: Int): String = when {
        abs == 1 -> "يوم واحد"
        abs == 2 -> "يومان"
        abs in 3..10 -> "${toArabicDigits(abs)} أيام"
        else -> "${toArabicDigits(abs)} يوماً"
    }

    fun label(dateStr: String): String {
        val d = daysFromToday(dateStr)
        return when {
            d == 0 -> "اليوم"
            else -> {
                val w = arabicDaysWord(Math.abs(d))
                if (d > 0) "بعد $w" else "قبل $w"
            }
        }
    }
}
