/*
 * Takes a screenshot of a window that may carry FLAG_SECURE while hiding the live content behind a
 * blurred copy of it. begin records whether the flag was set and clears it. On a posted frame it
 * captures the decor view, adds a touch-blocking overlay with the blurred image and a notice,
 * writes a PNG to the cache and hands the file to the caller. end restores the flag only if begin
 * found it set, then removes the overlay by its tag. The calls are meant as a pair, with
 * secureWasSet carrying state between them.
 */
package com.example.studntapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream

/**
 * قفل بلور مدمّج بالكامل (بلا أي مكتبة خارجية) أثناء شاشة "إعداد تقرير الأخطاء".
 *
 * يُلغي FLAG_SECURE مؤقتاً، يلتقط الشاشة ويحفظها في الكاش، ويعرض فوقها
 * نسخة مبلورة منها حتى يُستدعى [end] الذي يستعيد FLAG_SECURE ويزيل الطبقة.
 */
object SecureReportCapture {

    private const val OVERLAY_TAG = "secure_report_blur_overlay"
    /**
     * PixelCopy delivers its result on this main-thread handler, and end posts its work here, so
     * view and flag changes run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shared between begin and end, and reset only by end after it has restored the flag.
     */
    private var secureWasSet = false

    // شدة البلور:
    //  - على أندرويد 12+ يستخدم RenderEffect فيكون قوياً وناعماً (القيمة الأكبر = أقوى)
    //  - على الأندرويد الأقدم يضبط بلور الـstack (قيمة أصغر)
    private const val BLUR_RADIUS = 26f
    /**
     * Measured in pixels of the downscaled bitmap, so on screen it spans about six times as far:
     * 20 becomes roughly 120 px.
     */
    private const val FALLBACK_BLUR_RADIUS = 20

    fun isSecure(activity: Activity): Boolean =
        (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0

    /** يلتقط الشاشة الحالية، ويعرض صورة مبلورة فوقها، ثم يُخطر بملف لقطة الشاشة (أو null عند الفشل). */
    fun begin(activity: Activity, onReady: (File?) -> Unit) {
        // OR-ing keeps true if begin runs twice before end, because the second call sees the flag
        // already cleared and would otherwise forget to restore it.
        secureWasSet = secureWasSet || isSecure(activity)
        // يُلغى مؤقتاً ويُستعاد في end
        if (secureWasSet) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        activity.window.decorView.post {
            // The overlay is added only after the bitmap exists, so the blurred layer never
            // appears in the screenshot itself.
            captureScreen(activity) { bmp ->
                showBlurOverlay(activity, bmp)
                val file = saveToCache(activity, bmp)
                // Gets null when capture or writing failed; the overlay is still shown, and
                // without a bitmap it is black with only the notice.
                onReady(file)
            }
        }
    }

    /** يُزيل الطبقة المبلورة ويستعيد FLAG_SECURE. */
    fun end(activity: Activity) {
        // Posting lets end be called from any thread while the flag and view changes still happen
        // on the main thread.
        mainHandler.post {
            if (secureWasSet) {
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
                secureWasSet = false
            }
            val decor = activity.window.decorView as? ViewGroup ?: return@post
            decor.findViewWithTag<View>(OVERLAY_TAG)?.let { decor.removeView(it) }
        }
    }

    // ─── التقاط الشاشة ───────────────────────────────────────────────────

    private fun captureScreen(activity: Activity, onDone: (Bitmap?) -> Unit) {
        val decor = activity.window.decorView
        // A view that is not laid out yet has zero size, and createBitmap would throw, so the
        // caller gets null at once.
        if (decor.width <= 0 || decor.height <= 0) {
            onDone(null); return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            try {
                // Copies the window's rendered surface, including hardware-drawn content; any
                // result other than SUCCESS falls back to a software draw of the view tree.
                PixelCopy.request(
                    activity.window, bmp,
                    { result ->
                        if (result == PixelCopy.SUCCESS) onDone(bmp) else onDone(drawFallback(decor))
                    },
                    mainHandler
                )
            } catch (e: Exception) {
                onDone(drawFallback(decor))
            }
        } else {
            onDone(drawFallback(decor))
        }
    }

    /**
     * Renders the view hierarchy into a new bitmap of the same size and returns null if an
     * exception is thrown.
     */
    private fun drawFallback(view: View): Bitmap? = try {
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        bmp
    } catch (e: Exception) { null }

    // ─── يكتب لقطة الشاشة إلى الكاش ───

    private fun saveToCache(activity: Activity, bmp: Bitmap?): File? = try {
        bmp?.let {
            // The name is fixed, so each report overwrites the previous screenshot.
            val f = File(activity.cacheDir, "bug_screenshot.png")
            // use closes the stream even if compress throws, and the outer catch then turns the
            // result into null.
            FileOutputStream(f).use { out -> it.compress(Bitmap.CompressFormat.PNG, 90, out) }
            f
        }
    } catch (e: Exception) { null }

    // ─── الطبقة المبلورة فوق الشاشة ────────────────────────────────────

    private fun showBlurOverlay(activity: Activity, shot: Bitmap?) {
        val decor = activity.window.decorView as? ViewGroup ?: return
        // Stops a second overlay from stacking when begin runs again before end.
        if (decor.findViewWithTag<View>(OVERLAY_TAG) != null) return

        val density = activity.resources.displayMetrics.density

        val overlay = FrameLayout(activity).apply {
            tag = OVERLAY_TAG
            setBackgroundColor(Color.BLACK)   // احتياط لو فشل البلور في جزء ما
            isClickable = true                // يمنع اللمس للمحتوى تحت الطبقة
            isFocusable = false
        }

        if (shot != null) {
            val imageView = ImageView(activity).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // RenderEffect exists from API 31 and blurs at draw time on the full-size shot.
                // Older versions get a pre-blurred, downscaled bitmap that CENTER_CROP stretches
                // back over the screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setImageBitmap(shot)
                    // بلور أصلي على أندرويد 12+
                    setRenderEffect(
                        RenderEffect.createBlurEffect(
                            BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP
                        )
                    )
                } else {
                    // بلور يدوي على الأندرويد الأقدم
                    setImageBitmap(stackBlur(shot))
                }
            }
            overlay.addView(imageView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }

        // رسالة توعوية فوق البلور
        val msg = TextView(activity).apply {
            text = "المحتوى محمي أثناء إعداد تقرير الأخطاء"
            setTextColor(Color.WHITE)
            textSize = 13f
            alpha = 0.85f
        }
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL or Gravity.TOP
        ).apply { topMargin = (56 * density).toInt() }
        overlay.addView(msg, lp)

