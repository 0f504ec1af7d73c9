package com.example.studntapp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * The day's quizzes (a daily report's quizzes): title, subject, type, and for a graded quiz its
 * percentage with a pass (50% and up) or fail verdict. showChart shows the score bar; horizontal
 * cards are laid out side by side with a fixed width instead of filling the row.
 */
class DailyQuizzesAdapter(
    private val quizzes: List<DailyQuiz>,
    private val showChart: Boolean = false,
    private val horizontal: Boolean = false
) : RecyclerView.Adapter<DailyQuizzesAdapter.VH>() {

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.tvQuizTitle)
        val subject: TextView = v.findViewById(R.id.tvQuizSubjectName)
        val type: TextView = v.findViewById(R.id.tvQuizType)
        val percent: TextView = v.findViewById(R.id.tvQuizPercent)
        val verdict: TextView = v.findViewById(R.id.tvQuizVerdict)
        val bar: View = v.findViewById(R.id.quizBar)
        val percentColors = percent.textColors
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_daily_quiz, parent, false)
        if (horizontal) {
            // 80% of the list's width, so the next card peeks in.
            v.layoutParams = v.layoutParams.apply { width = (parent.width * 0.8f).toInt().coerceAtLeast(1) }
        }
        return VH(v)
    }

    override fun getItemCount(): Int = quizzes.size

    override fun onBindViewHolder(h: VH, position: Int) {
        val q = quizzes[position]
        h.title.text = q.title.orEmpty()
        h.subject.text = q.subjectName.orEmpty()
        h.type.text = q.typeLabel
        h.type.visibility = if (q.typeLabel.isEmpty()) View.GONE else View.VISIBLE
        if (q.isGraded) {
            val pct = q.percentage ?: 0.0
            val passed = pct >= 50.0
            val color = h.itemView.context.getColor(if (passed) R.color.exh_ok_text else R.color.exh_bad_text)
            h.percent.text = String.format(Locale.ENGLISH, "%.1f%%", pct)
            h.percent.setTextColor(color)
            h.verdict.text = if (passed) "ناجح" else "راسب"
            h.verdict.setTextColor(color)
            h.verdict.visibility = if (horizontal) View.GONE else View.VISIBLE
            h.bar.visibility = if (showChart) View.VISIBLE else View.GONE
        } else {
            // Not marked yet: no score, verdict or bar.
            h.percent.text = "بانتظار التصحيح"
            h.percent.setTextColor(h.percentColors)
            h.verdict.visibility = View.GONE
            h.bar.visibility = View.GONE
        }
    }
}
