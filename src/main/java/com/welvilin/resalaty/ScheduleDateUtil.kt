/*
 * Formats and parses schedule times in the server's "yyyy-MM-dd HH:mm" form and turns them into
 * short Arabic labels (today, tomorrow, or weekday and day/month, with a 12-hour clock). It also
 * opens a date picker and sends a material's schedule to the server. formatDisplayTime depends on
 * parseWireTime and startOfDayMillis. showDatePicker hands the chosen date to
 * DateThenTimeListener, which completes the selection and calls onDone.
 */
package com.welvilin.resalaty

import android.app.DatePickerDialog
import android.content.Context
import unnamed.DateThenTimeListener
import unnamed.PostData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * تنسيق وتحليل مواعيد الجدولة بصيغة الخادم ("yyyy-MM-dd HH:mm") وعرضها بالعربية.
 */
object ScheduleDateUtil {

    /**
     * Locale.US keeps the digits and separators ASCII whatever the device locale is, so the text
     * matches what the server sends and expects.
     */
    private val WIRE = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

    fun formatWireTime(cal: Calendar): String = WIRE.format(cal.time)

    fun parseWireTime(text: String?): Calendar? {
        if (text == null) return null
        return try {
            val c = Calendar.getInstance()
            // take(16) keeps only "yyyy-MM-dd HH:mm", so a trailing ":ss" or other suffix does not
            // break the parse. Any parse failure, or a null result, makes this method return null.
            c.time = WIRE.parse(text.take(16))!!
            c
        } catch (e: Exception) { null }
    }

    fun startOfDayMillis(c: Calendar): Long {
        // The clone leaves the caller's Calendar unchanged.
        val x = c.clone() as Calendar
        x[Calendar.HOUR_OF_DAY] = 0; x[Calendar.MINUTE] = 0
        x[Calendar.SECOND] = 0; x[Calendar.MILLISECOND] = 0
        return x.timeInMillis
    }

    private val AR_DAYS = arrayOf("الأحد", "الإثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت")

    fun formatDisplayTime(text: String?): String {
        if (text == null) return ""
        // Any text containing "2099" gets the fixed draft label instead of a date.
        if (text.contains("2099")) return "مسودّة — لم تُجدول"
        val cal = parseWireTime(text) ?: return text
        val now = Calendar.getInstance()
        // Rounding absorbs 23- or 25-hour days around clock changes, so midnight-to-midnight
        // always gives a whole number of days. A negative value (a past day) falls through to the
        // weekday form.
        val dayDiff = Math.round((startOfDayMillis(cal) - startOfDayMillis(now)) / 86_400_000.0).toInt()

        val h = cal[Calendar.HOUR_OF_DAY]; val mi = cal[Calendar.MINUTE]
        val period = if (h < 12) "ص" else "م"
        // Hour 0 shows as "12:mm ص" and hour 13 as "1:mm م".
        val time = String.format(Locale.US, "%d:%02d %s", if (h % 12 == 0) 12 else h % 12, mi, period)
        val day = when (dayDiff) {
            0 -> "اليوم"; 1 -> "غداً"
            else -> "${AR_DAYS[cal[Calendar.DAY_OF_WEEK] - 1]} ${cal[Calendar.DAY_OF_MONTH]}/${cal[Calendar.MONTH] + 1}"
        }
        return "$day $time"
    }

    /**
     * حوار اختيار التاريخ بدءاً من [initial]، أو من الساعة التالية إن لم يُحدَّد؛
     * [DateThenTimeListener] يتابع الاختيار ويستدعي [onDone].
     */
    fun showDatePicker(context: Context, initial: Calendar?, onDone: (Calendar) -> Unit) {
        // With no initial value, the default is the next whole hour. For example, 14:37 becomes
        // 15:00 today.
        val base = initial ?: Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 0) }
        val dialog = DatePickerDialog(context, DateThenTimeListener(context, base, onDone),
            base.get(Calendar.YEAR), base.get(Calendar.MONTH), base.get(Calendar.DAY_OF_MONTH))
        // Earlier days cannot be picked, but today stays selectable.
        dialog.datePicker.minDate = System.currentTimeMillis() - 1000
        dialog.show()
    }

    /** يرسل موعد جدولة المادة إلى الخادم. */
    fun requestMaterialSchedule(context: Context, materialId: Int, day: String, time: String, onDone: PostData?) {
        val session = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // The user id comes from the "AppSession" preferences and falls back to 0. The day string
        // is sent as op, and the response is handled by ChangeNotifyCallback with onDone.
        ApiClient.getApiService().materialSchedule(
            userId = session.getInt("USER_ID", 0),
            materialId = materialId, op = day, publishAt = time
        ).enqueue(ChangeNotifyCallback(context, onDone))
    }
}
