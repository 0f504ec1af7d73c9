/*
 * Builds and repaints the views of a section picker and its upload or schedule controls, and looks
 * up upload targets for teachers. Callers share mutable state across these helpers: the selected
 * set of section ids, the views map from id to row and checkbox, and Ref boxes holding the chosen
 * time and the confirm button. addClassRow registers interactive rows in the map and paints them
 * through styleSelection. setSelectedDate stores a time and calls updateNotice, which ends in
 * updateButtonText. The button box must be filled before either label update runs, or
 * updateButtonText throws.
 */
package com.welvilin.resalaty

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashSet
import kotlin.jvm.internal.Ref
import unnamed.ClassRowClickListener
import unnamed.ClassSection
import unnamed.ColorContrastUtils
import unnamed.UploadTargetsCallback
import unnamed.ViewHelper

/**
 * Shared view-builders for the section-selection and scheduling UI
 * (each section row toggles a small round selector + a themed row highlight).
 */
 object ClassScheduleUi {

    /** Loads the upload targets for a class when the signed-in user is a teacher; otherwise reports an empty list. */
    @JvmStatic
    fun uploadTargets(
        ctx: Context,
        classId: Int,
        teacherName: String,
        startsAt: Long,
        cb: (List<*>, String?) -> Unit
    ) {
        // A missing USER_ID reads as 0 and a missing role as an empty string, so a user with no
        // saved session fails the check below.
        val s = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val uid = s.getInt("USER_ID", 0)
        if (uid > 0 && s.getString("USER_ROLE", "") == "teacher") {
            // Only a signed-in teacher reaches the network: the class id is sent as subjectId, and
            // the result reaches cb asynchronously through UploadTargetsCallback, which also
            // receives the teacher name and start time.
            ApiClient.apiService.teacherUploadTargets(
                userId = uid,
                subjectId = classId
            ).enqueue(
                UploadTargetsCallback(cb, ctx,
                    teacherName, startsAt
                )
            )
            // Returning here keeps this method from also calling cb with the empty result below.
            return
        }
        // Non-teachers get the callback synchronously, before this method returns, with an empty
        // list and a null second argument.
        cb(emptyList<Any>(), null)
    }

    /** Adds one selectable chip to a ChipGroup. */
    @JvmStatic
    fun addChip(
        chips: ChipGroup,
        ctx: Context,
        text: String,
        task: () -> Unit
    ) {
        val chip = Chip(ctx, null)
        chip.setText(text)
        chip.setOnClickListener { task() }
        chips.addView(chip)
    }

    /** Paints one class row + its round checkbox according to the current selection. */
    @JvmStatic
    fun styleSelection(
        views: HashMap<Int, Pair<LinearLayout, FrameLayout>>,
        selected: LinkedHashSet<Int>,
        ctx: Context,
        col: Int,
        soft: Int,
        d: Float,
        cid: Int
    ) {
        // Ids never put in views, such as read-only rows, are skipped, so this can be called for
        // any id.
        val pair = views[cid] ?: return
        val row = pair.first
        val circle = pair.second
        // Selection is read from the shared set at call time, so callers change selected first and
        // then call this to repaint.
        val on = selected.contains(cid)

        val rbg = GradientDrawable()
        // Sizes are dp values times density d, truncated by toInt: with d = 2.75, 14 * d = 38.5
        // becomes a 38 px radius.
        rbg.setCornerRadius((14 * d).toInt().toFloat())
        rbg.setColor(if (on) ColorContrastUtils.setAlphaComponent(col, 31) else ctx.getColor(ResourceIds.ColorRes.surface))
        // The 1 dp border truncates to 0 px when d is below 1.
        rbg.setStroke(
            (1 * d).toInt(),
            if (on) col else soft
        )
        row.setBackground(rbg)

        // Clearing first keeps repeated repaints from stacking check marks; the check is added
        // again below only when selected.
        circle.removeAllViews()
        val cbg = GradientDrawable()
        // A 7 dp radius on the 22 dp box from addClassRow gives a rounded square rather than a
        // full circle.
        cbg.setCornerRadius((7 * d).toInt().toFloat())
        if (on) {
            cbg.setColor(col)
        } else {
            cbg.setColor(Color.TRANSPARENT)
            cbg.setStroke(
                (2 * d).toInt(),
                ctx.getColor(ResourceIds.ColorRes.ink_faint)
            )
        }
        circle.setBackground(cbg)
        if (on) {
            val check = TextView(ctx)
            check.setText("✓")
            check.setTextColor(Color.WHITE)
            check.setTextSize(13f)
            check.setTypeface(check.getTypeface(), Typeface.BOLD)
            check.setGravity(Gravity.CENTER)
            circle.addView(check, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Recomputes the schedule notice, highlights the selected option, toggles the
     * date chips and the schedule line, and relabels the confirm button for the current selection.
     */
    @JvmStatic
    fun updateNotice(
        d: Float,
        col: Int,
        soft: Int,
        selectedTime: Ref.ObjectRef<String?>,
        btn: Ref.ObjectRef<TextView?>,
        ctx: Context,
        optNow: TextView,
        optSched: TextView,
        schedLabel: TextView,
        dateChips: ChipGroup,
        selected: LinkedHashSet<Int>
    ) {
        // A null selectedTime means immediate mode and non-null means scheduled, so exactly one of
        // the two options is marked active.
        val on = listOf(
            Pair(
                optNow,
                selectedTime.element == null
            ),
            Pair(
                optSched,
                selectedTime.element != null
            )
        )
        for (p in on) {
            val tv = p.first
            val active = p.second
            tv.setTextColor(if (active) col else soft)
            // The inactive option gets a null background, which removes a highlight left by an
            // earlier call.
            tv.setBackground(
                if (active) {
                    val bg = GradientDrawable()
                    bg.setCornerRadius((11 * d).toInt().toFloat())
                    bg.setColor(ctx.getColor(ResourceIds.ColorRes.surface))
                    bg
                } else {
                    null
                }
            )
        }
        dateChips.setVisibility(if (selectedTime.element != null) View.VISIBLE else View.GONE)
        schedLabel.setVisibility(if (selectedTime.element == null) View.GONE else View.VISIBLE)
        // The text is rebuilt even while the label is hidden, so formatDisplayTime also receives
        // null in immediate mode.
        schedLabel.setText("⏰ تظهر للطلاب " + ScheduleDateUtil.formatDisplayTime(selectedTime.element) + " — ويصلهم إشعارها حينها")
        // Runs last so the button label matches the mode just applied.
        updateButtonText(selected, selectedTime, btn)
    }

    /** Confirm-button label reflects the current count + schedule state. */
    @JvmStatic
    fun updateButtonText(
        selected: LinkedHashSet<Int>,
        selectedTime: Ref.ObjectRef<String?>,
        btn: Ref.ObjectRef<TextView?>
    ) {
        // n counts sections selected besides the current one, so labels show n + 1: n = 0 names
        // only this section, n = 1 uses the dual form, and n = 4 shows 5.
        val n = selected.size
        val verb = if (selectedTime.element != null) "جدولة" else "ارفع"
        // A null box is reported as an uninitialized lateinit property, so callers must store the
        // button before any selection or date change.
        val button = btn.element
            ?: throw UninitializedPropertyAccessException("lateinit property btn has not been initialized")
        // Arabic counted nouns take a plural for 3 to 10 and a singular from 11, which is why n in
        // 2..9 (3 to 10 sections) and larger n use different words.
        button.setText(
            when {
                n == 0 -> "$verb لهذه الشعبة"
                n == 1 -> "$verb إلى شعبتين"
                n in 2..9 -> "$verb إلى ${n + 1} شعب"
                else -> "$verb إلى ${n + 1} شعبة"
            }
        )
    }

    /**
     * One selectable class row: [ round checkbox ][ bold name / muted meta ][ pill ]
     * When [readOnly], renders a static, non-interactive card (filled check, no click).
     */
    @JvmStatic
    fun addClassRow(
        ctx: Context,
        views: HashMap<Int, Pair<LinearLayout, FrameLayout>>,
        d: Float,
        col: Int,
        soft: Int,
        dim: Int,
        selected: LinkedHashSet<Int>,
        accent: Int,
        selectedTime: Ref.ObjectRef<String?>,
        btn: Ref.ObjectRef<TextView?>,
        list: LinearLayout,
        section: ClassSection,
        readOnly: Boolean
    ) {
        val row = ViewHelper.alignedLayout(ctx, 0, 16)
        val rowPad = (12 * d).toInt()
        val rowPadY = (9 * d).toInt()
        row.setPadding(rowPad, rowPadY, rowPad, rowPadY)

        // ── round checkbox ──
        val box = FrameLayout(ctx)
        // The checkbox is a fixed 22 dp square; styleSelection fills it later, or the read-only
        // branch paints it directly.
        val boxSize = (22 * d).toInt()
        val boxParams = LinearLayout.LayoutParams(boxSize, boxSize)
        boxParams.setMarginEnd((10 * d).toInt())
        row.addView(box, boxParams)

        // ── name + meta ──
        val texts = ViewHelper.orientedLayout(1, ctx)
        val name = TextView(ctx)
        name.setText(section.name ?: "")
        name.setTextColor(col)
        name.setTextSize(14f)
        name.setTypeface(name.getTypeface(), Typeface.BOLD)
        texts.addView(name)
        val metaRow = LinearLayout(ctx)
        metaRow.setOrientation(LinearLayout.HORIZONTAL)
        // The meta line is drawn by TagRenderer, with an empty string in place of null details.
        TagRenderer.renderTags(metaRow, "x" + " - " + "[" + (section.details ?: "") + "]", false)
        val metaParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        metaParams.topMargin = (3 * d).toInt()
        texts.addView(metaRow, metaParams)
        // Zero width with weight 1 lets the text column take the space left by the checkbox and
        // pill, pushing the pill to the row's end.
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        // ── student-count pill ──
        val pill = TextView(ctx)
        val n = section.studentCount
        val meta = section.details ?: ""
        // Female wording is chosen when details contains either spelling; otherwise the masculine
        // forms are used.
        val fem = meta.contains("إناث") || meta.contains("اناث")
        // Words follow Arabic count agreement: own words for 1 and 2, a plural for 3 to 10 (n = 5
        // shows "5" and the plural), a singular from 11; negative counts fall to the else branch.
        pill.setText(
            when {
                n == 0 -> "لا طلاب"
                n == 1 -> if (fem) "طالبة" else "طالب"
                n == 2 -> if (fem) "طالبتان" else "طالبان"
                n in 3..10 -> "$n" + (if (fem) " طالبات" else " طلاب")
                else -> "$n" + (if (fem) " طالبة" else " طالباً")
            }
        )
        pill.setTextColor(soft)
        pill.setTextSize(11.5f)
        pill.setTypeface(pill.getTypeface(), Typeface.BOLD)
        row.addView(pill)
        val rowParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rowParams.bottomMargin = (7 * d).toInt()
        list.addView(row, rowParams)

        // Read-only rows return before being registered in views or given a click listener, so
        // styleSelection and the row listener never touch them.
        if (readOnly) {
            // read-only: static card with a filled check, not clickable
            val readBg = GradientDrawable()
            readBg.setCornerRadius((14 * d).toInt().toFloat())
            readBg.setColor(ctx.getColor(ResourceIds.ColorRes.surface_alt))
            // The four-argument setStroke draws a dashed 1 dp border in dim, with 6 dp dashes and
            // 4 dp gaps.
            readBg.setStroke((1 * d).toInt(), dim, (6 * d).toInt().toFloat(), (4 * d).toInt().toFloat())
            row.setBackground(readBg)
            val checkMark = GradientDrawable()
            // Reuses the 7 dp bottom margin as corner radius, matching the 7 dp box radius that
            // styleSelection uses.
            checkMark.setCornerRadius(rowParams.bottomMargin.toFloat())
            checkMark.setColor(ctx.getColor(ResourceIds.ColorRes.ink_faint))
            box.setBackground(checkMark)
            val check = TextView(ctx)
            check.setText("✓")
            check.setTextColor(Color.WHITE)
            check.setTextSize(13f)
            check.setTypeface(check.getTypeface(), Typeface.BOLD)
            check.setGravity(Gravity.CENTER)
            box.addView(check, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return
        }

        // A repeated section id replaces the earlier entry, so only the last row with that id is
        // repainted afterwards.
        views.put(section.id, Pair(row, box))
        // Interactive rows are painted with accent and dim, not col and soft, and show any ids
        // already in selected.
        styleSelection(views, selected, ctx, accent, dim, d, section.id)
        // The listener holds the same set, map and Ref boxes the row was built with.
        row.setOnClickListener(
            ClassRowClickListener(
                selected, section,
                views, ctx, accent, dim, d, selectedTime, btn
            )
        )
    }

    /**
     * Section header: a small bold label and an optional link action at the
     * inline end. Added to the body's container. Returns the link, if any.
     */
    @JvmStatic
    fun addSectionHeader(
        body: FormSheet.Body,
        ctx: Context,
        col: Int,
        soft: Int,
        d: Float,
        label: String?,
        link: String?,
        linkClick: () -> Unit
    ): TextView? {
        val list = body.container()
        val head = ViewHelper.alignedLayout(ctx, 0, 16)

        val lab = TextView(ctx)
        lab.setText(label)
        lab.setTextColor(col)
        lab.setTextSize(12f)
        lab.setTypeface(lab.getTypeface(), Typeface.BOLD)
        // Weight 1 on the label absorbs the free width, so the link sits at the inline end.
        head.addView(lab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        var linkView: TextView? = null
        // With no link text no view is created, linkClick is never attached and null is returned.
        if (link != null) {
            linkView = TextView(ctx)
            linkView.setText(link)
            linkView.setTextColor(soft)
            linkView.setTextSize(12.5f)
            linkView.setTypeface(linkView.getTypeface(), Typeface.BOLD)
            val lpx = (6 * d).toInt()
            val lpy = (4 * d).toInt()
            linkView.setPadding(lpx, lpy, lpx, lpy)
            linkView.setOnClickListener { linkClick() }
            head.addView(linkView)
        }

        val hp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        hp.topMargin = (14 * d).toInt()
        hp.bottomMargin = (6 * d).toInt()
        list.addView(head, hp)
        return linkView
    }

    /**
     * Stores the selected date and re-renders the notice, the option highlight
     * and the button label.
     */
    @JvmStatic
    fun setSelectedDate(
        d: Float,
        col: Int,
        soft: Int,
        selectedTime: Ref.ObjectRef<String?>,
        btn: Ref.ObjectRef<TextView?>,
        ctx: Context,
        optNow: TextView,
        optSched: TextView,
        schedLabel: TextView,
        dateChips: ChipGroup,
        cal: Calendar,
        selected: LinkedHashSet<Int>
    ) {
        // Storing a non-null formatted time switches updateNotice into scheduled mode.
        selectedTime.element = ScheduleDateUtil.formatWireTime(cal)
        // Re-renders everything from the stored value, so the date chips, label and button follow
        // the calendar choice.
        updateNotice(
            d,
            col,
            soft,
            selectedTime,
            btn,
            ctx,
            optNow,
            optSched,
            schedLabel,
            dateChips,
            selected
        )
    }
}
