package com.welvilin.resalaty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import unnamed.ActionDispatcher

/**
 * Exams tab of the family (team) home: today's exams of the children. The header, the list and
 * the team_quizzes request are built by ActionDispatcher branch 13 into this tab's column, on
 * creation and on every return to the tab.
 */
class ExamsFragment : Fragment() {

    private var column: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val pad = (16 * ctx.resources.displayMetrics.density).toInt()
        val body = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad * 8)
        }
        column = body
        return NestedScrollView(ctx).apply {
            isFillViewport = true
            addView(body)
        }
    }

    override fun onResume() {
        super.onResume()
        column?.let { ActionDispatcher(this, 13, it).invoke() }
    }

    override fun onDestroyView() {
        column = null
        super.onDestroyView()
    }
}
