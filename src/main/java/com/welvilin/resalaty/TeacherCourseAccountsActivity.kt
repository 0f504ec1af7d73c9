/*
 * Builds a teacher's course-accounts screen entirely in code from one server response. onCreate
 * paints the hero header, wires pull-to-refresh and starts loadAccounts, which requests accounts
 * for the stored user id and passes the response to CourseAccountsCallback. bindAccounts clears
 * both containers and then shows either a note alone (failure, not allowed) or three summary tiles
 * plus one card per course. Each card has a stat row, a paid-ratio bar, a money line and,
 * depending on the response-level details value, a collapsible student list. showNote is the
 * single place the note view's text, visibility and background are set.
 */
package com.welvilin.resalaty

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.text.DecimalFormat
import unnamed.ClickDispatcher3
import unnamed.ColorContrastUtils
import unnamed.CourseAccountsCallback
import unnamed.CourseAccountsResponse
import unnamed.DispatchingCallback
import unnamed.ScaledViewRunnable
import unnamed.TeacherCourseAccountsSupplier
import unnamed.ViewHelper

class TeacherCourseAccountsActivity : BaseActivity() {
    /**
     * Grouped whole numbers with no fraction digits, rounded half-even: 1234567.8 gives
     * "1,234,568" and 33.4 gives "33" (grouping symbol follows the default locale).
     */
    private val money = DecimalFormat("#,##0")
    /**
     * Both values are resolved once, on first read, by the supplier with selector 0 or 1; the
     * getters cast the result through Number, so the supplier must yield a numeric value.
     */
    private val densityDelegate = lazy(TeacherCourseAccountsSupplier(this, 0))
    private val primaryDelegate = lazy(TeacherCourseAccountsSupplier(this, 1))

    val density: Float
        get() = (densityDelegate.value as Number).toFloat()

    private val primary: Int
        get() = (primaryDelegate.value as Number).toInt()

    /**
     * Truncates toward zero: with density 2.75, dp(10) is 27.5 and becomes 27.
     */
    fun dp(i: Int): Int {
        return (density * i).toInt()
    }

