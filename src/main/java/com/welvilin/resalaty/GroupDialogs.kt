/*
 * Builds the dialog for creating or editing a teacher group. openGroupDialog reads the stored user
 * id, shows a progress dialog, requests that user's subject peers and hands the reply to
 * GroupLoadCallback. Given such a reply, showGroupDialog lays out name and goal fields and one
 * tappable row per peer. The same HashSet of selected peer ids is passed to every row's click
 * handler, to the save task and to applySelectionBackground, which draws each row's check box from
 * it. onSaved is a single slot on the object, so each openGroupDialog call replaces the callback
 * left by the one before.
 */
package com.welvilin.resalaty

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.util.HashSet

import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref

import unnamed.TaskSupplier
import unnamed.GroupSaveTask
import unnamed.ClickHandler8
import unnamed.TextChangeWatcher2
import unnamed.ActivityActionTask
import unnamed.TcPeersResponse
import unnamed.TcPeer
import unnamed.TcGroupResponse

object GroupDialogs {
    /**
     * Character caps passed to createEditText as InputFilter.LengthFilter limits for the name and
     * goal fields.
     */
    private val MAX_NAME = 80
    private val MAX_GOAL = 160

    /**
     * The setter is private, so only openGroupDialog can replace this callback.
     */
    var onSaved: ((Any?, Any?) -> Any?)? = null
        private set

    /**
     * The result is truncated toward zero, not rounded. For example, 14 dp at density 2.75 gives
     * 38.5, which becomes 38 px.
     */
    fun dpToPx(context: Activity, dp: Int): Int {
        return (dp * context.getResources().getDisplayMetrics().density).toInt()
    }

    fun createEditText(maxLen: Int, activity: Activity, hint: String, text: String?): EditText {
        return EditText(activity).apply {
            // A null starting text becomes an empty field, so a new group opens with blank inputs.
            setText(if (text != null) text else "")
            setHint(hint)
            setSingleLine(true)
            setInputType(android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            setTextSize(15.0f)
            setTextColor(activity.getColor(R.color.ink))
            setHintTextColor(activity.getColor(R.color.ink_faint))
            setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG)
            // LengthFilter also trims pasted text, so the field never holds more than maxLen
            // characters.
            setFilters(arrayOf(InputFilter.LengthFilter(maxLen)))
            setPadding(dpToPx(activity, 14), dpToPx(activity, 12), dpToPx(activity, 14), dpToPx(activity, 12))
            val bg = UiDialogs.createRoundedBackground(dpToPx(activity, 12).toFloat(),
                activity.getColor(R.color.surface_alt), 0, 0)
            setBackground(bg)
            // The emoji filter is installed before the text watcher is attached.
            EmojiUtils.installEmojiFilter(EmojiUtils.INSTANCE, this)
            addTextChangedListener(TextChangeWatcher2())
        }
    }

    // يبحث في شجرة العرض عن أول TextView يطابق نصّه التعبير
    fun findTextView(view: View, regex: Regex): TextView? {
        // The search is depth-first in pre-order: a view is tested before its children, and the
        // first child subtree with a match wins.
        if (view is TextView) {
            if (regex.containsMatchIn(view.text)) {
                return view
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findTextView(view.getChildAt(i), regex)
                if (found != null) {
                    return found
                }
            }
        }
        // Null is returned when no TextView in the subtree contains a match.
        return null
    }

