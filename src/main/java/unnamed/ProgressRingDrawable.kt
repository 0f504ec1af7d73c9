package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A stepped progress "tower": total rounded segments stacked from the bottom of the bounds, the
 * lowest done of them white and the rest offColor. Segments are dotSize apart with corner
 * radius radius (guess at the drawing: the callers give only these five values).
 */
class ProgressRingDrawable(
    private val radius: Float,
    private val dotSize: Float,
    private val total: Int,
    private val done: Int,
    private val offColor: Int,
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var baseAlpha = 255

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (total <= 0 || b.isEmpty) return
        val segment = (b.height() - dotSize * (total - 1)) / total
        if (segment <= 0f) return
        for (i in 0 until total) {
            val bottom = b.bottom - i * (segment + dotSize)
            rect.set(b.left.toFloat(), bottom - segment, b.right.toFloat(), bottom)
            paint.color = if (i < done) Color.WHITE else offColor
            paint.alpha = paint.alpha * baseAlpha / 255
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        baseAlpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
