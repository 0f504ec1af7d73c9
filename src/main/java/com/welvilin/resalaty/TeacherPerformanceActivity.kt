/*
 * Shows a teacher's performance report with a gradient header, three period chips, pull-to-refresh
 * and a note line. The selected period is the only mutable state. Picking a different chip stores
 * it, rebuilds the chips and requests the report again. Each request reads the user id from the
 * session prefs, starts the refresh spinner and passes this activity and the swipe layout to
 * PerformanceReportCallback. The card, score-colour, score-ring and number-format helpers style
 * the results.
 */
package com.welvilin.resalaty

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Locale
import unnamed.ColorContrastUtils

class TeacherPerformanceActivity : BaseActivity() {

    val density: Float by lazy { resources.displayMetrics.density }
    val primaryColor: Int by lazy { getColor(R.color.primary) }

    private var period: String = "term"

    /**
     * Converts dp to pixels by truncating, so at density 2.75, 14.dp is 38.5, which becomes 38.
     */
    val Int.dp: Int get() = (density * this).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_perf)
        supportActionBar?.title = "أدائي حسب الشعبة"

        // The corner radii run top-left, top-right, bottom-right, bottom-left in x/y pairs, so
        // only the bottom corners are rounded, at 24dp.
        findViewById<View>(R.id.tpHero).background = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(ColorContrastUtils.blendColors(0.25f, primaryColor, getColor(R.color.ink)), primaryColor)
        ).apply { cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 24 * density, 24 * density, 24 * density, 24 * density) }

        findViewById<SwipeRefreshLayout>(R.id.swipeTp).setOnRefreshListener { loadPerformance() }
        renderPeriodTabs()
        loadPerformance()
    }

    fun renderPeriodTabs() {
        val box = findViewById<LinearLayout>(R.id.tpPeriods)
        // Clearing first stops a re-render after a period change from adding duplicate chips.
        box.removeAllViews()
        for ((key, label) in listOf("month" to "الشهر", "term" to "الفصل", "year" to "السنة")) {
            // The selected chip shows primary text on solid white, and the others show white text
            // on a white-derived fill with alpha component 46.
            val sel = key == period
            val chip = TextView(this).apply {
                text = label
                textSize = 12.5f
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
                setTextColor(if (sel) primaryColor else getColor(R.color.white))
                setPadding(14.dp, 0, 14.dp, 0)
                background = GradientDrawable().apply {
                    cornerRadius = 16 * density
                    setColor(if (sel) getColor(R.color.white) else ColorContrastUtils.setAlphaComponent(getColor(R.color.white), 46))
                }
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 32.dp)
                    .apply { marginEnd = 6.dp }
                setOnClickListener { selectPeriod(key) }
            }
            box.addView(chip)
        }
    }

    /** Builds a vertical, right-to-left rounded card with a divider outline. */
    fun createCard(): LinearLayout = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setPadding(14.dp, 12.dp, 14.dp, 12.dp)
        background = GradientDrawable().apply {
            cornerRadius = 20 * density
            setColor(getColor(R.color.surface))
            setStroke(1.dp, getColor(R.color.divider))
        }
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { topMargin = 10.dp }
    }

    fun selectPeriod(p: String) {
        // Tapping the chip that is already selected causes no rebuild and no new request.
        if (p == period) return
        period = p
        renderPeriodTabs()
        loadPerformance()
    }

    fun loadPerformance() {
        // A missing USER_ID falls back to 0, and that value is still sent in the request.
        val teacherId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0)
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipeTp)
        swipe.isRefreshing = true
        // The period sent is one of the chip keys: month, term or year.
        ApiClient.getApiService().teacherPerf(userId = teacherId, period = period).enqueue(PerformanceReportCallback(this, swipe))
    }

    fun showNote(text: String?) {
        val note = findViewById<TextView>(R.id.tvTpNote)
        note.text = text
        // Null, empty or whitespace-only text hides the note completely.
        note.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        note.background = GradientDrawable().apply { cornerRadius = 12 * density; setColor(getColor(R.color.surface_alt)) }
    }

    /**
     * Thresholds are inclusive. 85 gives green blended toward ink, 84.9 gives plain green, 60
     * gives amber, 59.9 gives red, and null gives muted ink.
     */
    fun scoreColor(score: Double?): Int {
        if (score == null) return getColor(R.color.ink_muted)
        return when {
            score >= 85 -> ColorContrastUtils.blendColors(0.2f, getColor(R.color.success_green), getColor(R.color.ink))
            score >= 75 -> getColor(R.color.success_green)
            score >= 60 -> getColor(R.color.warning_amber)
            else -> getColor(R.color.error_red)
        }
    }

    /**
     * Draws a full circular track, then a score arc that starts at twelve o'clock and sweeps
     * clockwise, with the rounded score centred inside.
     */
    class ScoreRingView(
        context: Context,
        private val score: Double?,
        private val col: Int,
        private val track: Int,
        private val ink: Int
    ) : View(context) {
        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; typeface = Typeface.DEFAULT_BOLD }

        override fun onDraw(canvas: Canvas) {
            // The stroke is 12% of the width, and the arc rect is inset by that amount so the
            // thick stroke stays inside the view. For a width of 100, the stroke is 12 and the
            // rect spans 12 to 88.
            val stroke = width * 0.12f
            val rect = RectF(stroke, stroke, width - stroke, height - stroke)
            strokePaint.strokeWidth = stroke
            strokePaint.color = track
            canvas.drawArc(rect, 0f, 360f, false, strokePaint)
            if (score != null) {
                strokePaint.color = col
                // Scores above 100 are capped at a full circle, and 3.6 degrees per point maps
                // 72.5 to a 261-degree sweep.
                canvas.drawArc(rect, -90f, (score.coerceAtMost(100.0) * 3.6).toFloat(), false, strokePaint)
            }
            textPaint.color = if (score != null) col else ink
            textPaint.textSize = height * 0.3f
            // Math.round rounds halves up, so 84.5 shows as 85. A null score shows a dash in ink
            // colour.
            val text = if (score == null) "—" else Math.round(score).toString()
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs sit vertically centred.
            canvas.drawText(text, width / 2f, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint)
        }
    }

    /**
     * Locale.US keeps a dot separator and Latin digits on any device locale. For example,
     * formatNumber(2, 3.14159) gives "3.14".
     */
    companion object {
        /** Renders a number with the given decimals; zero decimals rounds to a whole number. */
        fun formatNumber(digits: Int, value: Double): String
            = if (digits == 0) Math.round(value).toString() else java.lang.String.format(
                java.util.Locale.US, "%.${digits}f", value)
    }
}