    // يجلب زملاء الاختصاص مع مؤشر تحميل ويحتفظ بدالة onSaved
    fun openGroupDialog(activity: Activity, contextId: Int, onSaved: ((Any?, Any?) -> Any?)?) {
        // If no USER_ID has been saved in the AppSession preferences, 0 is sent as the user id.
        val userId = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0)
        val loading = UiDialogs.showProgress(activity, "لحظات…")
        // The progress dialog and the user id go to the callback along with the activity and
        // contextId.
        ApiClient.getApiService().tcPeers(userId = userId)
            .enqueue(GroupLoadCallback(loading, activity, contextId, userId))
        GroupDialogs.onSaved = onSaved
    }

    fun createLabel(activity: Activity, text: String): TextView {
        return TextView(activity).apply {
            setText(text)
            setTextSize(12.5f)
            setTextColor(activity.getColor(R.color.ink_muted))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setPadding(0, dpToPx(activity, 12), 0, dpToPx(activity, 4))
        }
    }

    // يبني نموذج إنشاء/تعديل مجموعة المدرّسين مع قائمة الأعضاء
    fun showGroupDialog(
        activity: Activity,
        contextId: Int,
        targetId: Int,
        response: TcPeersResponse,
        group: TcGroupResponse?
    ) {
        // A null peer list is treated as empty, and a null subject falls back to a generic label
        // in the texts below.
        val peers = response.peers ?: emptyList()
        val subjectName = response.subject ?: "المادة"

        val layout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

        layout.addView(createLabel(activity, "اسم المجموعة"))
        val nameInput = createEditText(MAX_NAME, activity, "مثل: قسم $subjectName", group?.name)
        layout.addView(nameInput)

        layout.addView(createLabel(activity, "الهدف (اختياري)"))
        val goalInput = createEditText(MAX_GOAL, activity, "توحيد الاختبارات ومتابعة الخطة", group?.goal)
        layout.addView(goalInput)

        layout.addView(createLabel(activity, "الأعضاء · زملاء الاختصاص"))
        // In edit mode, the starting selection is the group's saved ids. Ids that are not among
        // the current peers stay in the set.
        val selectedInit = group?.selectedIds ?: emptyList()
        val selected = HashSet<Any?>(selectedInit)

        if (peers.isEmpty()) {
            layout.addView(
                TextView(activity).apply {
                    setText("لا يوجد مدرّسٌ آخر لمادة «$subjectName» في المعهد بعد.")
                    setTextSize(13.5f)
                    setTextColor(activity.getColor(R.color.ink_muted))
                    setPadding(0, dpToPx(activity, 8), 0, dpToPx(activity, 8))
                }
            )
        }

        // في مجموعة جديدة يُختار كل الزملاء افتراضياً
        if (targetId <= 0) {
            for (t in peers) {
                selected.add(t.id)
            }
        }

        // The holder is created empty and passed to every row's click handler. Its element stays
        // null until the dialog exists and is filled in after showCustomView returns.
        val actionRef = Ref.ObjectRef<ActivityActionTask>()
        for (p in peers) {
            val row = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dpToPx(activity, 7), 0, dpToPx(activity, 7))
                isClickable = true
            }

            val check = View(activity)
            // The check box is drawn once from the selection as it stands when the rows are built.
            applySelectionBackground(selected, p, check, activity)
            row.addView(check, LinearLayout.LayoutParams(dpToPx(activity, 20), dpToPx(activity, 20)).apply {
                marginEnd = dpToPx(activity, 12)
            })

            val avatar = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            row.addView(avatar, LinearLayout.LayoutParams(dpToPx(activity, 34), dpToPx(activity, 34)).apply {
                marginEnd = dpToPx(activity, 10)
            })

            // A null or blank avatar URL is passed to Glide as null. Since the placeholder and
            // error drawable are the same, the default teacher avatar shows in that case.
            val avatarUrl = p.avatarUrl?.takeIf { !it.isBlank() }?.let { ApiClient.resolveUrlFor(ApiClient.INSTANCE, it) }
            // The application context ties the image load to the app lifecycle rather than to this
            // activity.
            Glide.with(activity.getApplicationContext())
                .load(avatarUrl)
                .placeholder(R.drawable.chat_avatar_teacher)
                .error(R.drawable.chat_avatar_teacher)
                .circleCrop()
                .into(avatar)

            val textCol = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            textCol.addView(TextView(activity).apply {
                setText(p.name)
                setTextSize(14.0f)
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                setTextColor(activity.getColor(R.color.ink))
            })
            // The subtitle line is added only when there is text, and it is cut to one ellipsized
            // line.
            if (!p.subtitle.isNullOrBlank()) {
                textCol.addView(TextView(activity).apply {
                    setText(p.subtitle)
                    setTextSize(12.0f)
                    setTextColor(activity.getColor(R.color.ink_muted))
                    setMaxLines(1)
                    setEllipsize(TextUtils.TruncateAt.END)
                })
            }
            // Width 0 with weight 1 takes the remaining row width.
            row.addView(textCol, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))

            row.setOnClickListener(ClickHandler8(selected, p, actionRef, check, activity, 5))
            layout.addView(row)
        }

        layout.addView(TextView(activity).apply {
            setText("الأعضاء من مدرّسي $subjectName وحدهم")
            setTextSize(12.0f)
            setTextColor(activity.getColor(R.color.ink_muted))
            setPadding(0, dpToPx(activity, 8), 0, 0)
        })

        // Its result is cast to String and passed to the dialog, and the same object is later
        // given to ActivityActionTask.
        val originalSelected = TaskSupplier(targetId, selected, 2)
        // The button label depends on whether targetId is above zero. The save task is wrapped in
        // a lambda that discards its return value and yields Unit.
        val d = UiDialogs.showCustomView(
            activity, layout, originalSelected.invoke() as String, null,
            if (targetId > 0) "تعديل المجموعة" else "مجموعة مدرّسين جديدة",
            null, GroupSaveTask(nameInput, selected, activity, contextId, targetId, goalInput).let { task -> { task.invoke(); Unit } }
        )
        actionRef.element = ActivityActionTask(d, 24, originalSelected)
    }

    // يضبط خلفية مربع الاختيار حسب حالة التحديد
    @JvmStatic
    fun applySelectionBackground(selected: HashSet<Any?>, p: TcPeer, view: View, activity: Activity) {
        val drawable: GradientDrawable
        // A selected peer gets a background built from the primary colour. Any other peer gets one
        // built from ink_faint and a 2 dp width. Both cases pass the same 6 dp value.
        if (selected.contains(p.id)) {
            val accent = UiDialogs.getPrimaryColor(activity)
            drawable = UiDialogs.createRoundedBackground(dpToPx(activity, 6).toFloat(), accent, 0, 0)
        } else {
            drawable = UiDialogs.createRoundedBackground(dpToPx(activity, 6).toFloat(), 0,
                activity.getColor(R.color.ink_faint), dpToPx(activity, 2))
        }
        view.setBackground(drawable)
    }
}
