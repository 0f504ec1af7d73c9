/*
 * Shows the signed-in user's subjects as a vertical list of tappable cards inside a
 * pull-to-refresh scroller. The view is created first, then onViewCreated and each pull call
 * loadSubjects. loadSubjects runs the request in the background and hands the result to render or
 * showMessage. The swipe and list fields are the shared view references the callbacks use, and
 * both are cleared when the view is destroyed.
 */
package com.welvilin.resalaty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ActionDispatcher
import unnamed.ApiResult
import unnamed.SubjectData

/**
 * "موادي الدراسية" tab of the home shells: the user's subjects (get_subjects), one card per subject
 * with its teacher and material count. Tapping a card opens the subject's materials.
 */
class MaterialsFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so a late network callback finds null and
     * leaves the views alone.
     */
    private var swipe: SwipeRefreshLayout? = null
    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val column = ScheduleViews.createColumn(ctx).apply {
            setPadding(ScheduleViews.toPx(16, ctx), ScheduleViews.toPx(12, ctx),
                ScheduleViews.toPx(16, ctx), ScheduleViews.toPx(130, ctx))
        }
        // The padded column is the one that render and showMessage fill.
        list = column
        val scroll = NestedScrollView(ctx).apply {
            isFillViewport = true
            addView(column)
        }
        return SwipeRefreshLayout(ctx).apply {
            addView(scroll)
            // Pulling down reruns the same request as the first load.
            setOnRefreshListener { loadSubjects() }
            swipe = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadSubjects()
    }

    override fun onDestroyView() {
        swipe = null
        list = null
        super.onDestroyView()
    }

    /**
     * Sends the stored user id and role, falling back to 0 and "student" when they are missing.
     */
    fun loadSubjects() {
        val sp = requireContext().getSharedPreferences("AppSession", android.content.Context.MODE_PRIVATE)
        swipe?.isRefreshing = true
        ApiClient.apiService.getSubjects(userId = sp.getInt("USER_ID", 0), role = sp.getString("USER_ROLE", "student") ?: "student")
            .enqueue(object : Callback<ApiResult> {
                override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                    // The response can arrive after the fragment is detached, and
                    // requireContext-style view work would then fail.
                    if (!isAdded) return
                    swipe?.isRefreshing = false
                    val body = response.body()
                    // A missing body or any status other than "success" shows the load error and
                    // keeps the current list.
                    if (body?.status != "success") {
                        showMessage("تعذّر تحميل المواد")
                        return
                    }
                    // Null data is treated as an empty list, so the user sees the no-materials
                    // message.
                    render(body.data.orEmpty())
                }

                override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                    if (!isAdded) return
                    swipe?.isRefreshing = false
                    showMessage("فشل الاتصال")
                }
            })
    }

    private fun showMessage(text: String) {
        val ctx = context ?: return
        val column = list ?: return
        // A message is added only to an empty column, so a failed refresh keeps cards that are
        // already shown.
        if (column.childCount > 0) return
        column.addView(ScheduleViews.createTextView(ctx, text, 13f, ctx.getColor(R.color.ink_muted), false),
            ScheduleViews.rowParams(ScheduleViews.toPx(24, ctx)))
    }

    private fun render(subjects: List<SubjectData>) {
        val ctx = context ?: return
        val column = list ?: return
        // Cleared first, so the empty-list message passes showMessage's empty-column check.
        column.removeAllViews()
        if (subjects.isEmpty()) {
            showMessage("لا توجد مواد متاحة")
            return
        }
        val ink = ctx.getColor(R.color.ink)
        val inkMuted = ctx.getColor(R.color.ink_muted)
        for (subject in subjects) {
            val card = ScheduleViews.createColumn(ctx).apply {
                background = ScheduleViews.createCardBackground(ctx)
                val pad = ScheduleViews.toPx(14, ctx)
                setPadding(pad, pad, pad, pad)
                // The tag carries the SubjectData that handleViewClick reads back.
                tag = subject
                setOnClickListener { v -> ActionDispatcher(this@MaterialsFragment, 22, v).invoke() }
            }
            card.addView(ScheduleViews.createTextView(ctx,
                LessonTextUtilsKt.cleanSubjectName(subject.subjectName), 15f, ink, true))
            // A null teacher is dropped, so a teacher "T" with 3 materials gives "T · 3 ملف", and
            // no teacher gives "3 ملف".
            val meta = listOfNotNull(subject.teacherName, "${subject.materialsCount} ملف").joinToString(" · ")
            card.addView(ScheduleViews.createTextView(ctx, meta, 12f, inkMuted, false))
            column.addView(card, ScheduleViews.rowParams(ScheduleViews.toPx(10, ctx)))
        }
    }

    companion object {
        /** A tapped subject card (its tag holds the SubjectData) opens that subject's materials. */
        @JvmStatic
        fun handleViewClick(fragment: MaterialsFragment, view: View) {
            // A view without a SubjectData tag is ignored.
            val subject = view.tag as? SubjectData ?: return
            ActionDispatcher(fragment, 21, subject).invoke()
        }
    }
}
