/*
 * Renders a student's report poster into a PNG. A JSON layout asset gives the canvas size and the
 * position and style of each element. The code draws the background, images and text onto one ARGB
 * bitmap and saves the result in the cache directory. generate reads the layout and draws each
 * section it finds. drawText turns a JSON text spec into arguments for drawRaw, which sets up one
 * shared Paint on every call. Images come from assetBitmap and safeBitmap, which return null on
 * failure, so an image that cannot be loaded is skipped. The rank decides the badge, the trophy
 * image, the rank card value and the message wording.
 */
package com.example.studntapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface

import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.graphics.toColorInt

import java.io.File
import java.io.FileOutputStream

import org.json.JSONObject

object ReportPosterGenerator {

    private const val JSON_ASSET = "report/template_layout.json"
    private const val BG_ASSET   = "report/template_background.png"

    data class PosterData(
        val name: String,
        val averageText: String,
        val hoursText: String,
        val quizzesText: String,
        val rank: Int,
        val classSize: Int
    )

    /**
     * Each call writes to the same cache filename, overwriting the previous poster. Optional
     * sections are skipped when absent, but a present section, or the required "canvas" object,
     * that lacks a key read with getDouble, getInt or getString makes org.json throw
     * JSONException.
     */
    fun generate(ctx: Context, data: PosterData, avatar: Bitmap?): File {
        val root = ctx.assets.open(JSON_ASSET).bufferedReader().use { it.readText() }
        val j = JSONObject(root)

        val canvasJ = j.getJSONObject("canvas")
        /**
         * All layout coordinates from the JSON are used directly as pixels in this W by H space,
         * with no scaling.
         */
        val W = canvasJ.getInt("w"); val H = canvasJ.getInt("h")

        val out = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)
        val c = Canvas(out)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)

        // خلفية
        assetBitmap(ctx, BG_ASSET)?.let { c.drawBitmap(it, null, RectF(0f,0f,W*1f,H*1f), p) }
            ?: c.drawColor("#FAF7F0".toColorInt())

        // شعار + صورة دائرية
        val tp = Paint(Paint.ANTI_ALIAS_FLAG)
        j.optJSONObject("logo")?.let { L ->
            val cx=L.getDouble("cx").toFloat(); val cy=L.getDouble("cy").toFloat(); val r=L.getDouble("r").toFloat()
            safeBitmap(ctx, R.drawable.report_brand_logo)?.let { b ->
                val sc = (r*2f)/maxOf(b.width,b.height); val nw=b.width*sc; val nh=b.height*sc
                c.drawBitmap(b,null,RectF(cx-nw/2f, cy-nh/2f, cx+nw/2f, cy+nh/2f),p)
            }
        }
        j.optJSONObject("photo")?.let { ph ->
            val cx=ph.getDouble("cx").toFloat(); val cy=ph.getDouble("cy").toFloat(); val r=ph.getDouble("r").toFloat()
            // Without a passed avatar, the bundled drawable is used instead. If that also fails to
            // load, no photo is drawn.
            val ava = avatar ?: safeBitmap(ctx, R.drawable.chat_avatar_teacher)
            ava?.let { drawCircleBitmap(c, it, cx, cy, r) }
        }

        // شارة الترتيب
        if (data.rank in 1..3) {
            j.optJSONObject("rankBadge")?.let { rb ->
                val resId = when (data.rank) {
                    1 -> R.drawable.badge_1
                    2 -> R.drawable.badge_2
                    else -> R.drawable.badge_3
                }

                safeBitmap(ctx, resId)?.let { b ->
                    val width = rb.getDouble("width").toFloat()
                    // The badge height follows the image's aspect ratio. A 120x150 image drawn 60
                    // wide gets h=75, hangs down from "top" and is centred on cx.
                    val h = b.height * width / b.width
                    val cx    = rb.getDouble("cx").toFloat()
                    val top   = rb.getDouble("top").toFloat()
                    val l = cx - width / 2f
                    val t = top
                    val r = cx + width / 2f
                    val bo = top + h
                    c.drawBitmap(b, null, RectF(l, t, r, bo), p)
                }
            }
        }


        // كأس / بدون كأس
        j.optJSONObject("trophy")?.let { tr ->
            val hasCup = data.rank in 1..10
            // Ranks 1 to 10 get the cup image. Any other rank, including 0 or a negative rank,
            // gets the no-cup image.
            val resId  = if (hasCup) R.drawable.poster_cup else R.drawable.poster_no_cup
            safeBitmap(ctx, resId)?.let { b ->
                val w = tr.getDouble("width").toFloat()
                val h = b.height * w / b.width
                val cx = tr.getDouble("cx").toFloat()
                val bottom = tr.getDouble("bottom").toFloat()
                // The trophy is anchored at its bottom edge and extends upward by its scaled
                // height.
                c.drawBitmap(b, null, RectF(cx - w / 2f, bottom - h, cx + w / 2f, bottom), p)
            }
        }


        // عناوين ثابتة
        j.optJSONObject("schoolName")?.let { drawText(c, tp, it) }
        j.optJSONObject("slogan")?.let     { drawText(c, tp, it) }
        j.optJSONObject("congrats")?.let   { drawText(c, tp, it) }

        // اسم الطالب (أحجام متدرجة)
        j.optJSONObject("studentName")?.let { sn ->
            val n = data.name.length
            val sizes = sn.getJSONArray("sizes"); val thr = sn.getJSONArray("thresholds")
            // The name size is picked by comparing the name's length in UTF-16 chars with two
            // thresholds. For example, with thresholds [12, 20] and sizes [64, 52, 44], a 15-char
            // name gets 52 and a 25-char name gets 44.
            val size = when {
                n <= thr.getInt(0) -> sizes.getInt(0).toFloat()
                n <= thr.getInt(1) -> sizes.getInt(1).toFloat()
                else -> sizes.getInt(2).toFloat()
            }
            drawRaw(c, tp, data.name, sn.getDouble("x").toFloat(), sn.getDouble("y").toFloat(), size,
                sn.getString("color"), sn.getString("align"), bold = true)
        }

        // الأرقام والـ labels
        val values = mapOf(
            "gpa" to data.averageText,
            "hours" to data.hoursText,
            "quizzes" to data.quizzesText,
            "rank" to (if (data.rank > 0) rankOrdinal(data.rank) else "—")
        )
        /**
         * Each card draws its label text and then its value, both with the card's shared "align".
         * The value is looked up by "key" in values, and a key not in that map draws an empty
         * string.
         */
        j.optJSONArray("cards")?.let { arr ->
            for (i in 0 until arr.length()) {
                val card = arr.getJSONObject(i)
                val label = card.getJSONObject("labelPos")
                val value = card.getJSONObject("valuePos")
                drawRaw(c, tp, card.getString("label"),
                    label.getDouble("x").toFloat(), label.getDouble("y").toFloat(),
                    card.getDouble("labelSize").toFloat(), card.getString("labelColor"),
                    card.getString("align"), bold = true)
                val key = card.getString("key")
                val valTxt = values[key] ?: ""
                drawRaw(c, tp, valTxt,
                    value.getDouble("x").toFloat(), value.getDouble("y").toFloat(),
                    card.getDouble("valueSize").toFloat(), card.getString("valueColor"),
                    card.getString("align"), bold = true)
            }
        }

        // رسالة ديناميكية: نص بديل لمن ترتيبه بعد العاشر
        j.optJSONObject("message")?.let { m ->
            val needsPush = data.rank > 10
            // Ranks above 10 replace the layout's "text" with fixed encouragement lines. Otherwise
            // the layout text is used. A missing line object is skipped inside drawText.
            drawText(c, tp, m.optJSONObject("line1"), overrideText = if (needsPush) "ضاعف جهودك" else null)
            drawText(c, tp, m.optJSONObject("line2"), bold = true,
                overrideText = if (needsPush) "نحن نؤمن بقدراتك" else null)
        }

        // فوتر
        j.optJSONObject("footer")?.let { drawText(c, tp, it, bold = true) }

        val outDir = File(ctx.cacheDir, "student_report_poster.png")
        /**
         * The bitmap is recycled only after the PNG has been written, since compress reads its
         * pixels.
         */
        FileOutputStream(outDir).use { out.compress(Bitmap.CompressFormat.PNG, 95, it) }
        out.recycle()
        return outDir
    }

    /**
     * "cx" takes precedence over "x" when both exist, and "align" defaults to "center". When
     * overrideText is given, "text" is never read.
     */
    private fun drawText(c: Canvas, tp: Paint, o: JSONObject?, bold: Boolean=false, overrideText: String?=null) {
        if (o == null) return
        val x = if (o.has("cx")) o.getDouble("cx").toFloat() else o.getDouble("x").toFloat()
        val text = overrideText ?: o.getString("text")
        drawRaw(c, tp, text, x, o.getDouble("y").toFloat(), o.getDouble("size").toFloat(),
            o.getString("color"), o.optString("align","center"), bold)
    }

    /**
     * The Paint is shared and mutated, so every attribute is set on each call to keep earlier
     * settings from leaking. Any align value other than "right" or "left" centres the text. y is
     * the text baseline, as Canvas.drawText expects.
     */
    private fun drawRaw(c: Canvas, tp: Paint, txt: String, x: Float, y: Float, size: Float, color: String, align: String, bold: Boolean) {
        tp.color = color.toColorInt()
        tp.textSize = size
        tp.typeface = if (bold) Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD) else Typeface.DEFAULT
        tp.textAlign = when (align) {
            "right" -> Paint.Align.RIGHT
            "left"  -> Paint.Align.LEFT
            else    -> Paint.Align.CENTER
        }
        c.drawText(txt, x, y, tp)
    }

    private fun drawCircleBitmap(c: Canvas, src: Bitmap, cx: Float, cy: Float, r: Float) {
        // The largest centred square is cropped first. For example, a 300x200 source gives a
        // 200x200 square starting at x=50, y=0.
        val size = minOf(src.width, src.height)
        val x = (src.width - size)/2; val y = (src.height - size)/2
        val square = Bitmap.createBitmap(src, x, y, size, size)
        // The diameter is truncated to an int, so r=40.7 gives an 81-pixel bitmap.
        val d=(r*2).toInt()
        val scaled = square.scale(d, d)
        val shader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader }
        // A BitmapShader is anchored at the canvas origin, so the canvas is translated to the
        // circle's top-left corner to line the scaled image up with the circle.
        c.save(); c.translate(cx - r, cy - r); c.drawCircle(r, r, r, paint); c.restore()
    }

    /**
     * Ranks 1 to 10 become Arabic ordinal words. Any other rank falls back to its digits.
     */
    private fun rankOrdinal(rank: Int): String = when (rank) {
        1 -> "الأول"; 2 -> "الثاني"; 3 -> "الثالث"; 4 -> "الرابع"; 5 -> "الخامس"
        6 -> "السادس"; 7 -> "السابع"; 8 -> "الثامن"; 9 -> "التاسع"; 10 -> "العاشر"
        else -> rank.toString()
    }

    private fun assetBitmap(ctx: Context, path: String): Bitmap? =
        try { ctx.assets.open(path).use { BitmapFactory.decodeStream(it) } } catch (e: Exception) { null }

    private fun safeBitmap(ctx: Context, res: Int): Bitmap? {
        return try {
            // decodeResource returns null for drawables that are not bitmaps, such as vectors.
            // Those are instead drawn onto a new bitmap at their intrinsic size, raised to at
            // least 1 pixel because shape drawables can report -1. Any exception yields null.
            BitmapFactory.decodeResource(ctx.resources, res) ?: run {
                val d = ContextCompat.getDrawable(ctx, res)
                if (d != null) {
                    val b=createBitmap(d.intrinsicWidth.coerceAtLeast(1), d.intrinsicHeight.coerceAtLeast(1))
                    val cv=Canvas(b); d.setBounds(0,0,cv.width,cv.height); d.draw(cv); b
                } else null
            }
        } catch (e:Exception){ null }
    }
}
