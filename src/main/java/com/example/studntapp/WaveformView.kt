/*
 * Draws one vertical rounded bar per stored amplitude, centred on the view's middle line.
 * Amplitudes arrive either live, through addLiveAmp, or as a fixed set, through setStaticAmps and
 * the seeded and recorded helpers that feed it. In static mode, bars before the progress fraction
 * take progressColor, and touches move progress and report it through onSeek. Live mode turns both
 * of these off.
 */
package com.example.studntapp

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Random

class WaveformView @JvmOverloads constructor(
    context: android.content.Context, attrs: android.util.AttributeSet? = null
) : View(context, attrs) {
    private val amps = ArrayList<Float>()
    /**
     * Set by addLiveAmp and cleared by setStaticAmps. While it is true, every bar uses barColor
     * and touch input is refused.
     */
    private var liveMode = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND
    }
    private val maxLiveBars = 60

    // شريط تقدّم قابل للسحب
    var onSeek: ((Float) -> Unit)? = null
    /**
     * Clamped to 0..1 on every write, so the colour cut in onDraw never passes the last bar.
     */
    var progress = 0f
        set(v) { field = v.coerceIn(0f, 1f); invalidate() }
    var barColor = 0x66FFFFFF
        set(v) { field = v; invalidate() }
    var progressColor = Color.WHITE
        set(v) { field = v; invalidate() }

    fun clearBars() { amps.clear(); progress = 0f; invalidate() }
    fun addLiveAmp(a: Float) {
        liveMode = true
        // Caps the live strip at 60 bars by dropping the oldest, so new amplitudes push the strip
        // left.
        if (amps.size >= maxLiveBars) amps.removeAt(0)
        amps.add(a.coerceIn(0.04f, 1f)); invalidate()
    }
    // موجة ثابتة (بدون وضع البث المباشر)
    fun setStaticAmps(list: List<Float>) {
        liveMode = false
        amps.clear(); amps.addAll(list.map { it.coerceIn(0.06f, 1f) }); invalidate()
    }
    // موجة شبه عشوائية ثابتة حسب البذرة
    fun setSeededAmps(seed: Int, count: Int = 36) {
        val r = java.util.Random(seed.toLong())
        val out = ArrayList<Float>(count)
        // env is a level that persists across bars. Each bar has an 18% chance to jump to a new
        // level in 0.2..1 and is then scaled by a jitter in 0.4..1.3. The same seed always gives
        // the same bars.
        var env = 0.3f + r.nextFloat() * 0.4f
        for (i in 0 until count) {
            if (r.nextFloat() < 0.18f) env = 0.2f + r.nextFloat() * 0.8f
            val jitter = 0.4f + r.nextFloat() * 0.9f
            out.add((env * jitter).coerceIn(0.08f, 1f))
        }
        setStaticAmps(out)
    }
    // تقليص العيّنات المسجّلة إلى count عمود بأخذ القيمة القصوى لكل مقطع
    fun setRecordedAmps(raw: List<Float>, count: Int = 40) {
        // Empty input falls back to the seed-1 pseudo-random wave.
        if (raw.isEmpty()) { setSeededAmps(1); return }
        val out = ArrayList<Float>(count)
        for (i in 0 until count) {
            // Splits raw into count buckets. For example, 100 samples into 40 bars gives bar 0 =
            // 0..1 and bar 1 = 2..4. With 10 samples, b would be -1 for bar 0, so it is raised to
            // a, and samples repeat across bars.
            val a = (i * raw.size) / count
            val b = (((i + 1) * raw.size) / count - 1).coerceAtLeast(a)
            var m = 0f
            for (j in a..b) m = maxOf(m, raw[j])
            out.add(m)
        }
        setStaticAmps(out)
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        if (amps.isEmpty()) return
        val w = width.toFloat(); val h = height.toFloat()
        val n = amps.size
        val slot = w / n
        // Stroke is 55% of the slot, kept within 3..14 px.
        val stroke = (slot * 0.55f).coerceIn(3f, 14f)
        paint.strokeWidth = stroke
        val mid = h / 2f
        // حد تقدّم التشغيل (الأعمدة قبله تتلوّن بلون التقدّم)
        val cut = if (liveMode) -1 else (n * progress).toInt()
        for (i in 0 until n) {
            val x = i * slot + slot / 2f
            // Height is scaled against the height minus one stroke so the round caps stay inside
            // the view. The floor keeps tiny amplitudes visible as dots.
            val bh = (amps[i] * (h - stroke)).coerceAtLeast(stroke * 0.7f)
            paint.color = if (liveMode || i >= cut) barColor else progressColor
            canvas.drawLine(x, mid - bh / 2f, x, mid + bh / 2f, paint)
        }
    }

    override fun onTouchEvent(e: android.view.MotionEvent): Boolean {
        // Returning false here also declines ACTION_DOWN, so the view gets none of the gesture's
        // later events.
        if (liveMode || onSeek == null) return false
        when (e.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN,
            android.view.MotionEvent.ACTION_MOVE,
            android.view.MotionEvent.ACTION_UP -> {
                // The width floor of 1 avoids dividing by zero before layout.
                val f = (e.x / width.coerceAtLeast(1)).coerceIn(0f, 1f)
                progress = f
                // progress follows the finger throughout the drag, but onSeek fires only once, on
                // release.
                if (e.actionMasked == android.view.MotionEvent.ACTION_UP) onSeek?.invoke(f)
                return true
            }
        }
        return super.onTouchEvent(e)
    }
}
