/*
 * Shows attendance as a long run of day cards in a RecyclerView, where each position is a day
 * offset from today, which sits at position CENTER. Binding a card fills its date header and then
 * calls bindLoading, which shows a skeleton and enqueues getAttendanceToday with a callback that
 * receives the holder, the date and this adapter. Once data or an error is known, bindDay or
 * showOffline fills the same holder. bindDay turns the record's blocks and periods into PeriodItem
 * rows, a progress bar measured against the scheduled minutes, and segments and bars for
 * AttendanceRibbonView. showState replaces the card body for the no-attendance and offline cases,
 * and its retry button calls bindLoading again.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import unnamed.AttendanceBlock
import unnamed.AttendanceRecord
import unnamed.AttendanceTheme
import unnamed.RelativeDayFormatter
import unnamed.TimeFormatter
import unnamed.ViewHelper

/**
 * AttendanceAdapter — بطاقات تصفّح أيام الدوام: كل صفحة يومٌ يُجلَب حضوره
 * من الخادم عبر getAttendanceToday، ثم يُرسَم جدوله الرسمي وفتراته.
 */
class AttendanceAdapter(
    private val ctx      : Context,
    private val userId   : Int,
    private val role     : String,
    private val onDateTap: (() -> Unit)?
) : RecyclerView.Adapter<AttendanceAdapter.AttendanceViewHolder>() {

    /** يُستدعى بتاريخ اليوم الظاهر عند ربط البطاقة. */
    private val onDateBound: ((date: String) -> Unit)? = null

    // ───────────────────── نموذج فترة الدوام ──────────
    /** فترة واحدة تُرسم كصفّ وتُمثَّل كقطعة على الشريط.
     *  الفترة الأولى من كل كتلة هي التي تحمل بطاقة حالتها. */
    internal data class PeriodItem(
        val inn: String?,             // وقت الدخول — null إن كانت الكتلة بلا فترات
        val out: String?,             // وقت الخروج
        val minutes: Int?,
        val open: Boolean,            // true = مسجّل الدخول ولم يسجّل خروجاً بعد
        val noExit: Boolean,          // true = لم يسجّل الخروج (يُعرض "؟")
        val kind: PeriodKind,         // نوع الكتلة الأم — يحدّد اللون
        val block: AttendanceBlock?,  // الكتلة الأم
        val sessionNo: Int,           // رقم الدوام الرسمي (1/2…) للعرض
        val firstOfBlock: Boolean,    // true = الفترة الأولى من كتلتها — هي التي تحمل بطاقة الحالة
        val rejected: Boolean,        // true = فترة مرفوضة — تُرسَم بنمط OFF على الشريط
        val rejectedSession: String?  // رقم الدوام الذي تُنسَب إليه الفترة المرفوضة
    )

    /** نوع الفترة: مجدولة / خارج الجدول / بلا جدول (حين لا يرسل الخادم كتلاً). */
    internal enum class PeriodKind { SCHED, OUTSIDE, NO_SCHEDULE }

    /**
     * Locale.ENGLISH keeps the digits ASCII, so date keys compare as equal strings across the
     * adapter and match the date string sent to the server.
     */
    private val sdf         = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * The -u-nu-latn extension asks for Latin digits while keeping Arabic weekday and month names.
     */
    private val weekFmt     = SimpleDateFormat("EEEE", Locale.forLanguageTag("ar-SY-u-nu-latn"))
    private val fullFmt     = SimpleDateFormat("d MMMM yyyy", Locale.forLanguageTag("ar-SY-u-nu-latn"))

    // ───────────────────── ViewHolder ─────────────────────
    class AttendanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // رأس
        val dateArea: View       = itemView.findViewById(R.id.llAttDate)
        val num: TextView        = itemView.findViewById(R.id.tvAttNum)
        val week: TextView       = itemView.findViewById(R.id.tvAttWeek)
        val diff: TextView       = itemView.findViewById(R.id.tvAttDiff)
        val fullDate: TextView   = itemView.findViewById(R.id.tvAttFullDate)

        // إجمالي الداخل + شريط التقدم
        val inside: TextView     = itemView.findViewById(R.id.tvAttInside)
        // prog is a horizontal LinearLayout whose two children, progFill and progRest, share its
        // width by weights that bindDay sets to pct and 100 − pct.
        val prog: LinearLayout   = itemView.findViewById(R.id.llAttProg)
        val progFill: View       = itemView.findViewById(R.id.vAttProgFill)
        val progRest: View       = itemView.findViewById(R.id.vAttProgRest)
        val progCap: View        = itemView.findViewById(R.id.llAttProgCap)
        val sched: TextView      = itemView.findViewById(R.id.tvAttSched)
        val pct: TextView        = itemView.findViewById(R.id.tvAttPct)

        // وصول / مغادرة / عدد الفترات
        val stats: View          = itemView.findViewById(R.id.llAttStats)
        val first: TextView      = itemView.findViewById(R.id.tvAttFirst)
        val last: TextView       = itemView.findViewById(R.id.tvAttLast)
        val count: TextView      = itemView.findViewById(R.id.tvAttCount)
        val countKey: TextView   = itemView.findViewById(R.id.tvAttCountKey)

        // بطاقة IO
        val io: View             = itemView.findViewById(R.id.cardAttIo)
        val ioIcon: ImageView    = itemView.findViewById(R.id.ivAttIoIcon)
        val ioTitle: TextView    = itemView.findViewById(R.id.tvAttIoTitle)

        // شريط الدوام (الرسم في AttendanceRibbonView)
        val legendSched: TextView   = itemView.findViewById(R.id.tvAttLegendSched)
        val legendPresence: TextView = itemView.findViewById(R.id.tvAttLegendPresence)
        val ribbon: AttendanceRibbonView = itemView.findViewById(R.id.ribbonAtt)
        val rules: View             = itemView.findViewById(R.id.llAttRules)

        // رحلة الفترات
        val sv: NestedScrollView     = itemView.findViewById(R.id.svAttPeriods)
        val line: View               = itemView.findViewById(R.id.vAttTimelineLine)
        // Period rows are appended here on every bindDay. bindLoading, bindDay and showState each
        // clear this list first, so a recycled holder never keeps another day's rows.
        val list: LinearLayout       = itemView.findViewById(R.id.llAttPeriods)

        // حالة عامة (تحميل / بلا حضور / خطأ) — تُستخدم بدل بطاقة الجدول
        val state: View          = itemView.findViewById(R.id.llAttState)
        // The skeleton is visible only in the loading state. showState hides it and shows the icon
        // box instead.
        val skeleton: View       = itemView.findViewById(R.id.llAttSkeleton)
        val stateIconBox: FrameLayout = itemView.findViewById(R.id.flAttStateIcon)
        val stateIcon: ImageView = itemView.findViewById(R.id.ivAttStateIcon)
        val stateText: TextView  = itemView.findViewById(R.id.tvAttState)
        val retry: TextView      = itemView.findViewById(R.id.btnAttRetry)

        // التاريخ الذي تُمثّله البطاقة
        var boundDate: String = ""
    }

    /** خلفية بلون وزوايا مستديرة (نصف القطر بالبكسل). */
    private fun roundedBackground(color: Int, radiusPx: Int) =
        GradientDrawable().apply { cornerRadius = radiusPx.toFloat(); setColor(color) }

    /**
     * Sets the text, the chip drawable and the text colour, and forces the chip visible. It never
     * hides a chip, so a chip stays hidden unless a branch of bindDay calls this function for it.
     */
    private fun styleChip(chipRes: Int, colorRes: Int, tv: TextView, text: String) {
        tv.text = text
        tv.setBackgroundResource(chipRes)
        tv.setTextColor(ctx.getColor(colorRes))
        tv.visibility = View.VISIBLE
    }

    // ───────────────────── مساعدات الوقت والمدة ─────────────────────

    companion object {
        /**
         * Position CENTER maps to today. With COUNT pages, positions 0..3999 cover 2000 days back
         * and 1999 days ahead.
         */
        const val CENTER = 2000
        const val COUNT  = 4000

        /** يُحوّل عدد الساعات إلى نص عربي: "ساعة" / "ساعتان" / "3 ساعات" / "11 ساعة". */
        fun formatHours(h: Int): String = when (h) {
            // 1 and 2 use the singular and dual words with no digit. 3..10 use the plural with the
            // number. 0 and 11 or more use the singular with the number, for example 11 → "11
            // ساعة".
            1 -> "ساعة"
            2 -> "ساعتان"
            else -> "$h ${if (h in 3..10) "ساعات" else "ساعة"}"
        }

        /** يُحوّل الدقائق إلى نص عربي: "دقيقة" / "دقيقتان" / "5 دقائق". */
        fun formatMinutes(m: Int): String = when (m) {
            1 -> "دقيقة"
            2 -> "دقيقتان"
            else -> "$m ${if (m in 3..10) "دقائق" else "دقيقة"}"
        }

        /** يُحوّل مدة بالدقائق إلى نص عربي مُفصَّل.
         *  120 → "ساعتان"
         *  662 → "11 ساعة ودقيقتان"
         *  45  → "45 دقيقة"
         *  0   → "0 دقيقة" */
        fun formatDuration(totalMinutes: Int?): String {
            // Null and non-positive values stop here, so formatMinutes is never called with 0 from
            // this path.
            if (totalMinutes == null || totalMinutes <= 0) return "0 دقيقة"
            // For example, 75 gives h = 1 and m = 15, which formats as "ساعة و15 دقيقة".
            val h = totalMinutes / 60
            val m = totalMinutes % 60
            return when {
                h > 0 && m > 0 -> "${formatHours(h)} و${formatMinutes(m)}"
                h > 0          -> formatHours(h)
                else           -> formatMinutes(m)
            }
        }

        /** يُحوّل "HH:mm" أو "HH:mm:ss" إلى صيغة 12 ساعة "hh:mm" بأرقام إنجليزية
         *  (بلا ص/م)؛ ويُرجع النص كما هو إن تعذّر تحليله. */
        fun formatClock(s: String?): String {
            // Input that cannot be parsed is returned unchanged, and null becomes an empty string.
            val total = parseMinutes(s) ?: return s ?: ""
            // Hour 0 and hour 12 both map to 12. For example, "13:05" → 785 minutes → 1 → "01:05",
            // and "00:30" → "12:30". No AM/PM marker is added, so morning and afternoon times can
            // look the same.
            val h12 = ((total / 60) % 12).let { if (it == 0) 12 else it }
            val m = total % 60
            return String.format(Locale.ENGLISH, "%02d:%02d", h12, m)
        }

        /** يُحوّل "HH:mm" أو "HH:mm:ss" إلى دقائق منذ منتصف الليل. */
        fun parseMinutes(s: String?): Int? {
            // Seconds are ignored and there is no range check. For example, "08:30:15" → 510, and
            // "25:70" → 1570. Only the whole string is trimmed, not each part.
            if (s.isNullOrBlank()) return null
            val parts = s.trim().split(":")
            if (parts.size < 2) return null
            val h = parts[0].toIntOrNull() ?: return null
            val m = parts[1].toIntOrNull() ?: return null
            return h * 60 + m
        }

        fun minutesBetween(start: String?, end: String?): Int? {
            val s = parseMinutes(start) ?: return null
            val e = parseMinutes(end)   ?: return null
            // Returns null unless end is strictly after start. Equal times and spans past
            // midnight, such as 23:00→01:00, therefore give null rather than a negative number or
            // a wrap-around value.
            return if (e > s) e - s else null
        }
    }

    // ───────────────────── حساب فهرس اليوم ─────────────────────
    // الموضع 2000 (CENTER) = اليوم
    fun dateKey(pos: Int): String {
        // Uses the same offset arithmetic as onBindViewHolder. For example, pos 2001 → tomorrow's
        // "yyyy-MM-dd".
        val c = Calendar.getInstance()
        c.add(Calendar.DATE, pos - CENTER)
        return sdf.format(c.time)
    }

    /**
     * This is the inverse of dateKey. A date two days after today returns CENTER + 2 = 2002.
     */
    fun dayIndex(date: String): Int {
        val cal    = Calendar.getInstance()
        val target = sdf.parse(date) ?: Date()
        cal.time   = target
        val today  = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY,0); today.set(Calendar.MINUTE,0)
        today.set(Calendar.SECOND,0);      today.set(Calendar.MILLISECOND,0)
        cal.set(Calendar.HOUR_OF_DAY,0); cal.set(Calendar.MINUTE,0)
        cal.set(Calendar.SECOND,0);      cal.set(Calendar.MILLISECOND,0)
        // Both calendars are truncated to midnight, so the time of day never affects the result.
        // Rounding absorbs days that are an hour shorter or longer than 24 h.
        val diffDays = ((cal.timeInMillis - today.timeInMillis) / (1000.0 * 60 * 60 * 24)).roundToInt()
        return CENTER + diffDays
    }

    // ───────────────────── حالة التحميل ─────────────────────
    /** يُظهر هيكل التحميل ثم يطلب حضور اليوم من الخادم؛ الرد يُعالَج في AttendanceDayCallback. */
    fun bindLoading(h: AttendanceViewHolder, date: String) {
        // Replaces the total with "…" and hides the progress bar and stats until data arrives.
        showStatusText(h, "…")
        h.io.visibility  = View.GONE
        h.list.removeAllViews()
        // Clears the ribbon and passes no "now" marker, so a recycled card does not show the
        // previous day's bars while loading.
        h.ribbon.setData(emptyList<AttendanceRibbonView.Segment>(), emptyList<AttendanceRibbonView.Bar>(), null)
        // Loading uses the same state panel as showState but with the skeleton, small muted text
        // and no icon or retry. Each path sets the visibility, text size and colour it needs.
        h.state.visibility      = View.VISIBLE
        h.skeleton.visibility   = View.VISIBLE
        h.stateIconBox.visibility = View.GONE
        h.retry.visibility      = View.GONE
        h.stateText.text        = "جارٍ التحميل…"
        h.stateText.setTextColor(ctx.getColor(R.color.ink_muted))
        h.stateText.textSize    = 11.5f

        // The request runs asynchronously. Every bind and every retry sends a new request for this
        // holder, tagged with the date it was made for.
        ApiClient.apiService.getAttendanceToday(userId = userId, date = date, role = role)
            .enqueue(AttendanceDayCallback(h, date, this))
    }

    /** يضع نصاً مكان إجمالي الداخل ويخفي شريط التقدم والإحصاءات. */
    private fun showStatusText(h: AttendanceViewHolder, text: String) {
        // Only the header area is changed here. Callers decide the visibility of state and io
        // themselves.
        h.inside.text = text
        h.prog.visibility     = View.GONE
        h.progCap.visibility  = View.GONE
        h.stats.visibility     = View.GONE
    }

    /** يبني البطاقة المكتملة ليوم الدوام: الإجمالي والشريط ورحلة الفترات. */
    fun bindDay(
        h: AttendanceViewHolder,
        record: AttendanceRecord?,
        date: String,
        role: String?
    ) {
        // Rows are appended below, so any rows from an earlier bind of this holder are removed
        // first.
        h.list.removeAllViews()

        // هل البطاقة لليوم الحالي؟ (لمؤشر "الآن" على الشريط)
        val isTodayPos = date == sdf.format(Date())
        // String?.equals tolerates a null role and returns false for it, so a null role gets the
        // masculine wording.
        val isFemale = role.equals("female", ignoreCase = true)

        // بلا بصمة دخول ولا كتل ⇒ حالة "لا حضور".
        val hasAnyPunch = record?.firstPunch?.isNullOrBlank() == false
        val blocks = record?.blocks ?: emptyList()
        // The card shows "no attendance" only when there is neither a punch nor any block.
        // Scheduled blocks without punches still get the full card, with empty rows.
        if (!hasAnyPunch && blocks.isEmpty()) {
            showStatusText(h, "—")
            showState(h, R.drawable.att_ic_door,
                      AttendanceTheme.accent(ctx),
                      AttendanceTheme.accentSoft(ctx),
                      "لا حضور اليوم", null)
            return
        }

        // Hides the state panel that bindLoading showed.
        h.state.visibility    = View.GONE
        h.io.visibility       = View.VISIBLE
        val firstPunch = record?.firstPunch?.takeIf { it.isNotBlank() }

        // ───── تعبئة رحلة الفترات ─────
        val periods = mutableListOf<PeriodItem>()
        val insideMinutes: Int?
        if (blocks.isEmpty()) {
            // بلا جدول: فترة واحدة من أول دخول إلى آخر بصمة.
            val lastPunch = record?.lastPunch?.takeIf { it.isNotBlank() && it != firstPunch }
            // For example, a first punch at 08:00 and a last punch at 14:30 give 390.
            val mins = minutesBetween(firstPunch, lastPunch)
            insideMinutes = mins
            periods += PeriodItem(firstPunch, lastPunch, mins, open = false, noExit = false,
                kind = PeriodKind.NO_SCHEDULE, block = null, sessionNo = 0,
                firstOfBlock = true, rejected = false, rejectedSession = null)
        } else {
            // With blocks present, the total comes from the server's insideMinutes, and null
            // becomes 0, not the sum of the periods.
            insideMinutes = record?.insideMinutes ?: 0
            // schedIndex counts scheduled blocks in order and is used only when a block's no is
            // not positive. For example, blocks [scheduled no=0, outside, scheduled no=0] get
            // session numbers 1, 0 and 2.
            var schedIndex = 0
            blocks.forEach { b ->
                val kind = if (b.isScheduled) PeriodKind.SCHED else PeriodKind.OUTSIDE
                val sessNo = if (b.isScheduled) {
                    schedIndex += 1
                    if (b.no > 0) b.no else schedIndex
                } else 0
                // كتلة بلا فترات ⇒ صفّ واحد بلا أوقات.
                val bps = b.periods ?: emptyList()
                // A block without periods still produces one row, so a scheduled session with no
                // punches stays visible.
                if (bps.isEmpty()) {
                    periods += PeriodItem(null, null, null, open = false, noExit = false, kind = kind,
                        block = b, sessionNo = sessNo, firstOfBlock = true,
                        rejected = b.isRejected, rejectedSession = b.rejectedSession)
                } else {
                    // Only index 0 is marked firstOfBlock. A period is rejected if its block or
                    // the period itself is rejected, and the period's rejectedSession takes
                    // precedence over the block's.
                    bps.forEachIndexed { i, ap ->
                        periods += PeriodItem(ap.`in`, ap.out, ap.minutes, ap.open, ap.noExit,
                            kind = kind, block = b, sessionNo = sessNo,
                            firstOfBlock = i == 0,
                            rejected = b.isRejected || ap.rejected,
                            rejectedSession = ap.rejectedSession ?: b.rejectedSession)
                    }
                }
            }
        }
        // When blocks exist, the total is always formatted, so 0 shows as "0 دقيقة". Only the
        // no-schedule case without a duration shows "—".
        h.inside.text = if ((insideMinutes != null && insideMinutes > 0) ||
                            blocks.isNotEmpty()) formatDuration(insideMinutes)
                        else "—"

        // مجموع دقائق الدوام المجدول، ونسبة الداخل منه.
        val schedTotal = blocks.filter { it.isScheduled }.sumOf {
            // For example, blocks 08:00–12:00 and 13:00–15:00 give 240 + 120 = 360. A block whose
            // start or end cannot be parsed adds 0.
            val s = parseMinutes(it.start)      ?: return@sumOf 0
            // The block's end value is parsed as the end clock. End before start counts
            // as 0 rather than subtracting.
            val e = parseMinutes(it.end) ?: return@sumOf 0
            (e - s).coerceAtLeast(0)
        }
        if (schedTotal > 0) {
            // Truncates and then clamps to 0..100. For example, 270/360 → 75%, 1/3 of the schedule
            // → 33%, and 400/360 → 111 → 100%.
            val inM = insideMinutes ?: 0
            val pctShown = ((inM * 100.0f) / schedTotal).toInt()
                .coerceIn(0, 100)
            h.prog.visibility      = View.VISIBLE
            h.progCap.visibility   = View.VISIBLE
            (h.progFill.layoutParams as LinearLayout.LayoutParams).weight = pctShown.toFloat()
            (h.progRest.layoutParams as LinearLayout.LayoutParams).weight = (100 - pctShown).toFloat()
            // Editing layoutParams fields in place does not trigger a layout pass by itself, so
            // one is requested here.
            h.progFill.requestLayout()
            h.sched.text = "من ${formatDuration(schedTotal)} في دوامك"
            h.pct.text   = "$pctShown%"
        } else {
            h.prog.visibility    = View.GONE
            h.progCap.visibility = View.GONE
        }

        // Stats are shown whenever the full card is built, including the no-schedule case.
        h.stats.visibility = View.VISIBLE
        // أول دخول وآخر بصمة، وعدد الفترات ذات الدخول.
        h.first.text      = if (firstPunch != null) formatClock(firstPunch) else "—"
        // The last time comes from the record's lastPunch, not from the last row's exit.
        h.last.text       = record?.lastPunch?.takeIf { it.isNotBlank() }?.let { formatClock(it) } ?: "—"
        // Counts rows that have an entry time, so placeholder rows for empty blocks are excluded.
        // For example, one empty block plus a block with three periods → 3.
        val entryCount = periods.count { !it.inn.isNullOrBlank() }
        h.count.text      = entryCount.toString()
        // "فترة" لواحدة و"فترات" لغيرها.
        h.countKey.text = if (entryCount == 1) "فترة" else "فترات"
        // دقيقة "الآن" — لليوم الحالي فقط.
        val nowMin: Int? = if (isTodayPos) {
            val now = Calendar.getInstance()
            now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        } else null
        // مواقيت الدوام الرسمية: كل كتلة مجدولة قطعةٌ على الشريط.
        val schedSegs = blocks.filter { it.isScheduled }.mapNotNull { b ->
            val st = parseMinutes(b.start) ?: return@mapNotNull null
            val en = parseMinutes(b.end) ?: return@mapNotNull null
            AttendanceRibbonView.Segment(st, en)
        }
        // قطع الحضور: كل فترة بدخول قطعةٌ على الشريط.
        val presenceBars = periods.mapNotNull { p ->
            val st = parseMinutes(p.inn) ?: return@mapNotNull null
            // ما ليس مجدولاً مقبولاً يُرسَم بنمط OFF.
            val rejectedStyle = p.kind != PeriodKind.SCHED || p.rejected
            // The open case is checked before noExit, so a period with both flags is drawn as
            // open.
            when {
                p.open -> {
                    // On today's card, once the current time is past the entry, the bar runs to
                    // now. Otherwise it is 15 minutes long, extended to the block end if that is
                    // later. For example, an open entry at 08:00 on a past day in a block ending
                    // at 12:00 → 08:00–12:00, and with no block → 08:00–08:15.
                    val now = if (isTodayPos && nowMin != null && nowMin > st) nowMin
                    else (st + 15).coerceAtLeast(parseMinutes(p.block?.end) ?: 0)
                    AttendanceRibbonView.Bar(st, now, if (rejectedStyle) AttendanceRibbonView.BarKind.OFF
                                                      else AttendanceRibbonView.BarKind.OPEN)
                }
                p.noExit -> {
                    // بلا خروج ⇒ تنتهي القطعة عند نهاية الكتلة، أو بعد 30 دقيقة.
                    val rules = p.block
                    // The block end is used only when it falls after the entry. For example, an
                    // entry at 09:00 with no block → 09:00–09:30. The MISSING style is used even
                    // for rejected periods.
                    val end = parseMinutes(rules?.end)?.takeIf { it > st } ?: (st + 30)
                    AttendanceRibbonView.Bar(st, end, AttendanceRibbonView.BarKind.MISSING)
                }
                else   -> {
                    // An exit earlier than the entry is ignored. The fallback is entry + minutes,
                    // or entry + 5. For example, an entry at 09:00 with no exit and 40 minutes →
                    // 09:40.
                    val en = parseMinutes(p.out)?.takeIf { it >= st } ?: (st + (p.minutes ?: 5))
                    AttendanceRibbonView.Bar(st, en, if (rejectedStyle) AttendanceRibbonView.BarKind.OFF
                                                     else AttendanceRibbonView.BarKind.PRESENT)
                }
            }
        }
        // The "now" marker is passed only for today's card.
        h.ribbon.setData(schedSegs, presenceBars,
            if (isTodayPos) nowMin else null)

        // مفتاح الشريط يظهر مع الجدول المجدول فقط، وشرح القواعد عند وجود حالة أو رفض.
        h.legendSched.visibility = if (schedSegs.isNotEmpty()) View.VISIBLE else View.GONE
        // The rules explanation appears if any block has a check status or is rejected, or if any
        // period is rejected.
        val hasRuleStory = blocks.any { it.checkStatus != null || it.isRejected } ||
                            periods.any { it.rejected }
        h.rules.visibility = if (hasRuleStory) View.VISIBLE else View.GONE

        // ───────────────────── بناء صفوف الرحلة ─────────────────────
        for (p in periods) {
            // A fresh row is inflated for every period with no parent, so layout params are set
            // explicitly. Every visibility and chip set below starts from the layout's defaults.
            val row = LayoutInflater.from(ctx)
                .inflate(R.layout.item_attendance_period, null, false)
            row.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // لون عقدة الصفّ: أحمر لمن لم يخرج أو لكتلة مرفوضة، لون السمة للمفتوحة،
            // ذهبي لما ليس مجدولاً مقبولاً، أخضر للمجدولة بدخول، ورمادي بلا دخول.
            val accent = AttendanceTheme.accent(ctx)
            // This local flag is narrower than p.rejected: it means a scheduled block whose
            // checkStatus is "rejected". It drives the red node and the hidden-punches case.
            val rejected = p.kind == PeriodKind.SCHED &&
                p.block?.checkStatus.equals("rejected", ignoreCase = true)
            // Branches are checked in order. For example, an open outside-schedule period is drawn
            // in the accent colour because open is tested before gold. A scheduled period with
            // p.rejected set but no "rejected" status is drawn gold.
            val nodeColor = when {
                p.noExit || rejected -> ctx.getColor(R.color.att_bad_fill)
                p.open -> accent
                !(p.kind == PeriodKind.SCHED && !p.rejected) -> ctx.getColor(R.color.att_gold_fill)
                !p.inn.isNullOrBlank() -> ctx.getColor(R.color.att_ok)
                else -> ctx.getColor(R.color.ink_faint)
            }
            // العقدة ثلاث طبقات: دائرة ملوّنة، ثم حلقة بلون السطح، ثم نواة ملوّنة.
            val donut = ViewHelper.createColoredShape(GradientDrawable.OVAL, nodeColor)
            val stoneBg = ViewHelper.createShape(GradientDrawable.OVAL).apply {
                setColor(ctx.getColor(R.color.surface))
            }
            val stone = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(nodeColor)
            }
            // Layer 1 is inset by the ring width and layer 2 by the punch inset. The result is a
            // coloured outer ring, a surface-coloured gap, and a coloured core.
            row.findViewById<View>(R.id.vAttDot).background =
                LayerDrawable(arrayOf(donut, stoneBg, stone)).also { ld ->
                    val ring = 1.5f.dp   // سمك الحلقة الخارجية
                    val punch = 4.5f.dp  // إزاحة النواة
                    ld.setLayerInset(1, ring, ring, ring, ring)
                    ld.setLayerInset(2, punch, punch, punch, punch)
                }

            // كتلة مرفوضة بلا دخول: تُخفى البصمات ويظهر نص الرفض.
            if (rejected && p.inn.isNullOrBlank()) {
                row.findViewById<View>(R.id.llAttPunches).visibility = View.GONE
                row.findViewById<TextView>(R.id.tvAttRejected).visibility = View.VISIBLE
            }
            row.findViewById<TextView>(R.id.tvAttIn).text =
                p.inn?.takeIf { it.isNotBlank() }?.let { formatClock(it) } ?: "—"
            val out = row.findViewById<TextView>(R.id.tvAttOut)
            when {
                // An open period shows "الآن" as its exit. This branch comes first, so noExit is
                // ignored for open periods.
                p.open   -> { out.text = "الآن"; out.setTextColor(accent) }
                // خروج مفقود ⇒ "؟".
                p.noExit -> { out.text = "؟"; out.setTextColor(ctx.getColor(R.color.att_bad)) }
                else     -> out.text = p.out?.takeIf { it.isNotBlank() }?.let { formatClock(it) } ?: "—"
            }

            val tvSession = row.findViewById<TextView>(R.id.tvAttSession)
            val tvStatus  = row.findViewById<TextView>(R.id.tvAttStatus)
            val tvStatus2 = row.findViewById<TextView>(R.id.tvAttStatus2)
            val b = p.block
            when (p.kind) {
                PeriodKind.SCHED -> {
                    val n     = p.sessionNo
                    val start = formatClock(b?.start)
                    val end   = formatClock(b?.end)
                    // For example, session 1 from 08:00 to 13:00 reads "دوامك 1 · 08:00–01:00"
                    // because formatClock uses a 12-hour clock without AM/PM.
                    tvSession.text = "دوامك $n · $start–$end"
                    // بطاقة حالة الكتلة على فترتها الأولى فقط.
                    if (p.firstOfBlock) {
                        // Only "late", "rejected" and "on_time", in any letter case, produce a
                        // chip. Any other status or null leaves tvStatus as the layout had it.
                        when (b?.checkStatus?.lowercase(Locale.ENGLISH)) {
                            "late" -> {
                                // A missing or non-positive lateMinutes shows plain "متأخر" with
                                // no number.
                                val late = b?.lateMinutes?.takeIf { it > 0 }
                                styleChip(R.drawable.att_chip_late, R.color.att_gold, tvStatus,
                                    if (late != null) "متأخر $late د" else "متأخر")
                            }
                            "rejected" -> styleChip(R.drawable.att_chip_bad, R.color.att_bad, tvStatus, "غير مقبولة")
                            "on_time"  -> styleChip(R.drawable.att_chip_ok, R.color.att_ok, tvStatus, "في الوقت")
                        }
                    }
                    // مواد الكتلة تظهر تحت فترتها الأولى فقط.
                    b?.subjects?.takeIf { it.isNotBlank() && p.firstOfBlock }?.let { subjects ->
                        val tvSubjects = row.findViewById<TextView>(R.id.tvAttSubjects)
                        tvSubjects.text = subjects
                        tvSubjects.visibility = View.VISIBLE
                    }
                }
                // Every outside-schedule row gets the gold chip. A rejected one also gets a red
                // second chip.
                PeriodKind.OUTSIDE -> {
                    tvSession.visibility = View.GONE
                    styleChip(R.drawable.att_chip_late, R.color.att_gold, tvStatus, "خارج الجدول")
                    if (p.rejected) {
                        // رقم الدوام يُذكَر فقط إن طابق كتلة مجدولة.
                        val n = p.rejectedSession?.trim()?.toIntOrNull()
                            ?.takeIf { s -> blocks.any { it.isScheduled && it.no == s } }
                        val txt = if (n != null) "بعد 30 د من دوامك $n" else "بعد 30 د من الدوام"
                        styleChip(R.drawable.att_chip_bad, R.color.att_bad, tvStatus2, txt)
                    }
                }
                // No-schedule rows carry no session line, only the gold chip.
                PeriodKind.NO_SCHEDULE -> {
                    tvSession.visibility = View.GONE
                    styleChip(R.drawable.att_chip_late, R.color.att_gold, tvStatus, "بصمات بلا دوام مجدول")
                }
            }
            // شريحة الحالة: "ما زال في الداخل" / "لم يسجّل خروجه"، وإلا المدّة.
            val chip  = row.findViewById<LinearLayout>(R.id.llAttStateChip)
            val chipT = row.findViewById<TextView>(R.id.tvAttStateChip)
            // The open, noExit and duration branches are exclusive in that order, matching the
            // exit text above.
            if (p.open) {
                chip.visibility = View.VISIBLE
                chip.background = roundedBackground(AttendanceTheme.accentSoft(ctx), 11f.dp)
                chipT.text = if (isFemale) "ما زالت في الداخل" else "ما زال في الداخل"
                chipT.setTextColor(accent)
                // نقطة تنبض بلون السمة.
                val dot = row.findViewById<View>(R.id.vAttPulse)
                dot.visibility = View.VISIBLE
                dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(accent) }
                // Fades between full and quarter opacity every 800 ms, reversing forever. The
                // animation runs on a newly inflated view, so there is no earlier animation on it
                // to cancel.
                dot.startAnimation(AlphaAnimation(1f, 0.25f).apply {
                    duration = 800; repeatMode = Animation.REVERSE; repeatCount = Animation.INFINITE
                })
            } else if (p.noExit) {
                chip.visibility = View.VISIBLE
                // mutate() gives this view its own drawable state, so changing the corner radius
                // does not alter other views using the same chip resource.
                chip.setBackgroundResource(R.drawable.att_chip_bad)
                (chip.background.mutate() as? GradientDrawable)
                    ?.cornerRadius = 11f.dp.toFloat()
                chipT.text = if (isFemale) "لم تسجّل خروجها" else "لم يسجّل خروجه"
                chipT.setTextColor(ctx.getColor(R.color.att_bad))
                val qm = row.findViewById<ImageView>(R.id.ivAttStateIcon)
                qm.visibility = View.VISIBLE
                qm.imageTintList = ColorStateList
                    .valueOf(ctx.getColor(R.color.att_bad))
            } else {
                // المدّة: من الخادم إن وُجدت، وإلا من الدخول والخروج.
                val duration = p.minutes?.takeIf { it > 0 } ?: minutesBetween(p.inn, p.out)
                if (duration != null && duration > 0) {
                    val durEl = row.findViewById<TextView>(R.id.tvAttDuration)
                    // For example, 135 → "2 س 15 د", 60 → "1 س", and 45 → "45 د". The long form
                    // from formatDuration is used for the accessibility description.
                    val hoursPart   = duration / 60
                    val minutesPart = duration % 60
                    durEl.text = when {
                        hoursPart > 0 && minutesPart > 0 -> "$hoursPart س $minutesPart د"
                        hoursPart > 0                    -> "$hoursPart س"
                        else                             -> "$minutesPart د"
                    }
                    durEl.visibility = View.VISIBLE
                    durEl.contentDescription = "المدّة ${formatDuration(duration)}"
                }
            }

            h.list.addView(row)
        }
        // خط الرحلة لا يُرسَم لصفّ واحد.
        h.line.visibility = if (periods.size > 1) View.VISIBLE else View.GONE
        // Posting waits until the new rows are laid out, then scrolls to the top, so a recycled
        // scroll view does not keep a previous offset.
        h.sv.post { h.sv.fullScroll(View.FOCUS_UP) }
    }

    /** تعذّر الاتصال — حالة خطأ مع زر إعادة المحاولة. */
    fun showOffline(h: AttendanceViewHolder, date: String) {
        // Passing the date enables the retry button for this same day.
        showStatusText(h, "—")
        showState(h, R.drawable.att_ic_offline,
                  ctx.getColor(R.color.att_bad),
                  ctx.getColor(R.color.att_bad_soft),
                  "تعذّر الاتصال بالخادم", date)
    }

    /** حالة موحَّدة (بلا حضور/خطأ) تحلّ محلّ بطاقة الجدول؛
     *  retryDate غير null يُظهر زر إعادة المحاولة. */
    private fun showState(
        h: AttendanceViewHolder,
        iconRes: Int,
        tintColor: Int,
        bgColor: Int,
        message: String,
        retryDate: String?
    ) {
        // Hides the IO card and the rows, and shows the icon box instead of the skeleton. It also
        // resets the text size and colour that bindLoading changed.
        h.io.visibility       = View.GONE
        h.list.removeAllViews()
        h.state.visibility      = View.VISIBLE
        h.skeleton.visibility   = View.GONE
        h.stateIconBox.visibility = View.VISIBLE
        h.stateIconBox.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(bgColor) }
        h.stateIcon.setImageResource(iconRes)
        h.stateIcon.imageTintList = ColorStateList.valueOf(tintColor)
        h.stateText.text          = message
        h.stateText.setTextColor(ctx.getColor(R.color.ink))
        h.stateText.textSize      = 14f
        if (retryDate != null) {
            h.retry.visibility = View.VISIBLE
            // Retry rebinds the same holder with the same date, which restarts the loading state
            // and sends a new request.
            h.retry.setOnClickListener { bindLoading(h, retryDate) }
        } else {
            h.retry.visibility = View.GONE
        }
    }

    /** مستطيل صغير لمفتاح الشريط؛ hollow يضيف إطاراً متقطّعاً. */
    private fun makeLegendDrawable(color: Int, strokeColor: Int, hollow: Boolean) =
        GradientDrawable().apply {
            cornerRadius = 3f.dp.toFloat()
            setColor(color)
            if (hollow) setStroke(1f.dp, strokeColor, 2f.dp.toFloat(), 1.5f.dp.toFloat())
            // Bounds are set here because setCompoundDrawablesRelative uses the drawable's own
            // bounds rather than its intrinsic size.
            setBounds(0, 0, 10f.dp, 6f.dp)
        }

    /**
     * Converts to pixels by truncation. For example, 1.5 at density 2.75 → 4.
     */
    private val Float.dp: Int
        get() = (this * ctx.resources.displayMetrics.density).toInt()

    /**
     * The page count is fixed, so every position maps to a date through its offset from CENTER.
     */
    override fun getItemCount() = COUNT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceViewHolder {
        // Each card fills the whole RecyclerView, so one day is shown at a time.
        val view = LayoutInflater.from(ctx).inflate(R.layout.item_attendance_card, parent, false)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        val h = AttendanceViewHolder(view)
        // عناصر البطاقة تأخذ ألوان سمة الحضور.
        val accent = AttendanceTheme.accent(ctx)
        h.week.setTextColor(accent)
        h.pct.setTextColor(accent)
        h.ioTitle.setTextColor(accent)
        h.ioIcon.imageTintList = ColorStateList.valueOf(accent)
        h.progFill.background = roundedBackground(AttendanceTheme.accentFill(ctx), 4f.dp)
        // رموز مفتاح الشريط: الدوام المجدول بإطار متقطّع، والحضور مُصمَت.
        h.legendSched.setCompoundDrawablesRelative(makeLegendDrawable(AttendanceTheme.accentSoft(ctx), accent,
            hollow = true), null, null, null)
        h.legendPresence.setCompoundDrawablesRelative(makeLegendDrawable(
            ctx.getColor(R.color.att_ok_fill), 0, hollow = false), null, null, null)
        h.retry.background    = roundedBackground(AttendanceTheme.accentFill(ctx), 22f.dp)
        // When onDateTap is null, tapping the date area does nothing.
        h.dateArea.setOnClickListener { onDateTap?.invoke() }
        return h
    }

    override fun onBindViewHolder(h: AttendanceViewHolder, pos: Int) {
        // Uses the same offset as dateKey, so position CENTER is today, and the local Calendar is
        // reused for the header fields.
        val cal    = Calendar.getInstance()
        cal.add(Calendar.DATE, pos - CENTER)
        val date   = sdf.format(cal.time)
        h.boundDate = date

        val todayStr  = sdf.format(Date())
        val isToday   = date == todayStr
        h.num.text    = cal.get(Calendar.DAY_OF_MONTH).toString()
        h.week.text   = weekFmt.format(cal.time)
        h.fullDate.text = fullFmt.format(cal.time)
        h.diff.text   = RelativeDayFormatter.relativeLabel(date)

        // Today's relative-day label gets the gold pill, and every other day gets the neutral
        // track colour.
        if (isToday) {
            h.diff.background = roundedBackground(ctx.getColor(R.color.att_gold_fill), 11f.dp)
            h.diff.setTextColor(ctx.getColor(R.color.att_on_gold))
        } else {
            h.diff.background = roundedBackground(ctx.getColor(R.color.att_track), 11f.dp)
            h.diff.setTextColor(ctx.getColor(R.color.ink_muted))
        }

        onDateBound?.invoke(date)

        // كل بطاقة تجلب يومها عند ربطها.
        bindLoading(h, date)
    }
}