        // Added last so it draws above all window content. Because it is clickable and fills the
        // window, it consumes touches.
        decor.addView(overlay, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    // ─── بلور بالمربعات — للأندرويد الأقدم من 12 ────────────

    private const val FALLBACK_DOWNSCALE = 6   // صغّر ثم كبّر = بلور ناعم جداً

    private fun stackBlur(src: Bitmap): Bitmap {
        // Shrinking by 6 turns 1080×2400 into 180×400, so the blur handles 36 times fewer pixels.
        // coerceAtLeast(1) keeps tiny inputs valid, and copy makes the bitmap mutable for
        // setPixels.
        val small = Bitmap.createScaledBitmap(
            src, (src.width / FALLBACK_DOWNSCALE).coerceAtLeast(1),
            (src.height / FALLBACK_DOWNSCALE).coerceAtLeast(1), true
        ).copy(Bitmap.Config.ARGB_8888, true)

        val w = small.width
        val h = small.height
        val pix = IntArray(w * h)
        // Pixels are stored row-major, with (x, y) at index y * w + x, the indexing boxBlurPass
        // uses.
        small.getPixels(pix, 0, w, 0, 0, w, h)

        // تمريرتان (أفقية + رأسية) بمربع متوسط — تبسيط مناسب للطبقة الخلفية
        boxBlurPass(pix, w, h, FALLBACK_BLUR_RADIUS, horizontal = true)
        // A horizontal pass followed by a vertical one averages a 41×41 box when the radius is 20.
        boxBlurPass(pix, w, h, FALLBACK_BLUR_RADIUS, horizontal = false)

        small.setPixels(pix, 0, w, 0, 0, w, h)
        return small
    }

    /**
     * Replaces each pixel along every row or column with the per-channel mean of the 2 * radius +
     * 1 samples centred on it.
     */
    private fun boxBlurPass(pix: IntArray, w: Int, h: Int, radius: Int, horizontal: Boolean) {
        val len = if (horizontal) w else h
        val lines = if (horizontal) h else w
        val tmp = IntArray(len)
        for (line in 0 until lines) {
            for (i in 0 until len) {
                var r = 0; var g = 0; var b = 0; var a = 0; var n = 0
                for (k in -radius..radius) {
                    // Indexes are clamped at the edges, so n is always 2 * radius + 1. At i = 0
                    // with radius 20, index 0 is read 21 times.
                    val j = (i + k).coerceIn(0, len - 1)
                    val c = if (horizontal) pix[line * w + j] else pix[j * w + line]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                    n++
                }
                // Integer division truncates each channel's average before the shifts repack the
                // four channels as ARGB.
                tmp[i] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
            // Written back only after the whole line has been averaged, so every sum reads the
            // line's original values.
            for (i in 0 until len) {
                if (horizontal) pix[line * w + i] = tmp[i] else pix[i * w + line] = tmp[i]
            }
        }
    }
}
