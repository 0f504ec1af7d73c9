/*
 * Builds parts of the dream-choosing UI: a confirm label bound to the current group selection, a
 * row of equal-width tabs rebuilt from title and item-list pairs, and a goal-options request shown
 * behind a progress dialog. selection and selected are Ref holders, so RailClickListener receives
 * the same objects the render reads, not copies of their values.
 */
package com.welvilin.resalaty

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import unnamed.GoalOptions
import unnamed.GroupInfo
import kotlin.jvm.internal.Ref
import unnamed.MiscUtils
import unnamed.RailClickListener
import kotlin.Pair

object DreamViews {
    @JvmStatic
    fun bindDreamLabel(
        selection: Ref.ObjectRef<Any?>,
        view: TextView,
        current: GoalOptions
    ) {
        val group = selection.element as GroupInfo?
        view.setText(
            if (group == null) "اختر حلمك" else MiscUtils.concat(
                "هذا حلمي: ",
                group.name
            )
        )
        // The label is enabled and fully opaque only when a group is chosen and its name differs
        // from current.goal. With no choice, or with group "A" chosen while current.goal is "A",
        // it is dimmed to 0.5 and disabled.
        view.setAlpha(if (group != null && group.name != current.goal) 1.0f else 0.5f)
        view.setEnabled(group != null && group.name != current.goal)
    }

    @JvmStatic
    fun renderTabs(
        layout: LinearLayout,
        list: ArrayList<Pair<*, *>>,
        activity: Activity,
        selected: Ref.IntRef,
        density: Float,
        selection: Ref.ObjectRef<Any?>
    ) {
        layout.removeAllViews()
        for (index in 0..<list.size) {
            val entry: Pair<*, *> = list.get(index)
            // Each pair must hold a String and a List, otherwise these casts throw
            // ClassCastException.
            val title: String = entry.first as String
            val items: List<*> = entry.second as List<*>
            val view = TextView(activity)
            view.setText(title + "  " + items.size)
            view.setTextSize(12.5f)
            view.setTypeface(view.getTypeface(), Typeface.BOLD)
            view.setGravity(Gravity.CENTER)
            view.setTextColor(
                activity.getColor(
                    if (index == selected.element) R.color.ink else R.color.ink_muted
                )
            )
            // Only the selected tab gets the rounded surface background. With density 2.0 its
            // radius is 22px, the minimum height is 72px and the start margin is 8px.
            view.setBackground(
                if (index == selected.element) UiDialogs.createRoundedBackgroundNoStroke(
                    activity.getColor(
                        R.color.surface
                    ), (11f * density).toInt()
                ) else null
            )
            view.setMinHeight((36f * density).toInt())
            view.setClickable(true)
            view.setFocusable(true)
            view.setOnClickListener(
                RailClickListener(
                    selected, index, selection, layout, list, activity, density
                )
            )
            // Width 0 with weight 1 splits the row evenly among all tabs.
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            params.setMarginStart(if (index == 0) 0 else (4f * density).toInt())
            layout.addView(view, params)
        }
    }

    fun loadGoalOptions(
        host: FragmentActivity,
        from: Int,
        to: Int,
        modal: Boolean,
        callback: Function0<Any?>
    ) {
        // The dialog is created before the request and handed to GoalOptionsCallback along with
        // the original arguments.
        val dialog = UiDialogs.showProgress(host)
        ApiClient.getApiService().goalOptions(studentId = from, itemId = to)
            .enqueue(GoalOptionsCallback(dialog, host, from, to, modal, callback))
    }
}
