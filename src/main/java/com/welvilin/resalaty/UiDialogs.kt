package com.welvilin.resalaty

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.DecisionClickListener
import unnamed.LoadingDialog
import java.util.WeakHashMap

/**
 * The app's dialogs, built in code as bottom sheets (confirms, messages, inputs, choices, action
 * sheets), plus the small view helpers they share (dp, colours, rounded backgrounds, buttons).
 */
object UiDialogs {

    /** One row of an action sheet or popup menu; a danger row is drawn in red. */
    data class MenuItem(val icon: Int, val title: String, val subtitle: String? = null, val danger: Boolean = false)

    /** A sheet being built: add views to [root], then show [dialog]. */
    class SheetHolder(val dialog: BottomSheetDialog, val root: LinearLayout) {
        val content: LinearLayout get() = root
    }

    /** Listeners set by bindSwitchRow, so setCheckedQuietly can mute them. */
    private val switchListeners = WeakHashMap<CompoundButton, CompoundButton.OnCheckedChangeListener>()

    @JvmStatic
    fun dp(value: Int, context: Context): Int = (value * context.resources.displayMetrics.density).toInt()

    /**
     * Bottom margin of a view floating over the screen's bottom edge: the navigation bar's height
     * (0 before the root has insets) plus 16dp.
     */
    @JvmStatic
    fun bottomInset(context: Context, root: View): Int {
        val insets = ViewCompat.getRootWindowInsets(root)
        val bars = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        return bars + dp(16, context)
    }

    /** The theme's colorPrimary; a context without a themed colour gets the palette's accent. */
    @JvmStatic
    fun getPrimaryColor(context: Context): Int {
        val tv = TypedValue()
        val found = context.theme.resolveAttribute(R.attr.colorPrimary, tv, true)
        return if (found && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) tv.data
        else ActivityLocaleHelper.getAccentColor(context)
    }