    fun loadAccounts() {
        // A missing USER_ID falls back to 0, which is still sent as teacherId.
        val intExtra = getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0)
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeAccounts)
        // The spinner is turned on before the call, and the same layout object is handed to the
        // callback with the activity.
        swipeRefreshLayout.isRefreshing = true
        ApiClient.getApiService().getTeacherCourseAccounts(teacherId = intExtra).enqueue(CourseAccountsCallback(this, swipeRefreshLayout))
    }

    fun showNote(note: String?) {
        val textView = findViewById<TextView>(R.id.tvAccNote)
        // Text is set even when the view is about to be hidden, so a later visible call never
        // shows stale text.
        textView.setText(note)
        // A null or blank note hides the view entirely.
        textView.setVisibility(if (note == null || note.isBlank()) View.GONE else View.VISIBLE)
        // A fresh rounded background with 12dp corners is built on every call.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setCornerRadius(density * 12.0f)
        gradientDrawable.setColor(getColor(R.color.surface_alt))
        textView.setBackground(gradientDrawable)
    }

    fun bindAccounts(rr: CourseAccountsResponse?) {
        val linearLayout = findViewById<LinearLayout>(R.id.llCourses)
        val linearLayout2 = findViewById<LinearLayout>(R.id.accKpis)
        // Clearing first means a refresh never stacks duplicate tiles or cards, and the early
        // returns below leave both containers empty.
        linearLayout.removeAllViews()
        linearLayout2.removeAllViews()
        // A null response or any status other than "success" shows the load-error note and stops.
        if (rr == null || rr.status != "success") {
            showNote("\u062a\u0639\u0630\u0651\u0631 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u062d\u0633\u0627\u0628\u0627\u062a")
            return
        }
        // When not allowed, the server's message is shown if present, otherwise a fixed fallback.
        if (!rr.allowed) {
            var message = rr.message
            if (message == null) {
                message = "\u062d\u0633\u0627\u0628\u0627\u062a \u0627\u0644\u062f\u0648\u0631\u0627\u062a \u063a\u064a\u0631 \u0645\u062a\u0627\u062d\u0629 \u0644\u0643 \u2014 \u062a\u062f\u064a\u0631\u0647\u0627 \u0627\u0644\u0625\u062f\u0627\u0631\u0629"
            }
            showNote(message)
            return
        }
        // A null course list is treated as empty, so the tiles still render with zero courses.
        var list = rr.data
        if (list == null) {
            list = emptyList()
        }
        // Integer percentage, truncated: 7 paid of 9 students gives 700 / 9 = 77; zero students
        // gives 0 instead of dividing by zero.
        val paidCount = if (rr.totalStudents > 0) (rr.totalPaidCount * 100) / rr.totalStudents else 0
        // Three summary tiles in order: course count, total students and the paid percentage
        // followed by a suffix character.
        for (pair in listOf(Pair(list.size.toString(), "\u062f\u0648\u0631\u0627\u062a"), Pair(rr.totalStudents.toString(), "\u0637\u0627\u0644\u0628\u0627\u064b"), Pair(paidCount.toString() + "\u066a", "\u0646\u0633\u0628\u0629 \u0627\u0644\u062f\u0641\u0639"))) {
            val value = pair.first
            val label = pair.second
            val linearLayout3 = LinearLayout(this)
            linearLayout3.setOrientation(LinearLayout.VERTICAL)
            val drawable = ViewHelper.setPaddingWithBackground(linearLayout3, dp(10), dp(8), dp(10), dp(8))
            drawable.setCornerRadius(density * 14.0f)
            drawable.setColor(ColorContrastUtils.setAlphaComponent(getColor(R.color.white), 36))
            linearLayout3.setBackground(drawable)
            val textView = TextView(linearLayout3.getContext())
            ViewHelper.setTextStyle(textView, value, 18.0f, 1)
            textView.setTextColor(getColor(R.color.white))
            linearLayout3.addView(textView)
            val textView2 = TextView(linearLayout3.getContext())
            textView2.setText(label)
            textView2.setTextSize(11.0f)
            textView2.setTextColor(getColor(R.color.white))
            textView2.setAlpha(0.85f)
            // Called with weight 1, width 0 and height -2 (WRAP_CONTENT); the returned params get
            // an end margin and are used to add the tile, so the tiles split the row by weight.
            val param = ViewHelper.addViewAndCreateParams(1.0f, 0, -2, linearLayout3, textView2)
            param.setMarginEnd(dp(8))
            linearLayout2.addView(linearLayout3, param)
        }
        // With no courses the tiles stay visible, a note replaces the cards and the trailing
        // details note is never reached.
        if (list.isEmpty()) {
            showNote("\u0644\u0627 \u062f\u0648\u0631\u0627\u062a \u0641\u0639\u0651\u0627\u0644\u0629 \u0644\u0643 \u0627\u0644\u0622\u0646")
            return
        }
        for (course in list) {
            // details comes from the response, not the course; a null value is read as "none"
            // here, which suppresses every student list.
            var details = rr.details
            if (details == null) {
                details = "none"
            }
            val linearLayout4 = LinearLayout(this)
            linearLayout4.setOrientation(LinearLayout.VERTICAL)
            val drawable2 = ViewHelper.setPaddingWithBackground(linearLayout4, dp(14), dp(14), dp(14), dp(14))
            drawable2.setCornerRadius(density * 18.0f)
            drawable2.setColor(getColor(R.color.surface))
            linearLayout4.setBackground(drawable2)
            val textView3 = TextView(linearLayout4.getContext())
            textView3.setText(TagRenderer.buildTaggedText(textView3.getContext(), course.title ?: "", course.section))
            textView3.setTextSize(15.0f)
            textView3.setTypeface(textView3.getTypeface(), Typeface.BOLD)
            textView3.setTextColor(getColor(R.color.ink))
            linearLayout4.addView(textView3)
            val section = course.section ?: ""
            // Female sections use feminine labels
            var isFemale = false
            if (section.contains("\u0625\u0646\u0627\u062b") || section.contains("\u0627\u0646\u0627\u062b")) {
                isFemale = true
            }
            val linearLayout5 = LinearLayout(linearLayout4.getContext())
            linearLayout5.setOrientation(LinearLayout.HORIZONTAL)
            // Per-course stats: student count, paid count and share percent; the percent goes
            // through money, so 33.4 shows as "33".
            for (stat in listOf(Pair(course.studentsCount.toString(), if (isFemale) "\u0637\u0627\u0644\u0628\u0629" else "\u0637\u0627\u0644\u0628\u0627\u064b"), Pair(course.paidCount.toString(), if (isFemale) "\u062f\u0641\u0639\u0646" else "\u062f\u0641\u0639\u0648\u0627"), Pair(money.format(course.sharePercent) + "\u066a", "\u062d\u0635\u0651\u062a\u0643"))) {
                val value = stat.first
                val label = stat.second
                val linearLayout6 = LinearLayout(linearLayout5.getContext())
                linearLayout6.setOrientation(LinearLayout.VERTICAL)
                linearLayout6.setGravity(Gravity.CENTER)
                val drawable3 = ViewHelper.setPaddingWithBackground(linearLayout6, 0, dp(8), 0, dp(8))
                drawable3.setCornerRadius(density * 12.0f)
                drawable3.setColor(getColor(R.color.surface_alt))
                linearLayout6.setBackground(drawable3)
                val textView4 = TextView(linearLayout6.getContext())
                ViewHelper.setTextStyle(textView4, value, 15.0f, 1)
                textView4.setTextColor(getColor(R.color.ink))
                linearLayout6.addView(textView4)
                val textView5 = TextView(linearLayout6.getContext())
                textView5.setText(label)
                textView5.setTextSize(10.5f)
                textView5.setTextColor(getColor(R.color.ink_muted))
                linearLayout6.addView(textView5)
                // Width 0 with weight 1 gives the three cells equal thirds of the row.
                val linearLayoutLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                linearLayoutLayoutParams.setMarginEnd(dp(8))
                linearLayout5.addView(linearLayout6, linearLayoutLayoutParams)
            }
            val linearLayout7 = linearLayout4
            val linearLayoutLayoutParams2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            linearLayoutLayoutParams2.topMargin = dp(10)
            linearLayout7.addView(linearLayout5, linearLayoutLayoutParams2)
            // Paid ratio for the bar: 3 paid of 12 gives 0.25; zero students gives 0 instead of
            // dividing by zero.
            val f = if (course.studentsCount > 0) course.paidCount.toFloat() / course.studentsCount else 0.0f
            val frameLayout = FrameLayout(linearLayout7.getContext())
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setCornerRadius(density * 4.0f)
            gradientDrawable.setColor(getColor(R.color.surface_alt))
            frameLayout.setBackground(gradientDrawable)
            val view = View(linearLayout7.getContext())
            val gradientDrawable2 = GradientDrawable()
            gradientDrawable2.setCornerRadius(density * 4.0f)
            gradientDrawable2.setColor(getColor(R.color.success_green))
            view.setBackground(gradientDrawable2)
            // The fill starts at width 0; ScaledViewRunnable receives the fill, the track and f,
            // and posting it to the track runs it on the UI thread after the current pass rather
            // than during this build.
            frameLayout.addView(view, FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT))
            frameLayout.post(ScaledViewRunnable(view, frameLayout, f))
            val linearLayoutLayoutParams3 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8))
            linearLayoutLayoutParams3.topMargin = dp(10)
            linearLayout7.addView(frameLayout, linearLayoutLayoutParams3)
            val textView6 = TextView(linearLayout7.getContext())
            // Collected total and the teacher's share amount, both formatted with money.
            textView6.setText("\u0627\u0644\u0645\u062d\u0635\u064e\u0651\u0644 " + money.format(course.collected) + " \u00b7 \u062d\u0635\u0651\u062a\u0643 " + money.format(course.shareAmount) + " \u0644.\u0633")
            textView6.setTextSize(11.5f)
            textView6.setTextColor(getColor(R.color.ink_muted))
            val linearLayoutLayoutParams4 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            linearLayoutLayoutParams4.topMargin = dp(6)
            linearLayout7.addView(textView6, linearLayoutLayoutParams4)
            // A null student list is treated as empty, which also skips the list below.
            var students = course.students
            if (students == null) {
                students = emptyList()
            }
            // The student list is built only when details is not "none" and there are students. It
            // starts as GONE and the toggle label shows or hides it.
            if (details != "none" && !students.isEmpty()) {
                val linearLayout8 = LinearLayout(linearLayout7.getContext())
                linearLayout8.setOrientation(LinearLayout.VERTICAL)
                linearLayout8.setVisibility(View.GONE)
                for (studentInfo in students) {
                    val linearLayout9 = LinearLayout(linearLayout7.getContext())
                    linearLayout9.setOrientation(LinearLayout.HORIZONTAL)
                    linearLayout9.setGravity(Gravity.CENTER_VERTICAL)
                    linearLayout9.setPadding(0, dp(7), 0, dp(7))
                    val textView7 = TextView(linearLayout9.getContext())
                    textView7.setText(studentInfo.name ?: "")
                    textView7.setTextSize(13.0f)
                    textView7.setTextColor(getColor(R.color.ink))
                    ViewHelper.addViewWithWeight(1.0f, 0, -2, linearLayout9, textView7)
                    val status = studentInfo.status
                    val statusStyle: Pair<String, Int>
                    // Only "paid" and "partial" get their own label and color; any other status,
                    // including null, uses the unpaid label in the faint color.
                    if (status == "paid") {
                        statusStyle = Pair("\u062f\u0641\u0639", R.color.success_green)
                    } else if (status == "partial") {
                        statusStyle = Pair("\u062c\u0632\u0626\u064a", R.color.gold)
                    } else {
                        statusStyle = Pair("\u0644\u0645 \u064a\u062f\u0641\u0639", R.color.ink_faint)
                    }
                    val statusLabel = statusStyle.first
                    val statusColor = statusStyle.second
                    val textView8 = TextView(linearLayout9.getContext())
                    val amounts: String
                    // Amounts are appended only in "amounts" mode with a paid value; the total is
                    // added only when it is above 0, so paid 15000 of total 20000 shows both
                    // numbers, while total 0 shows only 15,000.
                    if (details == "amounts" && studentInfo.paid != null) {
                        val paidText = money.format(studentInfo.paid.toDouble())
                        val total = studentInfo.total
                        val totalText = if (total != null && total.toDouble() > 0.0) " \u0645\u0646 " + money.format(total.toDouble()) else ""
                        amounts = " \u00b7 " + paidText + totalText
                    } else {
                        amounts = ""
                    }
                    textView8.setText(statusLabel + amounts)
                    textView8.setTextSize(12.0f)
                    textView8.setTypeface(textView8.getTypeface(), Typeface.BOLD)
                    textView8.setTextColor(getColor(statusColor))
                    linearLayout9.addView(textView8)
                    linearLayout8.addView(linearLayout9)
                }
                val textView9 = TextView(linearLayout7.getContext())
                // The toggle label includes the number of students it reveals.
                textView9.setText("\u0639\u0631\u0636 \u0627\u0644\u0637\u0644\u0627\u0628 (" + students.size + ") \u2304")
                textView9.setTextSize(12.5f)
                textView9.setTypeface(textView9.getTypeface(), Typeface.BOLD)
                textView9.setTextColor(primary)
                textView9.setPadding(0, dp(10), 0, 0)
                // ClickDispatcher3 gets the hidden list, this label, the students and selector 4.
                textView9.setOnClickListener(ClickDispatcher3(linearLayout8, textView9, students, 4))
                linearLayout7.addView(textView9)
                linearLayout7.addView(linearLayout8, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            val linearLayoutLayoutParams5 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            linearLayoutLayoutParams5.bottomMargin = dp(12)
            // Cards are added to the course container in the order the response lists them.
            linearLayout.addView(linearLayout7, linearLayoutLayoutParams5)
        }
        // Only the exact value "none" shows the lock note; a null details value hides the note
        // here even though it hid the student lists above.
        val details2 = rr.details
        showNote(if (details2 == "none") "\ud83d\udd12 \u062a\u0641\u0627\u0635\u064a\u0644 \u062f\u0641\u0639 \u0643\u0644 \u0637\u0627\u0644\u0628 \u0644\u0627 \u062a\u0638\u0647\u0631 \u2014 \u062a\u062f\u064a\u0631\u0647\u0627 \u0627\u0644\u0625\u062f\u0627\u0631\u0629" else null)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_teacher_course_accounts)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle("\u062d\u0633\u0627\u0628\u0627\u062a \u062f\u0648\u0631\u0627\u062a\u064a")
        }
        val view = findViewById<View>(R.id.accHero)
        // Diagonal top-left to bottom-right gradient, from a 0.25 blend of primary and ink to
        // plain primary.
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(ColorContrastUtils.blendColors(0.25f, primary, getColor(R.color.ink)), primary))
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two bottom corners are rounded, at 24dp.
        gradientDrawable.setCornerRadii(floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, density * 24.0f, density * 24.0f, density * 24.0f, density * 24.0f))
        view.setBackground(gradientDrawable)
        // Pull-to-refresh is routed through DispatchingCallback with selector 19 and this
        // activity.
        findViewById<SwipeRefreshLayout>(R.id.swipeAccounts).setOnRefreshListener(DispatchingCallback(19, this))
        // The first load runs immediately, after the layout and listener are in place.
        loadAccounts()
    }
}
