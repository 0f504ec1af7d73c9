/*
 * Shows a list of teacher payments in a RecyclerView, one row per item. onCreateViewHolder builds
 * each row in code and gives its two TextViews the ids android.R.id.text1 and text2, which the
 * holder then looks up. onBindViewHolder fills those views from the list item at that position.
 */
package com.example.studntapp

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat

class TeacherWithdrawalsAdapter(private val list: List<TeacherWithdrawal>) :
    RecyclerView.Adapter<TeacherWithdrawalsAdapter.WH>() {

    class WH(v: View) : RecyclerView.ViewHolder(v) {
        val tvAmount: TextView = v.findViewById(android.R.id.text1)
        val tvDateNotes: TextView = v.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WH {
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            // Padding and margin values here are raw pixels, not dp.
            setPadding(0, 15, 0, 15)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val tvAmt = TextView(parent.context).apply {
            id = android.R.id.text1
            textSize = 16f
            setTextColor(ContextCompat.getColor(parent.context, R.color.success_green))
            setTypeface(null, Typeface.BOLD)
        }
        val tvDesc = TextView(parent.context).apply {
            id = android.R.id.text2
            textSize = 13f
            setTextColor(ContextCompat.getColor(parent.context, R.color.ink_muted))
        }
        val line = View(parent.context).apply {
            // A full-width divider 2 pixels high sits below the two lines of text.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2).apply { topMargin = 15 }
            setBackgroundColor(ContextCompat.getColor(parent.context, R.color.line))
        }
        root.addView(tvAmt); root.addView(tvDesc); root.addView(line)
        return WH(root)
    }

    override fun onBindViewHolder(holder: WH, position: Int) {
        val item = list[position]
        // The amount gets digit grouping and two decimals, so 1234.5 shows as 1,234.50 between the
        // fixed prefix and the currency label.
        holder.tvAmount.text = "استلام: ${DecimalFormat("#,##0.00").format(item.amount)} ل.س"
        // A null date leaves the part before the separator empty, and a null note shows a fixed
        // fallback label instead.
        holder.tvDateNotes.text = "${item.date ?: ""} | ${item.notes ?: "دفعة من المستحقات"}"
    }

    override fun getItemCount() = list.size
}
