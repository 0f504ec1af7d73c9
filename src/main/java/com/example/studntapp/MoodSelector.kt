/*
 * Shows five tappable emoji faces in a row, each above a label, and records the pick as a rating
 * from 1 to 5. A tap anywhere in a cell calls select. select scales the chosen face up and fades
 * it from grayscale to full colour, and draws every other face grayscale. applySaturation does all
 * the recolouring through a ColorMatrix on a hardware layer.
 */
package com.example.studntapp

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

// ── Mood Face Selector ─────────────────────────────────────────────────────
class MoodSelector(ctx: Context) : LinearLayout(ctx) {

    /**
     * Stays 0 until the first tap, then holds the 1-based position; for example, tapping the third
     * face gives 3.
     */
    var rating = 0; private set
    private val faces  = listOf("😠","🙁","😐","😁","🤩")
    private val names  = listOf("سيء","ضعيف","متوسط","جيد","ممتاز")
    private val items  = mutableListOf<TextView>()
    private var colorAnimator: android.animation.ValueAnimator? = null

    private fun applySaturation(tv: TextView, sat: Float) {
        val cm = android.graphics.ColorMatrix().also { it.setSaturation(sat) }
        val p  = android.graphics.Paint().also { it.colorFilter = android.graphics.ColorMatrixColorFilter(cm) }
        // The layer paint's filter recolours whatever the view draws, emoji glyphs included:
        // saturation 0 gives grayscale and 1 leaves colours unchanged.
        tv.setLayerType(View.LAYER_TYPE_HARDWARE, p)
    }

    private fun select(value: Int) {
        rating = value
        // Stops a fade still running on an earlier face, otherwise its updates would recolour that
        // face after the loop turns it grayscale.
        colorAnimator?.cancel()
        items.forEachIndexed { i, tv ->
            val chosen = i == value - 1
            tv.animate()
                .scaleX(if (chosen) 1.3f else 1f)
                .scaleY(if (chosen) 1.3f else 1f)
                .setDuration(150).start()
            if (chosen) {
                val anim = android.animation.ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 320
                    addUpdateListener { applySaturation(tv, it.animatedValue as Float) }
                    start()
                }
                colorAnimator = anim
            } else {
                applySaturation(tv, 0f)
            }
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val d = resources.displayMetrics.density
        val pad = (6 * d).toInt()

        faces.forEachIndexed { idx, face ->
            val tvFace = TextView(ctx).apply {
                text = face; textSize = 26f; gravity = Gravity.CENTER
                setOnClickListener { select(idx + 1) }
                applySaturation(this, 0f)
            }
            val tvName = TextView(ctx).apply {
                text = names[idx]; textSize = 11f; gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(ctx, R.color.ink_muted))
                setPadding(0, (3 * d).toInt(), 0, 0)
                setOnClickListener { select(idx + 1) }
            }
            val cell = LinearLayout(ctx).apply {
                orientation = VERTICAL; gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                // Zero width with weight 1 splits the row's width equally among the five cells.
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                setOnClickListener { select(idx + 1) }
                addView(tvFace); addView(tvName)
            }
            // Only face views are kept, so items[i] matches faces[i] and select's value - 1.
            items.add(tvFace)
            addView(cell)
        }
    }
}
