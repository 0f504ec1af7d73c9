/*
 * Builds and shows modal bottom sheets that share one right-to-left look: a surface-coloured card
 * with rounded top corners, a grab handle, an optional centred title and subtitle, and pill
 * buttons. The private scaffold function creates the dialog and its vertical body. Each public
 * builder adds its own rows or buttons to that body, wires the callbacks, and then calls show
 * itself. Callers only supply labels and lambdas. Colours come from app colour resources and from
 * the theme's colorPrimary, which is resolved again on each use.
 */
package com.example.studntapp

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Themed bottom-sheet builders.
 * Every sheet shares one look: rounded card with a grab-handle, theme
 * colours, and pill-shaped buttons, laid out right-to-left.
 */
object ThemedSheet {

    /** A tappable choice row for [singleChoice]. */
    class Choice(
        val label: String,
        val selected: Boolean,
        val onPick: () -> Unit,
    )

    /** A full-width action pill for [actions]. */
    class Action(
        val label: String,
        val primary: Boolean,
        val onClick: () -> Unit,
    )

    /**
     * Converts dp to pixels and truncates toward zero. At density 2.75, dp(18) is 49.5, which
     * becomes 49 px.
     */
    private fun Context.dp(v: Int) = (v * resources.displayMetrics.density).toInt()
    private fun Context.col(id: Int) = ContextCompat.getColor(this, id)
    /**
     * Looks up colorPrimary in the activity theme with resolveRefs set to true, so references are
     * followed and tv.data holds the final colour int.
     */
    private fun Context.primary(): Int {
        val tv = TypedValue()
        theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, tv, true)
        return tv.data
    }

    /** Shared skeleton: rounded container + grab handle + optional title/subtitle. */
    private fun scaffold(
        activity: Activity,
        title: String?,
        subtitle: String?,
    ): Pair<BottomSheetDialog, LinearLayout> {
        val ctx: Context = activity
        // The body is what callers fill. It sits inside a ScrollView, so a long list or form
        // scrolls instead of overflowing the sheet.
        val body = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(ctx.dp(18), ctx.dp(12), ctx.dp(18), ctx.dp(16))
            background = GradientDrawable().apply {
                setColor(ctx.col(R.color.surface))
                val r = ctx.dp(26).toFloat()
                // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and
                // bottom-left. Only the two top corners are rounded, because the sheet rests on
                // the bottom edge of the screen.
                cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            }
        }
        // Grab handle: a 44×5 dp bar in the line colour, centred horizontally, with 12 dp of space
        // below it.
        body.addView(View(ctx).apply {
            background = GradientDrawable().apply {
                cornerRadius = ctx.dp(3).toFloat()
                setColor(ctx.col(R.color.line))
            }
            layoutParams = LinearLayout.LayoutParams(ctx.dp(44), ctx.dp(5)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                bottomMargin = ctx.dp(12)
            }
        })
        // The title is added only when it is neither null nor empty. The form builder passes null,
        // so its sheet opens directly on the caller's content.
        if (!title.isNullOrEmpty()) {
            body.addView(TextView(ctx).apply {
                text = title
                setTextColor(ctx.col(R.color.ink))
                textSize = 18f
                setTypeface(null, Typeface.BOLD)
                gravity = Gravity.CENTER
            })
        }
        if (!subtitle.isNullOrEmpty()) {
            body.addView(TextView(ctx).apply {
                text = subtitle
                setTextColor(ctx.col(R.color.ink_muted))
                textSize = 13.5f
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { topMargin = ctx.dp(3) }
            })
        }
        val dlg = BottomSheetDialog(ctx)
        // Let the sheet resize above the keyboard, keeping the keyboard hidden
        // until an input is focused.
        ScrollView(ctx).apply {
            // The ScrollView becomes the dialog's content view, and body is its only child.
            isVerticalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(body)
        }.also { dlg.setContentView(it) }
        // The window can be null here, in which case the soft-input mode is simply not set.
        dlg.window?.setSoftInputMode(
            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
        )
        // Kill the framework's default white sheet frame so the rounded body is
        // all that shows, and open fully-expanded (never a half-sheet).
        dlg.setOnShowListener {
            // The bottom-sheet container view is looked up inside the show listener, so the search
            // runs only once the dialog is showing. If it is not found, the sheet keeps its
            // default background and behaviour.
            val sheet =
                dlg.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (sheet != null) {
                sheet.setBackgroundColor(Color.TRANSPARENT)
                // Because skipCollapsed is true, dragging the sheet down dismisses it rather than
                // leaving it in a collapsed state.
                BottomSheetBehavior.from(sheet).apply {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        // Callers must add their views to body and then call show on the dialog. The show listener
        // is already attached here, so callers should not replace it.
        return dlg to body
    }

    /** Pill button: [filled] = primary action, otherwise a soft outlined pill. */
    private fun pill(ctx: Context, text: String, filled: Boolean, onClick: () -> Unit): TextView =
        TextView(ctx).apply {
            this.text = text
            textSize = 15f
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            textDirection = View.TEXT_DIRECTION_RTL
            val r = ctx.dp(16).toFloat()
            // A filled pill is solid primary with white text. An outlined pill has a static base
            // look and a pressed look that is drawn from the primary colour.
            if (filled) {
                setTextColor(Color.WHITE)
                background = GradientDrawable().apply {
                    cornerRadius = r
                    setColor(ctx.primary())
                }
            } else {
                setTextColor(ctx.col(R.color.ink))
                val base = GradientDrawable().apply {
                    cornerRadius = r
                    setColor(ctx.col(R.color.surface_alt))
                    setStroke(ctx.dp(1), ctx.col(R.color.line))
                }
                val pressed = GradientDrawable().apply {
                    cornerRadius = r
                    // This keeps the RGB of the primary colour and replaces its alpha with 0x2E,
                    // about 18% opacity. Kotlin evaluates it left to right as (primary and
                    // 0x00FFFFFF) or 0x2E000000, so 0xFF6200EE becomes 0x2E6200EE.
                    setColor(ctx.primary() and 0x00FFFFFF or 0x2E000000)
                    setStroke(ctx.dp(1), ctx.primary())
                }
                // StateListDrawable uses the first entry whose states match. The empty state set
                // matches everything, so it must come last as the fallback; otherwise the pressed
                // look would never show.
                background = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_pressed), pressed)
                    addState(intArrayOf(), base)
                }
            }
            setPadding(0, ctx.dp(14), 0, ctx.dp(14))
            setOnClickListener { onClick() }
        }

    /** A selectable list where tapping a row picks it and closes the sheet. */
    fun singleChoice(
        activity: Activity,
        title: String,
        subtitle: String? = null,
        options: List<Choice>,
    ) {
        val ctx: Context = activity
        val (dlg, body) = scaffold(activity, title, subtitle)
        val list = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = ctx.dp(12) }
        }
        options.forEach { opt ->
            list.addView(TextView(ctx).apply {
                // A filled or hollow circle glyph, padded with spaces, marks each row's selected
                // flag. Nothing stops more than one option from arriving marked as selected.
                text = (if (opt.selected) "◉    " else "◯    ") + opt.label
                setTextColor(ctx.col(R.color.ink))
                textSize = 16.5f
                gravity = Gravity.CENTER_VERTICAL
                minHeight = ctx.dp(54)
                setPadding(ctx.dp(18), ctx.dp(13), ctx.dp(18), ctx.dp(13))
                background = GradientDrawable().apply {
                    cornerRadius = ctx.dp(14).toFloat()
                    // Selected rows use the same translucent primary tint as a pressed outlined
                    // pill, and the other rows use surface_alt.
                    setColor(
                        if (opt.selected) ctx.primary() and 0x00FFFFFF or 0x2E000000
                        else ctx.col(R.color.surface_alt),
                    )
                }
                // onPick runs before the sheet closes. If the user dismisses the sheet by dragging
                // or tapping outside, no callback runs at all.
                setOnClickListener { opt.onPick(); dlg.dismiss() }
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { bottomMargin = ctx.dp(8) }
            })
        }
        body.addView(list)
        dlg.show()
    }

    /**
     * A sheet of check-rows (multi-select) with an inline Save / Cancel.
     * [onSave] receives the resulting boolean mask.
     */
    fun multiChoice(
        activity: Activity,
        title: String,
        subtitle: String? = null,
        labels: Array<String>,
        initial: BooleanArray,
        saveText: String = "حفظ",
        onSave: (BooleanArray) -> Unit,
    ) {
        val ctx: Context = activity
        val (dlg, body) = scaffold(activity, title, subtitle)
        // Rows toggle this copy, so initial stays untouched and Cancel discards every change.
        // initial must have at least as many entries as labels, because each label reads sel at
        // its own index.
        val sel = initial.copyOf()
        fun rowText(on: Boolean, label: String) = (if (on) "☑    " else "☐    ") + label
        // Each repaint assigns a new GradientDrawable rather than mutating the current one, so
        // each toggle swaps the row's whole background.
        fun TextView.paint(on: Boolean) {
            background = GradientDrawable().apply {
                cornerRadius = ctx.dp(14).toFloat()
                setColor(
                    if (on) ctx.primary() and 0x00FFFFFF or 0x2E000000
                    else ctx.col(R.color.surface_alt),
                )
            }
        }
        val list = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = ctx.dp(12) }
        }
        labels.forEachIndexed { i, day ->
            val row = TextView(ctx).apply {
                text = rowText(sel[i], day)
                setTextColor(ctx.col(R.color.ink))
                textSize = 16.5f
                gravity = Gravity.CENTER_VERTICAL
                minHeight = ctx.dp(54)
                setPadding(ctx.dp(18), ctx.dp(13), ctx.dp(18), ctx.dp(13))
                paint(sel[i])
                setOnClickListener {
                    // A tap flips only this row's flag and then refreshes its glyph and tint in
                    // place. The sheet stays open until Save or Cancel is pressed.
                    sel[i] = !sel[i]
                    text = rowText(sel[i], day) // `day` is immutable per iteration
                    paint(sel[i])
                }
            }
            list.addView(row, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply { bottomMargin = ctx.dp(8) })
        }
        body.addView(list)
        // Bottom row: primary Save + quiet Cancel, side by side.
        body.addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = ctx.dp(8) }
            // Both pills have width 0 and weight 1, so they split the row evenly. The row inherits
            // right-to-left direction from body, so Save, added first, sits on the right. onSave
            // receives sel itself, not a further copy.
            addView(
                pill(ctx, saveText, true) { onSave(sel); dlg.dismiss() },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    .apply { marginEnd = ctx.dp(8) },
            )
            // Cancel only closes the sheet, so onSave never runs and the selections in sel are
            // dropped.
            addView(
                pill(ctx, "إلغاء", false) { dlg.dismiss() },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    .apply { marginStart = ctx.dp(8) },
            )
        })
        dlg.show()
    }

    /** Stacked action pills; [onCancel] runs when the sheet closes without a pick. */
    fun actions(
        activity: Activity,
        title: String,
        message: String? = null,
        options: List<Action>,
        onCancel: (() -> Unit)? = null,
    ) {
        val ctx: Context = activity
        val (dlg, body) = scaffold(activity, title, message)
        // This flag tells the dismiss listener whether the sheet closed because of a pick or some
        // other way.
        var chosen = false
        val col = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = ctx.dp(16) }
        }
        // Every action is drawn as an outlined pill, in list order, with 10 dp between pills.
        options.forEach { a ->
            col.addView(
                pill(ctx, a.label, false) { chosen = true; a.onClick(); dlg.dismiss() },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { bottomMargin = ctx.dp(10) },
            )
        }
        body.addView(col)
        // Back presses, outside taps and drags all leave chosen false, so onCancel runs for them.
        // After a pick, only that action's onClick runs.
        dlg.setOnDismissListener { if (!chosen) onCancel?.invoke() }
        dlg.show()
    }

    /**
     * A sheet wrapping a caller-built [content] view with positive and
     * negative pills. Dismisses after [onPositive]; [onDismiss] runs
     * whenever the sheet closes.
     */
    fun form(
        activity: Activity,
        content: View,
        positiveText: String,
        onPositive: () -> Unit,
        negativeText: String = "إلغاء",
        onDismiss: (() -> Unit)? = null,
    ) {
        val ctx: Context = activity
        // With no title or subtitle, the sheet shows just the grab handle above the caller's
        // content.
        val (dlg, body) = scaffold(activity, null, null)
        // content must not already have a parent, because addView throws IllegalStateException for
        // a view that is attached elsewhere.
        body.addView(content, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ))
        body.addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = ctx.dp(14) }
            addView(
                pill(ctx, positiveText, true) { onPositive(); dlg.dismiss() },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    .apply { marginEnd = ctx.dp(8) },
            )
            addView(
                pill(ctx, negativeText, false) { dlg.dismiss() },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    .apply { marginStart = ctx.dp(8) },
            )
        })
        // onDismiss runs on every close, including after the positive pill: first onPositive, then
        // dismiss, then onDismiss. When onDismiss is null, no dismiss listener is set at all.
        onDismiss?.let { cb -> dlg.setOnDismissListener { cb() } }
        dlg.show()
    }
}
