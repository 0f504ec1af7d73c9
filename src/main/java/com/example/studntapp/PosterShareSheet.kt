/*
 * Shows a bottom sheet, built entirely in code, that previews a saved poster image and offers ways
 * to send it on. show() turns the file into a content URI and builds one ACTION_SEND intent from
 * it. It then asks the package manager which activities accept that intent, and the answer decides
 * which social icons appear; print and save-to-gallery buttons are always added after them. Every
 * button shares the same dialog and dismisses it when its action succeeds. When rank is between 1
 * and 10, a ParticleView is laid over the dialog window once it is shown, and it is stopped and
 * removed on dismiss.
 */
package com.example.studntapp

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.print.PrintHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.util.Random

// شاشة مشاركة:
//  • بطاقة الطالب في المنتصف + احتفال ورق ملوّن (إن كان ترتيبه ١–١٠)
//  • أيقونات مباشرة لمنصّات التواصل الاجتماعي (فيسبوك/واتساب/إنستغرام/ماسنجر/ثريدز/X) وأزرار عامة (طباعة/حفظ/مشاركة)
object PosterShareSheet {

    /**
     * One cell of the horizontal icon row; onClick runs when the cell is tapped, and a null icon
     * leaves the cell's image empty.
     */
    private class ShareItem(val icon: Drawable?, val label: String, val onClick: () -> Unit)

    // المنصّات: حزم التطبيق المحتملة → الاسم المعروض. بالترتيب الذي تظهر به.
    private val SOCIAL_ORDER = listOf(
        listOf("com.facebook.katana", "com.facebook.lite") to "فيسبوك",
        listOf("com.whatsapp", "com.whatsapp.w4b") to "واتساب",
        listOf("com.instagram.android") to "انستغرام",
        listOf("com.facebook.orca", "com.facebook.mlite") to "ماسنجر",
        listOf("com.instagram.barcelona") to "ثريدز",
        listOf("com.twitter.android", "com.twitter.android.lite") to "X"
    )

    /**
     * Builds and shows the sheet for one poster file; rank only chooses the title text and whether
     * confetti plays.
     */
    fun show(activity: Activity, posterFile: File, rank: Int) {
        /**
         * Every dp size below goes through px() with this density; for example, density 2.75 turns
         * 26 dp into 71 px (71.5 truncated).
         */
        val d = activity.resources.displayMetrics.density
        // لون العلامة من الثيم
        val tv = TypedValue()
        /**
         * resolveRefs is true, so tv.data holds the final color int; it tints the fixed icons,
         * fills the main button and joins the confetti palette.
         */
        activity.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, tv, true)
        val primary = tv.data
        /**
         * Ranks 1 through 10 celebrate; 0, negative ranks and 11 or more get the plain title and
         * no confetti.
         */
        val celebrate = rank in 1..10

        val pm = activity.packageManager
        /**
         * The authority must match a FileProvider declared for this package with the
         * ".fileprovider" suffix, and the file must sit under one of its configured paths,
         * otherwise getUriForFile throws.
         */
        val uri: Uri = FileProvider.getUriForFile(
            activity, activity.packageName + ".fileprovider", posterFile)
        /**
         * Base for every sharing path: launch() copies it with an explicit component, and the main
         * button wraps a copy in a chooser; the read flag lets the receiving app open the content
         * URI.
         */
        val baseIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // كل التطبيقات التي تستطيع استقبال هذا الملف
        val resolved = pm.queryIntentActivities(baseIntent, 0)

        /**
         * Created before the click handlers so each of them can dismiss it.
         */
        val dialog = BottomSheetDialog(activity)

        /**
         * Sends the poster straight to one resolved activity; if startActivity throws, a toast is
         * shown and the sheet stays open.
         */
        fun launch(pkg: String, cls: String) {
            try {
                val it = Intent(baseIntent).apply { component = ComponentName(pkg, cls) }
                activity.startActivity(it)
                dialog.dismiss()
            } catch (e: Exception) {
                Toast.makeText(activity, "تعذّرت المشاركة", Toast.LENGTH_SHORT).show()
            }
        }

