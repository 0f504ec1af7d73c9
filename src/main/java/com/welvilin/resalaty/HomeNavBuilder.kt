/*
 * Builds the home screen's navigation row and the quick pills above it from the role stored in the
 * "AppSession" preferences. Teachers, parents and students each get a fixed list of Items. Each
 * Item is drawn as a clickable cell with an icon chip and a label. The attendance pill loads
 * asynchronously: a fresh tag object is set on the pill before the request, and isStillCurrent
 * later checks that tag, the activity, the user id and the role, so stale replies can be dropped.
 * The task pill is filled at once from locally stored to-dos.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.ActivityLaunchTask
import unnamed.AttendanceCallback
import unnamed.TeamSession
import unnamed.TodoStorage
import unnamed.TodoTask
import unnamed.ViewHelper

object HomeNavBuilder {

    /**
     * Fills the home navigation row with the destinations of the signed-in role
     * and sets up the quick pills above it.
     */
    fun buildNavigation(activity: BaseActivity, navContainer: LinearLayout?) {
        // With no container, nothing is built, including the pills.
        if (navContainer == null) return

        // clip the welcome card to its rounded outline
        val welcomeCard = navContainer.rootView.findViewById<View>(R.id.welcomeCard)
        welcomeCard?.clipToOutline = true

        // ── quick pills — hidden for teachers, task pill for students only ──
        val rootView = navContainer.rootView
        val pillsRow = rootView.findViewById<LinearLayout>(R.id.homePills)
        pillsRow?.let {
            val prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            // A missing or null role is treated as "student".
            val role = prefs.getString("USER_ROLE", "student") ?: "student"
            // Teachers lose the whole pills row, including attendance.
            if (role == "teacher") {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                val tvForAttend = rootView.findViewById<TextView>(R.id.pillAttend)
                val tvForTasks = rootView.findViewById<TextView>(R.id.pillTasks)
                // Parents, and any other non-teacher role, get the attendance pill but not the
                // task pill.
                if (role == "student") {
                    // task pill — today's pending to-dos, click → To-Do list
                    showTaskCount(activity, tvForTasks)
                    tvForTasks.setOnClickListener { activity.navigateTo(R.id.nav_todo) }
                } else {
                    tvForTasks.visibility = View.GONE
                }
                bindAttendancePill(activity, rootView)
                // guess: the pill beside today's attendance opens its log, keeping the home (ActivityLaunchTask mode 0).
                rootView.findViewById<View>(R.id.btnAttendanceLog)?.setOnClickListener {
                    ActivityLaunchTask(activity, Intent(activity, AttendanceLogActivity::class.java), 0).invoke()
                }
            }
        }

        // The role is read again here. Any value other than "teacher" or "parent" falls to the
        // student list.
        val role = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            .getString("USER_ROLE", "student")
        val items: List<Item> = when (role) {
            // teacher: live lectures · finances · course accounts · exams
            "teacher" -> listOf(
                Item(R.id.nav_online_lectures, R.drawable.ic_nav_lectures, "المحاضرات المباشرة", null),
                Item(R.id.nav_financials, R.drawable.ic_nav_wallet, "الحسابات المالية", null),
                Item(R.id.nav_students_payments, R.drawable.ic_nav_payments, "حسابات دوراتي", null),
                Item(R.id.nav_teacher_exams, R.drawable.ic_nav_quiz, "اختباراتي الذكية", null)
            )
            // parent: optional child location, then evaluations and statement
            "parent" -> {
                val tail = listOf(
                    Item(R.id.nav_evaluation, R.drawable.ic_nav_star, "التقييمات", null),
                    Item(R.id.nav_statement, R.drawable.ic_nav_statement, "كشف الحساب", null)
                )
                // Team managers who are parents get only the evaluations and statement items.
                val head = if (TeamSession.isTeamManager(activity)) emptyList()
                else listOf(Item(R.id.nav_child_location, R.drawable.ic_nav_location, "موقع ابني", null))
                head + tail
            }
            // student: self test · live lectures · focus session · tasks
            else -> listOf(
                Item(R.id.nav_self_test, R.drawable.ic_nav_self_test, "اختبر نفسي", null),
                Item(R.id.nav_online_lectures, R.drawable.ic_nav_lectures, "المحاضرات المباشرة", null),
                // focus has no screen of its own; it opens a sheet instead
                Item(
                    View.generateViewId(), R.drawable.ic_fx_timer, "جلسة تركيز",
                    { act ->
                        FocusBottomSheet().show(
                            act.supportFragmentManager,
                            FocusBottomSheet.TAG
                        )
                    }
                ),
                Item(R.id.nav_todo, R.drawable.ic_nav_todo, "مهامي", null)
            )
        }

        val dp = activity.resources.displayMetrics.density
        // Resolves the theme attribute to its colour int, which is used to tint every icon.
        val primary = TypedValue().apply { activity.theme.resolveAttribute(R.attr.colorPrimary, this, true) }.data
        val surface = activity.getColor(R.color.surface)
        val lineColor = activity.getColor(R.color.line)
        val stateColor = activity.getColor(R.color.ink)

        // Clearing first lets a repeated call rebuild the row instead of adding a second set of
        // cells.
        navContainer.removeAllViews()
        navContainer.visibility = View.VISIBLE

        for (item in items) {
            val cell = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                isClickable = true
                isFocusable = true
                contentDescription = item.label
                // The focus item has a generated id, so its cell never matches a real navigation
                // destination.
                id = item.navId
                // When open is set, invoke returns a non-null Unit, so navigateTo is skipped. Only
                // items with a null open navigate by navId.
                setOnClickListener { item.open?.invoke(activity) ?: activity.navigateTo(item.navId) }
            }
            val chip = FrameLayout(activity).apply {
                background = GradientDrawable().apply {
                    // The radius is truncated to whole pixels first; at a density of 2.75, 18 ×
                    // 2.75 = 49.5 becomes 49.
                    cornerRadius = (18 * dp).toInt().toFloat()
                    setColor(surface)
                    setStroke((1 * dp).toInt(), lineColor)
                }
                foreground = activity.getDrawable(
                    TypedValue().apply {
                        activity.theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
                    }.resourceId
                )
            }
            chip.addView(
                ImageView(activity).apply {
                    setImageResource(item.icon)
                    imageTintList = ColorStateList.valueOf(primary)
                },
                FrameLayout.LayoutParams((26 * dp).toInt(), (26 * dp).toInt(), Gravity.CENTER)
            )
            // The chip is a 56dp square, with its 26dp icon centred inside.
            cell.addView(chip, LinearLayout.LayoutParams((56 * dp).toInt(), (56 * dp).toInt()))
            cell.addView(
                TextView(activity).apply {
                    ViewHelper.styleText(this, item.label, 11.0f, Typeface.BOLD, stateColor)
                    gravity = Gravity.CENTER
                    maxLines = 2
                },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = (4 * dp).toInt() }
            )
            ViewHelper.addWeighted(0, -2, 1.0f, navContainer, cell)
        }

    }

    /**
     * A null open means the cell navigates to navId; a non-null open is run instead and navId only
     * serves as the cell id.
     */
    data class Item(val navId: Int, @DrawableRes val icon: Int, val label: String, val open: ((BaseActivity) -> Unit)?)

    // ── quick-pill helpers ───────────────────────────────────────────────────

    /** Attendance pill — loads today's attendance for the signed-in non-teacher account. */
    fun bindAttendancePill(activity: BaseActivity, rootView: View) {
        /**
         * A layout without the pill stops here, and no request is sent.
         */
        val tvForLive = rootView.findViewById<TextView>(R.id.pillAttend) ?: return
        val prefsScope = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val roleScope = prefsScope.getString("USER_ROLE", "student") ?: "student"
        val uidScope = prefsScope.getInt("USER_ID", 0)
        /**
         * A user id of 0 means no signed-in account, so no request is made. Teachers are skipped
         * as well.
         */
        if (roleScope != "teacher" && uidScope != 0) {
            // tag the pill so a response for an older request or another session is dropped
            val tag = Any()
            tvForLive.tag = tag
            ApiClient.apiService.getAttendanceToday(userId = uidScope, role = roleScope)
                .enqueue(AttendanceCallback(uidScope, prefsScope, tvForLive, activity, tag, roleScope))
        }
    }

    /** Attendance paints only if the SAME account+role is still active and the
     *  pill still belongs to this request (activity gone, recycled, or logged
     *  out → drop). */
    fun isStillCurrent(uid: Int, prefs: SharedPreferences, pill: TextView, activity: BaseActivity, tag: Any, role: String): Boolean {
        // Uses reference identity, so only the exact tag object from the latest bind passes. Id
        // and role are read fresh, so a logout or account switch fails the check.
        return !activity.isFinishing && !activity.isDestroyed && pill.tag === tag
                && prefs.getInt("USER_ID", 0) == uid &&
                prefs.getString("USER_ROLE", "student") == role
    }

    /** Task pill — number of tasks due today that are not done yet. */
    fun showTaskCount(activity: Context, tvCount: TextView?) {
        tvCount ?: return
        // An English locale keeps the date digits ASCII, so the string can match stored due dates
        // by plain equality.
        val todayIso = ViewHelper.formatNow(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH))
        val all = TodoStorage.loadTasks(activity).filterIsInstance<TodoTask>()
        // Only tasks due exactly today count; undone tasks from earlier days are left out.
        val pending = all.count { !it.isDone && it.dueDate == todayIso }
        tvCount.visibility = View.VISIBLE
        // The wording changes with the count: 0, 1 and 2 have their own forms; 5 falls in 3..10
        // and becomes "5 مهام اليوم"; 11 takes the last form.
        tvCount.text = when {
            pending == 0 -> "لا مهام اليوم"
            pending == 1 -> "مهمّة واحدة اليوم"
            pending == 2 -> "مهمّتان اليوم"
            pending in 3..10 -> "$pending مهام اليوم"
            else -> "$pending مهمّة اليوم"
        }
    }
}
