/*
 * Shows short messages through the application context: makeText wraps the platform toast and
 * turns null text into an empty string, while show builds a rounded white-on-colour pill whose
 * fill follows Kind and places it near the bottom centre.
 */
package com.welvilin.resalaty

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

/** The app's toasts: a plain one (makeText) and a coloured pill per [Kind] (show). */
object AppToast {

    enum class Kind { INFO, SUCCESS, ERROR }

    /** Like Toast.makeText; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    @JvmStatic
    fun makeText(context: Context, text: CharSequence?, duration: Int): Toast =
        Toast.makeText(context.applicationContext, text ?: "", duration)

    /**
     * JvmOverloads lets Java call show with only two or three arguments, so kind defaults to INFO
     * and duration to short.
     */
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, text: CharSequence?, kind: Kind = Kind.INFO, long: Boolean = false) {
        val density = context.resources.displayMetrics.density
        val fill = when (kind) {
            Kind.SUCCESS -> context.getColor(R.color.success_green)
            Kind.ERROR -> context.getColor(R.color.error_red)
            Kind.INFO -> context.getColor(R.color.ink)
        }
        val pill = TextView(context).apply {
            setText(text ?: "")
            setTextColor(context.getColor(R.color.white))
            textSize = 14f
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
            // This is 18dp at the sides and 10dp above and below; at density 3 that is 54 px and
            // 30 px.
            val h = (18 * density).toInt()
            val v = (10 * density).toInt()
            setPadding(h, v, h, v)
            background = GradientDrawable().apply {
                cornerRadius = 24 * density
                setColor(fill)
            }
        }
        @Suppress("DEPRECATION")
        Toast(context.applicationContext).apply {
            view = pill
            duration = if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            // The pill sits 72dp above the bottom edge, which is 216 px at density 3.
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, (72 * density).toInt())
        }.show()
    }
}