        // أيقونات المنصّات المتاحة فعلاً
        val items = mutableListOf<ShareItem>()
        /**
         * Walks the platforms in list order, so the icons appear in that order. For each platform,
         * the first resolved activity whose package is in its list is used, so one platform yields
         * at most one icon. Platforms with no match are skipped.
         */
        for ((pkgs, label) in SOCIAL_ORDER) {
            val ri = resolved.firstOrNull { it.activityInfo?.packageName in pkgs }
            if (ri != null) {
                items.add(ShareItem(ri.loadIcon(pm), label) {
                    // Uses the exact activity class from the query, so the share goes to that
                    // specific target.
                    launch(ri.activityInfo.packageName, ri.activityInfo.name)
                })
            }
        }
        // أزرار عامة دائماً
        items.add(ShareItem(tintedIcon(activity, R.drawable.ic_share_print, primary), "طباعة") {
            try {
                // SCALE_MODE_FIT fits the whole image on the page; the bitmap is decoded again
                // from the file on every tap.
                PrintHelper(activity).apply { scaleMode = PrintHelper.SCALE_MODE_FIT }
                    .printBitmap("بطاقة الطالب", BitmapFactory.decodeFile(posterFile.absolutePath))
                dialog.dismiss()
            } catch (e: Exception) {
                Toast.makeText(activity, "تعذّرت الطباعة", Toast.LENGTH_SHORT).show()
            }
        })
        /**
         * Shows a result toast either way, but closes the sheet only after a successful save, so
         * the user can retry after a failure.
         */
        items.add(ShareItem(tintedIcon(activity, R.drawable.ic_share_save, primary), "حفظ بالهاتف") {
            val ok = saveToGallery(activity, posterFile)
            Toast.makeText(activity,
                if (ok) "حُفظت في معرض الصور" else "تعذّر الحفظ", Toast.LENGTH_SHORT).show()
            if (ok) dialog.dismiss()
        })

