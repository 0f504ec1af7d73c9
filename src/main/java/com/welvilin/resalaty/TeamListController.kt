/*
 * Shows the team's students as a searchable list of rows on the attendance screen. The constructor
 * shows the teachers row when TeamSession reports a team manager; otherwise it relabels the total
 * as children. It also wires the search box to a SearchTextWatcher. loadTeamOverview hands the
 * server reply to TeamLoadCallback. applyFilter redraws the rows from the stored full list. The
 * companion's static accessors let outside code read the activity, root and list, replace the list
 * and trigger a student click.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.studntapp.ChildInfo
import unnamed.SearchTextWatcher
import unnamed.TeamSession
import unnamed.TeamStudent
import unnamed.VibratorHelper

class TeamListController(private val activity: FamilyAttendanceActivity, private val root: View) {

    /**
     * Unfiltered list that every filter starts from; it stays empty until setAll replaces it, so
     * filtering before then shows the no-students message.
     */
    private var all: List<TeamStudent> = emptyList()

    init {
        if (!TeamSession.isTeamManager(activity)) {
            val label = root.findViewById<TextView>(R.id.tvTeamTotalLabel)
            label.setText("الأبناء")
        } else {
            val actions = root.findViewById<View>(R.id.rowTeamTeachers)
            actions.setVisibility(View.VISIBLE)
            actions.setOnClickListener { openTeamTeachers() }
        }
        root.findViewById<EditText>(R.id.etTeamSearch)
            .addTextChangedListener(SearchTextWatcher( this))
    }

    fun showEmpty(msg: String) {
        val area = root.findViewById<View>(R.id.teamRows)
        area.setVisibility(View.GONE)
        val tv = root.findViewById<TextView>(R.id.tvTeamEmpty)
        tv.setText(msg)
        tv.setVisibility(View.VISIBLE)
    }

    fun loadTeamOverview() {
        val prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // Missing preference values fall back to empty strings, so the request is still sent
        // without a device id or phone.
        ApiClient.getApiService().teamOverview(
            deviceId = prefs.getString("DEVICE_ID", "") ?: "",
            parentPhone = prefs.getString("USER_PHONE", "") ?: "").enqueue(TeamLoadCallback(this))
    }

    fun applyFilter(rawQuery: String) {
        // Matching is a case-sensitive substring test on the trimmed query, and a null name counts
        // as empty; for example "  Ali " matches "Ali Hassan" but not "ali", and a blank query
        // keeps every student.
        val q = rawQuery.trim()
        val list = if (q.isEmpty()) all else all.filter {
            (it.name ?: "").contains(q)
        }
        val area = root.findViewById<LinearLayout>(R.id.teamRows)
        // Old rows are cleared on each call so repeated searches don't stack rows.
        area.removeAllViews()

        if (list.isEmpty()) {
            // An empty full list and a query with no match get different messages.
            showEmpty(if (all.isEmpty()) "لا طلاب بعد" else "لا نتائج")
            return
        }
        root.findViewById<View>(R.id.tvTeamEmpty).setVisibility(View.GONE)
        area.setVisibility(View.VISIBLE)

        val inflater = LayoutInflater.from(activity)
        for ((index, s) in list.withIndex()) {
            val row = inflater.inflate(R.layout.item_team_student, area, false)
            AvatarLoader.showAvatar(activity, s.image,
                row.findViewById<View>(R.id.ivTeamKid) as ImageView)
            row.findViewById<TextView>(R.id.tvTeamKidName).setText(s.name ?: "")

            // Only the exact value "female" picks feminine wording; null or any other gender uses
            // the masculine form.
            val fem = s.gender == "female"
            // A status other than present, absent or later, including null, falls to the
            // no-school-day text in the muted colour.
            val (st, stCol) = when (s.status) {
                "present" ->
                    (if (fem) "حاضرة" else "حاضر") to R.color.success_green
                "absent" ->
                    (if (fem) "غائبة" else "غائب") to R.color.error_red
                "later" ->
                    (if (fem) "لم يبدأ دوامها" else "لم يبدأ دوامه") to R.color.ink_muted
                else ->
                    "لا دوام اليوم" to R.color.ink_muted
            }
            val status = row.findViewById<TextView>(R.id.tvTeamKidStatus)
            status.setText(st)
            status.setTextColor(activity.getColor(stCol))

            val sub = row.findViewById<TextView>(R.id.tvTeamKidSub)
            val firstIn = s.firstIn ?: ""
            // The arrival line appears only for a present student with a non-blank first entry
            // time; otherwise it is cleared and hidden, so no text is left in the row.
            if (s.status == "present" && firstIn.isNotBlank()) {
                sub.setText(if (fem) "دخلت $firstIn" else "دخل $firstIn")
                sub.setVisibility(View.VISIBLE)
            } else {
                sub.setText("")
                sub.setVisibility(View.GONE)
            }

            row.setOnClickListener { openStudent(s) }
            area.addView(row)
            // Separators go only between rows, not after the last one, so three students give two
            // one-pixel lines.
            if (index < list.size - 1) {
                val sep = View(activity)
                sep.setBackgroundColor(activity.getColor(R.color.line))
                sep.setLayoutParams(
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1
                    )
                )
                area.addView(sep)
            }
        }
    }

    /** Switches to the tapped student's account. */
    private fun openStudent(s: TeamStudent) {
        VibratorHelper.vibrate(activity)
        AccountSwitcher2.switchToAccount(
            activity,
            ChildInfo(
                name = s.name,
                id = s.id,
                image = s.image,
                gender = s.gender
            )
        )
    }

    /** Opens the team's teachers screen. */
    private fun openTeamTeachers() {
        VibratorHelper.vibrate(activity)
        activity.startActivity(Intent(activity, TeamTeachersActivity::class.java))
    }

    companion object {
        // Read and written by TeamLoadCallback when a reply arrives.
        @JvmStatic
        fun getActivity(c: TeamListController): FamilyAttendanceActivity = c.activity

        @JvmStatic
        fun getRoot(c: TeamListController): View = c.root

        @JvmStatic
        fun getAll(c: TeamListController): List<TeamStudent> = c.all

        @JvmStatic
        fun setAll(c: TeamListController, list: List<TeamStudent>) {
            c.all = list
        }

        /** A student row's click: opens that student's account. */
        @JvmStatic
        fun onStudentClicked(c: TeamListController, s: TeamStudent) {
            // Gives outside callers access to the private openStudent.
            c.openStudent(s)
        }
    }
}