    @JvmStatic
    fun createRoundedBackground(radius: Float, fillColor: Int, strokeColor: Int, strokeWidth: Int): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = radius
            setColor(fillColor)
            if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
        }

    @JvmStatic
    fun createRoundedBackground(radius: Int, fillColor: Int, strokeColor: Int, strokeWidth: Int): GradientDrawable =
        createRoundedBackground(radius.toFloat(), fillColor, strokeColor, strokeWidth)

    @JvmStatic
    fun createRoundedBackgroundNoStroke(fillColor: Int, radius: Float): GradientDrawable =
        createRoundedBackground(radius, fillColor, 0, 0)

    @JvmStatic
    fun createRoundedBackgroundNoStroke(fillColor: Int, radius: Int): GradientDrawable =
        createRoundedBackground(radius.toFloat(), fillColor, 0, 0)

    /** Text led by an icon of sizeDp, both in color; icon 0 gives the text alone. */
    @JvmStatic
    fun iconText(context: Context, icon: Int, text: String, color: Int, sizeDp: Int): CharSequence {
        val out = SpannableStringBuilder()
        val drawable = if (icon != 0) context.getDrawable(icon)?.mutate() else null
        if (drawable != null) {
            val size = dp(sizeDp, context)
            drawable.setBounds(0, 0, size, size)
            drawable.setTint(color)
            out.append("\u00A0", ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            out.append("  ")
        }
        return out.append(text)
    }

    /** A full-width filled button. */
    @JvmStatic
    fun createButton(color: Int, onClick: () -> Unit, context: Context, label: String): TextView =
        TextView(context).apply {
            text = label
            textSize = 15f
            gravity = Gravity.CENTER
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(context.getColor(R.color.white))
            minHeight = dp(48, context)
            setPadding(dp(16, context), 0, dp(16, context), 0)
            background = createRoundedBackground(dp(14, context).toFloat(), color, 0, 0)
            setOnClickListener { onClick() }
        }

    /** A bottom sheet with an empty right-to-left column; expanded opens it at full height. */
    @JvmStatic
    fun createSheet(context: Context, expanded: Boolean): SheetHolder {
        val dialog = BottomSheetDialog(context)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(dp(20, context), dp(10, context), dp(20, context), dp(20, context))
            setBackgroundColor(context.getColor(R.color.surface))
        }
        dialog.setContentView(ScrollView(context).apply { addView(root) })
        if (expanded) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.behavior.skipCollapsed = true
        }
        return SheetHolder(dialog, root)
    }

    /** Drag handle (withHandle), then an icon in a tinted circle, the title and the subtitle. */
    @JvmStatic
    fun addSheetHeader(context: Context, root: ViewGroup, icon: Int, color: Int, title: String?, subtitle: String?, withHandle: Boolean) {
        if (withHandle) {
            root.addView(View(context).apply {
                background = createRoundedBackground(dp(2, context).toFloat(), context.getColor(R.color.line), 0, 0)
            }, LinearLayout.LayoutParams(dp(40, context), dp(4, context)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                bottomMargin = dp(14, context)
            })
        }
        if (icon != 0) {
            val circle = FrameLayout(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor((color and 0x00FFFFFF) or 0x26000000)
                }
            }
            circle.addView(ImageView(context).apply {
                setImageResource(icon)
                imageTintList = ColorStateList.valueOf(color)
            }, FrameLayout.LayoutParams(dp(24, context), dp(24, context), Gravity.CENTER))
            root.addView(circle, LinearLayout.LayoutParams(dp(48, context), dp(48, context)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                bottomMargin = dp(10, context)
            })
        }
        if (!title.isNullOrEmpty()) root.addView(label(context, title, 17f, R.color.ink, true).apply { gravity = Gravity.CENTER })
        if (!subtitle.isNullOrEmpty()) {
            root.addView(label(context, subtitle, 13.5f, R.color.ink_muted, false).apply { gravity = Gravity.CENTER },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(4, context) })
        }
    }

    private fun label(context: Context, text: CharSequence, size: Float, colorRes: Int, bold: Boolean) =
        TextView(context).apply {
            this.text = text
            textSize = size
            setTextColor(context.getColor(colorRes))
            if (bold) setTypeface(typeface, Typeface.BOLD)
        }

    /** A plain text button, as used for the second choice of a dialog. */
    private fun textButton(context: Context, text: String, colorRes: Int, onClick: () -> Unit) =
        label(context, text, 14.5f, colorRes, true).apply {
            gravity = Gravity.CENTER
            minHeight = dp(46, context)
            setOnClickListener { onClick() }
        }

    /** The sheet's buttons; each closes the sheet, then runs its action. yes null: no positive button. */
    private fun addButtons(sheet: SheetHolder, context: Context, color: Int, yes: String?, onYes: () -> Unit, no: String?, onNo: (() -> Unit)?) {
        if (yes != null) sheet.root.addView(createButton(color, { sheet.dialog.dismiss(); onYes() }, context, yes),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(18, context) })
        if (no != null) {
            sheet.root.addView(textButton(context, no, R.color.ink_muted) { sheet.dialog.dismiss(); onNo?.invoke() },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(2, context) })
        }
    }

    @JvmStatic
    fun showConfirm(
        context: Context, title: String?, message: String?, yes: String, no: String? = null,
        icon: Int? = null, accent: Int? = null, onNo: (() -> Unit)? = null, onYes: () -> Unit
    ): Dialog {
        val color = accent?.takeIf { it != 0 } ?: getPrimaryColor(context)
        val sheet = createSheet(context, true)
        addSheetHeader(context, sheet.root, icon ?: 0, color, title, message, true)
        addButtons(sheet, context, color, yes, onYes, no ?: "إلغاء", onNo)
        sheet.dialog.show()
        return sheet.dialog
    }

    @JvmStatic
    fun showMessage(context: Context, title: String?, message: String?, icon: Int? = null, onDismiss: (() -> Unit)? = null): Dialog {
        val sheet = createSheet(context, true)
        addSheetHeader(context, sheet.root, icon ?: 0, getPrimaryColor(context), title, message, true)
        addButtons(sheet, context, getPrimaryColor(context), "حسناً", {}, null, null)
        if (onDismiss != null) sheet.dialog.setOnDismissListener { onDismiss() }
        sheet.dialog.show()
        return sheet.dialog
    }

    /**
     * One text field. inputType 0 is plain text; secondaryText adds a red second action (such as
     * delete) that runs onSecondary.
     */
    @JvmStatic
    fun showInputDialog(
        context: Context, title: String?, initial: String? = null, hint: String? = null,
        confirmText: String? = null, message: String? = null, inputType: Int = 0,
        secondaryText: String? = null, onSecondary: (() -> Unit)? = null, onOk: (String) -> Unit
    ): Dialog {
        val sheet = createSheet(context, true)
        addSheetHeader(context, sheet.root, 0, getPrimaryColor(context), title, message, true)
        val field = EditText(context).apply {
            setText(initial ?: "")
            this.hint = hint
            this.inputType = if (inputType != 0) inputType else InputType.TYPE_CLASS_TEXT
            setTextColor(context.getColor(R.color.ink))
            setHintTextColor(context.getColor(R.color.ink_faint))
            setPadding(dp(14, context), dp(10, context), dp(14, context), dp(10, context))
            background = createRoundedBackground(dp(14, context).toFloat(), context.getColor(R.color.surface_alt), 0, 0)
        }
        sheet.root.addView(field, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(14, context) })
        addButtons(sheet, context, getPrimaryColor(context), confirmText ?: "حفظ",
            { onOk(field.text.toString()) }, "إلغاء", null)
        if (secondaryText != null) {
            sheet.root.addView(textButton(context, secondaryText, R.color.error_red) { sheet.dialog.dismiss(); onSecondary?.invoke() })
        }
        sheet.dialog.show()
        return sheet.dialog
    }

    /**
     * A sheet around a caller's view with a positive button and an optional negative one. A
     * positive action that answers false (a form whose input it refused, such as DialogActionTask's
     * forms) keeps the sheet open; any other answer closes it.
     */
    @JvmStatic
    fun showCustomView(
        context: Context, view: View, positive: String, negative: String?, title: String?,
        onNegative: (() -> Unit)?, onPositive: (() -> Any?)?
    ): Dialog = showCustomView(context, view, positive, negative, title, true, onNegative, onPositive)

    @JvmStatic
    fun showCustomView(
        context: Context, view: View, positive: String, negative: String?, title: String?,
        cancelable: Boolean, onNegative: (() -> Unit)?, onPositive: (() -> Any?)?
    ): Dialog {
        val sheet = createSheet(context, true)
        addSheetHeader(context, sheet.root, 0, 0, title, null, true)
        (view.parent as? ViewGroup)?.removeView(view)
        sheet.root.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(10, context) })
        sheet.root.addView(createButton(getPrimaryColor(context), {
            if (onPositive?.invoke() != false) sheet.dialog.dismiss()
        }, context, positive), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(18, context) })
        addButtons(sheet, context, getPrimaryColor(context), null, {}, negative, onNegative)
        sheet.dialog.setCancelable(cancelable)
        sheet.dialog.show()
        return sheet.dialog
    }

    /** Rows with an icon, a title and a subtitle; a tap closes the sheet and passes the row index. */
    @JvmStatic
    fun showActionSheet(context: Context, title: String?, items: List<MenuItem>, subtitle: String?, onPick: (Int) -> Unit): Dialog {
        val sheet = createSheet(context, false)
        addSheetHeader(context, sheet.root, 0, 0, title, subtitle, true)
        items.forEachIndexed { index, item ->
            val colorRes = if (item.danger) R.color.error_red else R.color.ink
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                minimumHeight = dp(52, context)
                setOnClickListener(DecisionClickListener(sheet, onPick, index, 0))
            }
            if (item.icon != 0) {
                row.addView(ImageView(context).apply {
                    setImageResource(item.icon)
                    imageTintList = ColorStateList.valueOf(if (item.danger) context.getColor(R.color.error_red) else getPrimaryColor(context))
                }, LinearLayout.LayoutParams(dp(22, context), dp(22, context)).apply { marginEnd = dp(14, context) })
            }
            val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            texts.addView(label(context, item.title, 15f, colorRes, false))
            if (!item.subtitle.isNullOrEmpty()) texts.addView(label(context, item.subtitle, 12.5f, R.color.ink_muted, false))
            row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            sheet.root.addView(row)
        }
        sheet.dialog.show()
        return sheet.dialog
    }

    @JvmStatic
    fun showPopupMenu(anchor: View, items: List<MenuItem>, onPick: (Int) -> Unit) {
        val popup = PopupMenu(anchor.context, anchor)
        items.forEachIndexed { index, item -> popup.menu.add(0, index, index, item.title) }
        popup.setOnMenuItemClickListener { onPick(it.itemId); true }
        popup.show()
    }

    /** One choice out of labels; selected (or -1) is marked. A tap closes and passes the index. */
    @JvmStatic
    fun showSingleChoice(
        context: Context, title: String?, labels: List<String>, selected: Int = -1,
        subtitles: List<String?>? = null, message: String? = null, onSelect: (Int) -> Unit
    ): Dialog {
        val items = labels.mapIndexed { i, text ->
            MenuItem(if (i == selected) R.drawable.ic_act2_check_circle else R.drawable.ic_act2_circle, text, subtitles?.getOrNull(i))
        }
        return showActionSheet(context, title, items, message, onSelect)
    }

    /** Check boxes; the done button passes the checked flags, one per item. */
    @JvmStatic
    fun showMultiChoice(context: Context, title: String?, items: List<CharSequence>, checked: BooleanArray, onDone: (BooleanArray) -> Unit): Dialog {
        val state = checked.copyOf()
        val sheet = createSheet(context, true)
        addSheetHeader(context, sheet.root, 0, 0, title, null, true)
        items.forEachIndexed { i, text ->
            sheet.root.addView(CheckBox(context).apply {
                this.text = text
                isChecked = state[i]
                setTextColor(context.getColor(R.color.ink))
                setOnCheckedChangeListener { _, on -> state[i] = on }
            })
        }
        addButtons(sheet, context, getPrimaryColor(context), "تم", { onDone(state) }, "إلغاء", null)
        sheet.dialog.show()
        return sheet.dialog
    }

    /**
     * Draws [row] as item [index] of a check list: a ticked or empty circle for checked[index], then
     * [text]. A tap handler flips the flag and calls this again to redraw the row.
     */
    @JvmStatic
    fun bindCheckRow(row: LinearLayout, checked: BooleanArray, index: Int, context: Context, text: String) {
        val on = checked[index]
        row.removeAllViews()
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.addView(ImageView(context).apply {
            setImageResource(if (on) R.drawable.ic_act2_check_circle else R.drawable.ic_act2_circle)
            imageTintList = ColorStateList.valueOf(if (on) getPrimaryColor(context) else context.getColor(R.color.ink))
        }, LinearLayout.LayoutParams(dp(22, context), dp(22, context)))
        row.addView(label(context, text, 15f, R.color.ink, on),
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(12, context) })
        row.isSelected = on
    }

    /** A shown spinner with a line of text; the caller dismisses it. */
    @JvmStatic
    @JvmOverloads
    fun showProgress(context: Context, text: String = "يرجى الانتظار…", cancelable: Boolean = true): LoadingDialog =
        LoadingDialog(context, text).apply {
            setCancelable(cancelable)
            show()
        }

    /** The switch reports every change to onChange; a tap on row toggles it too. */
    @JvmStatic
    fun bindSwitchRow(sw: CompoundButton, row: View?, onChange: (Boolean) -> Unit) {
        val listener = CompoundButton.OnCheckedChangeListener { _, on -> onChange(on) }
        switchListeners[sw] = listener
        sw.setOnCheckedChangeListener(listener)
        row?.setOnClickListener { sw.toggle() }
    }

    /** Sets the switch without telling its bindSwitchRow listener, e.g. to undo a failed save. */
    @JvmStatic
    fun setCheckedQuietly(sw: CompoundButton, checked: Boolean) {
        sw.setOnCheckedChangeListener(null)
        sw.isChecked = checked
        sw.setOnCheckedChangeListener(switchListeners[sw])
    }
}