        // ===== بناء الواجهة برمجياً =====
        val root = FrameLayout(activity)
        /**
         * cornerRadii takes four x/y pairs clockwise from top-left, so the first four values round
         * only the top corners and the zeros keep the bottom square.
         */
        val sheetBg = GradientDrawable().apply {
            setColor(col(activity, R.color.surface))
            cornerRadii = floatArrayOf(
                px(d, 26).toFloat(), px(d, 26).toFloat(),
                px(d, 26).toFloat(), px(d, 26).toFloat(), 0f, 0f, 0f, 0f)
        }
        /**
         * This shape only shows because the show listener makes the material bottom-sheet
         * container transparent.
         */
        root.background = sheetBg

        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // Forces right-to-left layout whatever the device locale is.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(px(d, 18), px(d, 12), px(d, 18), px(d, 18))
        }

        // مقبض السحب
        content.addView(View(activity).apply {
            // Drag handle drawn as a 44×5 dp rounded bar.
            background = GradientDrawable().apply {
                cornerRadius = px(d, 3).toFloat()
                setColor(col(activity, R.color.line))
            }
            layoutParams = LinearLayout.LayoutParams(px(d, 44), px(d, 5)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                bottomMargin = px(d, 14)
            }
        })

        // عنوان مناسب للاحتفال
        content.addView(TextView(activity).apply {
            text = if (celebrate) "🎉 مبروك التميّز!" else "بطاقة الطالب"
            setTextColor(col(activity, R.color.ink))
            textSize = 19f
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
        })
        content.addView(TextView(activity).apply {
            text = "شارك إنجازك مع من تحب"
            setTextColor(col(activity, R.color.ink_muted))
            textSize = 13f
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = px(d, 2)
                bottomMargin = px(d, 14)
            }
        })

        // البطاقة في المنتصف
        val preview = ImageView(activity).apply {
            // adjustViewBounds with maxWidth and maxHeight keeps the poster's aspect ratio while
            // capping both sides at 430 dp.
            setImageBitmap(BitmapFactory.decodeFile(posterFile.absolutePath))
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            maxHeight = px(d, 430)
            maxWidth = px(d, 430)
            // clipToOutline together with the outline provider below clips the bitmap itself to 18
            // dp corners; the rounded background alone would not clip the image.
            clipToOutline = true
            background = GradientDrawable().apply {
                cornerRadius = px(d, 18).toFloat()
                setColor(col(activity, R.color.surface_alt))
            }
            // قصّ الصورة بزوايا مستديرة
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Reads the view's current size on each call, so the clip follows any change
                    // in layout.
                    outline.setRoundRect(0, 0, view.width, view.height, px(d, 18).toFloat())
                }
            }
        }
        content.addView(preview, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        // صف أيقونات (أفقي قابل للتمرير)
        content.addView(TextView(activity).apply {
            text = "مشاركة عبر"
            setTextColor(col(activity, R.color.ink_muted))
            textSize = 13f
            setTypeface(null, Typeface.BOLD)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = px(d, 16)
                bottomMargin = px(d, 10)
            }
        })
        /**
         * items is fully filled before this adapter is created and is not changed afterwards, so
         * getItemCount stays constant.
         */
        content.addView(RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            clipToPadding = false
            setPadding(px(d, 2), 0, px(d, 2), 0)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // Each cell is a 72 dp column with the icon at child 0 and the label at child 1;
                // onBindViewHolder depends on that child order.
                override fun onCreateViewHolder(parent: ViewGroup, vt: Int): RecyclerView.ViewHolder {
                    val cell = LinearLayout(activity).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER_HORIZONTAL
                        layoutParams = RecyclerView.LayoutParams(px(d, 72), ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    cell.addView(ImageView(activity).apply {
                        layoutParams = LinearLayout.LayoutParams(px(d, 58), px(d, 58))
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    })
                    cell.addView(TextView(activity).apply {
                        setTextColor(col(activity, R.color.ink))
                        textSize = 11f
                        gravity = Gravity.CENTER
                        maxWidth = px(d, 72)
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = px(d, 6) }
                    })
                    return object : RecyclerView.ViewHolder(cell) {}
                }
                // Replaces the click listener on every bind, so a recycled cell runs the action of
                // the item it now shows.
                override fun onBindViewHolder(h: RecyclerView.ViewHolder, pos: Int) {
                    val item = items[pos]
                    val cell = h.itemView as LinearLayout
                    (cell.getChildAt(0) as ImageView).setImageDrawable(item.icon)
                    (cell.getChildAt(1) as TextView).text = item.label
                    cell.setOnClickListener { item.onClick() }
                }
                override fun getItemCount() = items.size
            }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // زر المشاركة الرئيسي (يفتح مشغّل المشاركة الكامل)
        content.addView(TextView(activity).apply {
            text = "مشاركة"
            textSize = 16f
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                cornerRadius = px(d, 16).toFloat()
                setColor(primary)
            }
            setPadding(0, px(d, 15), 0, px(d, 15))
            // Opens the system chooser over a copy of baseIntent, listing every target that can
            // receive it, not only the social icons.
            setOnClickListener {
                activity.startActivity(
                    Intent.createChooser(Intent(baseIntent), "مشاركة بطاقة الطالب"))
                dialog.dismiss()
            }
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = px(d, 18) }
        })

        /**
         * The scroll view lets a tall poster plus the buttons fit on short screens.
         */
        root.addView(ScrollView(activity).apply {
            isVerticalScrollBarEnabled = false
            addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setContentView(root)

        /**
         * Opens fully expanded; skipCollapsed makes a downward drag dismiss the sheet instead of
         * stopping at the peek height.
         */
        dialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        // ===== الأنيميشن: ظهور البطاقة + رذاذ الورق (من أعلى الشاشة) =====
        var particles: ParticleView? = null
        /**
         * Runs once the window is showing, so the decor view and the bottom-sheet container exist
         * by then.
         */
        dialog.setOnShowListener {
            // خلفية شفافة لحاوية اللوحة السفلية
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
            // ظهور البطاقة (تنبثق + تضبط)
            preview.alpha = 0f
            // The card starts invisible at 85% scale; OvershootInterpolator(1.1) carries it
            // slightly past full size before it settles at 1.
            preview.scaleX = 0.85f
            preview.scaleY = 0.85f
            preview.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setStartDelay(80).setDuration(420)
                .setInterpolator(OvershootInterpolator(1.1f)).start()
            if (celebrate) {
                // The confetti goes on the window's decor view rather than inside the sheet, so it
                // spans the whole window; the large elevation raises it above the other decor
                // children.
                val decor = dialog.window?.decorView as? ViewGroup
                decor?.let {
                    // فوق كل شيء (حتى فوق الـBottomSheet) → الورق يسقط من الأعلى
                    val particleView = ParticleView(activity, intArrayOf(
                        col(activity, R.color.gold),
                        Color.parseColor("#E8C766"),
                        Color.WHITE,
                        primary
                    )).apply {
                        // Keeps the overlay from taking clicks or focus, so the sheet under it
                        // stays usable.
                        isClickable = false
                        isFocusable = false
                        elevation = activity.resources.displayMetrics.density * 1000f
                    }
                    it.addView(particleView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    // خفّف العتمة الخلفية
                    dialog.window?.setDimAmount(0.3f)
                    // Kept so the dismiss listener can find the view and stop it.
                    particles = particleView
                    particleView.start()
                }
            }
        }
        /**
         * Stops the frame loop and detaches the overlay; when there was no celebration, particles
         * is null and nothing happens.
         */
        dialog.setOnDismissListener {
            particles?.let {
                it.stop()
                (it.parent as? ViewGroup)?.removeView(it)
            }
        }
        dialog.show()
    }

    // ===== نظام رذاذ الورق (كود خالص بلا مكتبات خارجية) =====
    private class ParticleView(ctx: Context, private val palette: IntArray) : View(ctx) {
        /**
         * One confetti piece: position in px, velocity in px per frame, rotation in degrees and
         * degrees per frame, size in px, and whether it is drawn as a circle or a rounded
         * rectangle.
         */
        private class P(
            var x: Float = 0f, var y: Float = 0f,
            var vx: Float = 0f, var vy: Float = 0f,
            var rot: Float = 0f, var vrot: Float = 0f,
            var size: Float = 0f, var color: Int = 0, var round: Boolean = false
        )
        private val rnd = Random()
        /**
         * Holds exactly 110 pieces after seeding; step() recycles pieces in place, so the count
         * never changes.
         */
        private val parts = ArrayList<P>()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()
        private var running = false
        private val density = ctx.resources.displayMetrics.density

        private fun seed(w: Int, h: Int) {
            parts.clear()
            for (i in 0 until 110) parts.add(newParticle(w, h, initial = true))
        }

        /**
         * Runs on first layout and on every later resize, so the pieces start scattered again over
         * the new area.
         */
        override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) = seed(w, h)

        /**
         * A recycled piece starts above the top edge, between -0.4h-20 and -20; for example, h =
         * 2000 gives y from -820 to -20.
         */
        private fun newParticle(w: Int, h: Int, initial: Boolean) = P().apply {
            x = rnd.nextFloat() * w
            // عند الظهور تنتشر في الشاشة كلها، ثم لاحقاً دائماً تنطلق من أعلى الشاشة
            y = if (initial) rnd.nextFloat() * h else -rnd.nextFloat() * h * 0.4f - 20f
            // vx lies in [-1.2, 1.2) × density px per frame; at density 3, that is about -3.6 to
            // 3.6.
            vx = (rnd.nextFloat() - 0.5f) * 2.4f * density
            // vy lies between 1.6 and 4.2 dp per frame, always positive, so every piece starts out
            // falling.
            vy = (rnd.nextFloat() * 2.6f + 1.6f) * density
            rot = rnd.nextFloat() * 360f
            // Spin ranges from -6 to 6 degrees per frame.
            vrot = (rnd.nextFloat() - 0.5f) * 12f
            // Pieces are 5 to 11 dp across.
            size = (rnd.nextFloat() * 6f + 5f) * density
            color = palette[rnd.nextInt(palette.size)]
            round = rnd.nextBoolean()
        }

        /**
         * Moves each piece one frame by its velocity, adds 0.03 dp of gravity to vy and advances
         * its rotation. Once a piece's top passes the bottom edge (y - size > h), a fresh piece's
         * values are copied into the same object, so the list and its references stay the same.
         */
        private fun step() {
            val w = width
            val h = height
            for (p in parts) {
                p.x += p.vx
                p.y += p.vy
                p.vy += 0.03f * density       // جاذبية
                p.rot += p.vrot
                if (p.y - p.size > h) {        // إعادة تدوير من الأعلى
                    val n = newParticle(w, h, initial = false)
                    p.x = n.x; p.y = n.y; p.vx = n.vx; p.vy = n.vy
                    p.rot = n.rot; p.vrot = n.vrot; p.size = n.size
                    p.color = n.color; p.round = n.round
                }
            }
        }

        /**
         * While running, re-posts itself roughly every 16 ms on animation timing; the check at the
         * top makes a frame that was already queued before stop() do nothing.
         */
        private val frame = object : Runnable {
            override fun run() {
                if (!running) return
                step()
                invalidate()
                postOnAnimationDelayed(this, 16)
            }
        }
        /**
         * The guard stops a second call from starting a parallel loop, which would double the
         * movement per frame.
         */
        fun start() {
            if (running) return
            running = true
            postOnAnimation(frame)
        }
        fun stop() {
            running = false
            removeCallbacks(frame)
        }
        /**
         * Ends the loop when the view leaves the window, even if stop() was never called.
         */
        override fun onDetachedFromWindow() { stop(); super.onDetachedFromWindow() }

        /**
         * save and restore around each piece keep one rotation from adding onto the next.
         */
        override fun onDraw(canvas: Canvas) {
            for (p in parts) {
                paint.color = p.color
                canvas.save()
                canvas.rotate(p.rot, p.x, p.y)
                if (p.round) {
                    canvas.drawCircle(p.x, p.y, p.size / 2f, paint)
                } else {
                    // Rectangles are size wide and two thirds of size tall, centred on the piece's
                    // position.
                    rect.set(p.x - p.size / 2f, p.y - p.size / 3f, p.x + p.size / 2f, p.y + p.size / 3f)
                    canvas.drawRoundRect(rect, 3f, 3f, paint)
                }
                canvas.restore()
            }
        }
    }

    // ===== أدوات مساعدة =====
    private fun px(d: Float, v: Int) = (v * d).toInt()
    private fun col(ctx: Activity, id: Int) = ContextCompat.getColor(ctx, id)

    /**
     * mutate() gives this drawable its own state, so the tint does not carry over to other users
     * of the same resource.
     */
    private fun tintedIcon(ctx: Context, res: Int, tint: Int): Drawable? {
        val dr = ContextCompat.getDrawable(ctx, res)?.mutate()
        dr?.setTint(tint)
        return dr
    }

    /**
     * Decodes the poster and writes it again as PNG into the shared image collection; returns true
     * only when both the insert and the write complete, and false on any exception.
     */
    private fun saveToGallery(ctx: Context, file: File): Boolean {
        return try {
            val bmp = BitmapFactory.decodeFile(file.absolutePath)
            val cv = ContentValues().apply {
                // The name comes from the file's last-modified time, so saving the same unchanged
                // file twice asks for the same name.
                put(MediaStore.Images.Media.DISPLAY_NAME, "resalaty_card_${file.lastModified()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // RELATIVE_PATH exists only from API 29; on older versions the Pictures subfolder
                // is not set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Resalaty")
                }
            }
            // A null insert returns false before anything is written.
            val uri = ctx.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
                ?: return false
            try {
                ctx.contentResolver.openOutputStream(uri)?.use {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            } catch (e: Exception) {
                // If writing fails, the entry that was just inserted is deleted, and the rethrown
                // exception reaches the outer catch, which returns false.
                ctx.contentResolver.delete(uri, null, null)
                throw e
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
