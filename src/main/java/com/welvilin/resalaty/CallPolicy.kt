package com.welvilin.resalaty

import android.content.Context
import unnamed.ExemptionSyncCallback
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * School calling-hours policy: caches the server's policy for the signed-in
 * user and tells whether calling is currently allowed.
 */
object CallPolicy {
    private const val PREF_NAME = "call_policy"

    /**
     * Hours and holidays are judged in this fixed zone, not the device's zone.
     */
    private val TZ = TimeZone.getTimeZone("Asia/Damascus")

    /** A cached policy older than three days is ignored. */
    private const val STALE_MS = 3L * 24 * 3600_000

    /**
     * Stores the policy response together with the fetch time and the
     * current user's id.
     */
    fun savePolicy(context: Context, r: Map<*, *>) {
        // Only the exact string "1" grants the exemption; a missing or other value does not.
        val hoursExempt = r["hours_exempt"] == "1"
        // A missing or non-numeric hour falls back to 8 here and 21 for close_h, matching
        // currentState's defaults.
        val openH = (r["open_h"] as String?)?.toIntOrNull() ?: 8
        val closeH = (r["close_h"] as String?)?.toIntOrNull() ?: 21
        val holidays = (r["holidays"] as String?) ?: ""

        // Same file as PREF_NAME; these keys are the ones currentState reads.
        context.getSharedPreferences("call_policy", Context.MODE_PRIVATE).edit()
            .putBoolean("hours_exempt", hoursExempt)
            .putInt("open_h", openH)
            .putInt("close_h", closeH)
            .putString("holidays", holidays)
            .putLong("at", System.currentTimeMillis())
            .putInt("uid", context.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                .getInt("USER_ID", 0))
            .apply()
    }

    /**
     * Requests the policy for a signed-in student, parent or teacher, unless
     * this user's cached copy is less than six hours old.
     */
    fun refreshPolicy(activity: MessagesActivity) {
        val prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val myid = prefs.getInt("USER_ID", 0)
        val myrole = prefs.getString("USER_ROLE", "") ?: ""
        if (myid <= 0 || myrole !in listOf("student", "parent", "teacher")) return

        val cache = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Six hours is 21,600,000 ms. A cache saved for another user is always refetched.
        if (cache.getInt("uid", 0) == myid &&
            System.currentTimeMillis() - cache.getLong("at", 0L) < 6 * 3600_000) return

        val applicationContext = activity.applicationContext
        ApiClient.api.callPolicy(userId = myid, role = myrole)
            .enqueue(ExemptionSyncCallback(applicationContext))
    }

    /**
     * Evaluates the cached [savePolicy] result against the current time in
     * Damascus. Returns [CallPolicyState.Unknown] if no policy is cached,
     * it belongs to a different user, or it is stale.
     */
    fun currentState(activity: MessagesActivity): CallPolicyState {
        val cache = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val myid = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            .getInt("USER_ID", 0)
        // The default -1 never equals a session id, even 0, so an empty cache is Unknown. Three
        // days is 259,200,000 ms.
        if (cache.getInt("uid", -1) != myid ||
            System.currentTimeMillis() - cache.getLong("at", 0L) > STALE_MS)
            return CallPolicyState.Unknown

        // The exemption bypasses both the holiday and the hours checks.
        if (cache.getBoolean("hours_exempt", false)) return CallPolicyState.Open

        val openH = cache.getInt("open_h", 8)
        val closeH = cache.getInt("close_h", 21)
        // A blank string gives an empty set. Entries are compared untrimmed against yyyy-MM-dd.
        val holidays = (cache.getString("holidays", "") ?: "")
            .split(",").filter { it.isNotBlank() }.toSet()

        val cal = Calendar.getInstance(TZ)
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        // A closed day is checked first, so a holiday shows its message at any hour.
        return when {
            isClosedDay(cal, holidays) -> CallPolicyState.Closed(
                "لا يوجد دوام اليوم",
                "اليوم عطلة ولا يوجد دوام الآن، فالاتصال غير متاح. " +
                    "أرسل رسالة بدلاً من الاتصال، ويُردّ عليها ${nextOpenDayName(cal, holidays)} " +
                    "مع بداية الدوام الساعة $openH صباحاً."
            )
            // Close is exclusive: with closeH 21, calling stops at 21:00.
            hour >= closeH -> {
                // 24-hour to 12-hour label: 21 becomes 9.
                val closeLabel = if (closeH % 12 == 0) 12 else closeH % 12
                val closeSuffix = if (closeH < 12) "صباحاً" else "مساءً"
                CallPolicyState.Closed(
                    "انتهى الدوام لليوم",
                    "انتهى دوام اليوم الساعة $closeLabel $closeSuffix، " +
                        "ويبدأ ${nextOpenDayName(cal, holidays)} الساعة $openH صباحاً. " +
                        "أرسل رسالة بدلاً من الاتصال."
                )
            }
            // Open is inclusive: with openH 8, 08:00 is open.
            hour < openH -> CallPolicyState.Closed(
                "لم يبدأ الدوام بعد",
                "يبدأ الدوام اليوم الساعة $openH صباحاً. " +
                    "أرسل رسالة الآن ويُردّ عليها مع بداية الدوام."
            )
            else -> CallPolicyState.Open
        }
    }

    /**
     * Name of the next day after [cal] that is not closed: "غداً" if it is
     * tomorrow, otherwise the weekday name, looking at most ten days ahead.
     */
    fun nextOpenDayName(cal: Calendar, holidays: Set<String>): String {
        val weekdayNames = arrayOf("الأحد", "الإثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت")
        // Works on a copy so the caller's calendar is not moved.
        var probe = cal.clone() as Calendar
        for (offset in 1..10) {
            probe.add(Calendar.DAY_OF_MONTH, 1)
            if (!isClosedDay(probe, holidays)) {
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching the Sunday-first
                // array.
                return if (offset == 1) "غداً" else "يوم ${weekdayNames[probe.get(Calendar.DAY_OF_WEEK) - 1]}"
            }
        }
        return "قريباً" // no open day within the next ten days
    }

    fun isClosedDay(cal: Calendar, holidays: Set<String>): Boolean {
        // Friday is always a day off
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) return true
        // Locale.US keeps ASCII digits under an Arabic locale. MONTH is zero-based, hence +1.
        val ymd = String.format(Locale.US, "%04d-%02d-%02d", cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
        return ymd in holidays
    }
}

/**
 * Result of [CallPolicy.currentState].
 */
sealed class CallPolicyState {
    /**
     * No usable cached policy: missing, for another user, or stale.
     */
    object Unknown : CallPolicyState()
    object Open : CallPolicyState()
    /**
     * Calling is not available now; [title] and [message] explain why.
     */
    data class Closed(val title: String, val message: String) : CallPolicyState()
}
