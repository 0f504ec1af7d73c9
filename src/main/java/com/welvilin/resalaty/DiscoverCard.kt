/*
 * Builds a dismissible checklist of five feature items inside a caller-supplied LinearLayout,
 * shown only when the stored session role is "student". Completion and dismissal flags live in the
 * "AppMeta" shared preferences. markDone sets an item's flag, and countDone tallies them.
 * populateCard reads the flags to decide visibility and draw each row, and reset clears dismissal
 * and, once every item is complete, the item flags. The views are built once per populateCard
 * call, so it must be called again after markDone or reset for the card to show the new state.
 */
package com.welvilin.resalaty

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import unnamed.ColorContrastUtils

/**
 * بطاقة "اكتشف رسالتي": قائمة تعريفية تظهر للطالب فقط، وتختفي:
 *   • حين تُنجَز كل عناصرها.
 *   • أو حين يُضغط زر الإغلاق (تُحفَظ العلامة في "AppMeta").
 * علامات الإنجاز تُحفَظ في "AppMeta" بمفتاح discover_<key>.
 */
object DiscoverCard {

    // ── مفاتيح "AppMeta" ──
    private const val META             = "AppMeta"
    /**
     * Shares the discover_ prefix with the item flags, so no item key may be "dismissed", or its
     * flag and this one would be the same entry.
     */
    private const val K_DISMISSED      = "discover_dismissed"   // Boolean
    private const val K_PREFIX         = "discover_"             // discover_<key> = true

    // ── مفاتيح العناصر (يُشتقّ منها مفتاح التخزين) ──
    const val VOICE = "voice"
    const val TODO  = "todo"
    const val SEARCH= "search"
    const val FOCUS = "focus"
    const val STUDY = "study"

    /**
     * Describes one row. key forms the storage key discover_<key> and is the value passed to
     * markDone, and label or labelF is picked per row by GenderHelper.isFemaleStudent.
     */
    class DiscoverItem(
        val key: String,            // مفتاح ثابت بلا لاحقة جندرية
        val icon: Int,              // مورد drawable
        val label: String,          // نص الذكر
        val labelF: String,         // نص الأنثى
    )

    /** ترتيب العرض: voice→todo→search→focus→study. */
    private val ITEMS = listOf(
        DiscoverItem(VOICE, ResourceIds.DrawableRes.ic_act_mic,     "أرسل رسالةً صوتية", "أرسلي رسالةً صوتية"),
        DiscoverItem(TODO,  ResourceIds.DrawableRes.ic_nav_todo,    "أضف مهمّةً لليوم",  "أضيفي مهمّةً لليوم"),
        DiscoverItem(SEARCH,ResourceIds.DrawableRes.ic_search,      "ابحث في جدولك",      "ابحثي في جدولك"),
        DiscoverItem(FOCUS, ResourceIds.DrawableRes.ic_fx_timer,    "ابدأ جلسة تركيز",    "ابدئي جلسة تركيز"),
        DiscoverItem(STUDY, ResourceIds.DrawableRes.ic_study_hours, "سجّل دراستك",        "سجّلي دراستك"),
    )
    /**
     * Equals the size of ITEMS, five; both the ring and the hide test in populateCard compare the
     * done count against it.
     */
    @JvmStatic
    val TOTAL = ITEMS.size

    /** عدد العناصر المنجزة. */
    @JvmStatic
    fun countDone(ctx: Context): Int {
        val meta = ctx.getSharedPreferences(META, Context.MODE_PRIVATE)
        // Counts only keys of the current ITEMS, so the dismissed flag and any other discover_
        // entries are ignored; a missing key reads as false.
        return ITEMS.count { meta.getBoolean(K_PREFIX + it.key, false) }
    }

    /**
     * يبني ويحشو الحاوية، أو يخفيها إن لم يكن المستخدم طالباً أو أُغلقت البطاقة أو اكتملت عناصرها.
     */
    @JvmStatic
    fun populateCard(a: BaseActivity?, card: LinearLayout?) {
        if (card == null) return
        // A null card leaves nothing to change, while a null activity hides the card because
        // preferences and theme cannot be read.
        if (a == null) {
            card.visibility = View.GONE
            return
        }
        val app = a.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // A missing role defaults to "student", so a session without a stored role still sees the
        // card.
        val isStudent = app.getString("USER_ROLE", "student") == "student"
        val dismissed = a.getSharedPreferences(META, Context.MODE_PRIVATE).getBoolean(K_DISMISSED, false)
        // With all five flags set, countDone returns 5, 5 >= 5 holds, and the card is hidden even
        // if it was never dismissed.
        if (!isStudent || dismissed || countDone(a) >= TOTAL) {
            card.visibility = View.GONE
            return
        }
        val dp = a.resources.displayMetrics.density
        // With resolveRefs true, tv.data holds the resolved colour, which tints the ring arc, the
        // badges and the pending icons.
        val tv = TypedValue(); a.theme.resolveAttribute(R.attr.colorPrimary, tv, true)
        val accent = tv.data
        val female = GenderHelper.isFemaleStudent(a)
        val done = countDone(a)

        // Clearing first makes repeated calls rebuild the card instead of appending a second
        // header and set of rows.
        card.removeAllViews()
        card.visibility = View.VISIBLE
        // Forcing RTL places the ring at the right edge and the close button at the left, whatever
        // the system locale.
        card.layoutDirection = View.LAYOUT_DIRECTION_RTL

        // ── رأس: حلقة + نص + زر إغلاق ──
        val header = LinearLayout(a).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
        // The ring receives the done count from this call only, so it shows a stale value until
        // populateCard runs again.
        header.addView(ProgressRingView(a, done, TOTAL, accent,
                a.getColor(ResourceIds.ColorRes.line), a.getColor(ResourceIds.ColorRes.ink)),
                LinearLayout.LayoutParams((46 * dp).toInt(), (46 * dp).toInt()))

        val head = LinearLayout(a).apply { orientation = LinearLayout.VERTICAL }
        head.addView(TextView(a).apply {
            text = "اكتشف رسالتي"; textSize = 16f; setTypeface(null, Typeface.BOLD)
            setTextColor(a.getColor(ResourceIds.ColorRes.ink))
        })
        head.addView(TextView(a).apply {
            text = if (female) "٥ أشياء تجرّبينها بيدك — على راحتك" else "٥ أشياء تجرّبها بيدك — على راحتك"
            textSize = 12.5f; setTextColor(a.getColor(ResourceIds.ColorRes.ink_muted))
            setPadding(0, (2 * dp).toInt(), 0, 0)
        })
        // Zero width with weight 1 lets the text column take whatever space the 46dp ring and 32dp
        // close button leave.
        header.addView(head, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).also {
            it.marginStart = (12 * dp).toInt()
        })

        header.addView(ImageView(a).apply {
            setImageResource(ResourceIds.DrawableRes.ic_act2_close)
            setColorFilter(a.getColor(ResourceIds.ColorRes.ink_muted))
            val p = (7 * dp).toInt(); setPadding(p, p, p, p)
            contentDescription = "إخفاء القائمة"
            setOnClickListener {
                // The stored flag keeps the card hidden on later populateCard calls until reset
                // clears it. Hiding the view here takes effect without waiting for a rebuild.
                a.getSharedPreferences(META, Context.MODE_PRIVATE).edit().putBoolean(K_DISMISSED, true).apply()
                card.visibility = View.GONE
            }
        }, LinearLayout.LayoutParams((32 * dp).toInt(), (32 * dp).toInt()))
        card.addView(header)

        // ── عناصر الخمسة ──
        ITEMS.forEach { item ->
            val isDone = a.getSharedPreferences(META, Context.MODE_PRIVATE).getBoolean(K_PREFIX + item.key, false)
            val row = LinearLayout(a).apply {
                orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                minimumHeight = (48 * dp).toInt()
                val h = (2 * dp).toInt()
                val p = (6 * dp).toInt(); setPadding(h, p, h, p)
                isClickable = true; isFocusable = true
                // selectableItemBackground resolves to a drawable resource id that gives the row
                // the platform's pressed feedback.
                val ripple = TypedValue(); a.theme.resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)
                setBackground(a.getDrawable(ripple.resourceId))
                setOnClickListener(ClickDispatcher(a, 5, item))
            }
            // مربّع أيقونة مستدير لون ناعم شفاف للقائمة، وأخضر كامل عند الإنجاز
            val badge = FrameLayout(a).apply {
                val bg = GradientDrawable().apply {
                    // A done item gets a solid green circle with a check. A pending item gets a
                    // 10dp rounded square of the accent at alpha 36 of 255, about 14% opacity.
                    if (isDone) {
                        shape = GradientDrawable.OVAL
                        setColor(a.getColor(ResourceIds.ColorRes.success_green))
                    } else {
                        cornerRadius = (10 * dp).toInt().toFloat()
                        setColor(ColorContrastUtils.setAlphaComponent(accent, 36))
                    }
                }
                background = bg
            }
            val ic = ImageView(a).apply {
                setImageResource(if (isDone) ResourceIds.DrawableRes.ic_act2_check else item.icon)
                // The check is tinted with the surface colour to stand out on green, while pending
                // icons take the accent.
                setColorFilter(if (isDone) a.getColor(ResourceIds.ColorRes.surface) else accent)
            }
            val isz = (18 * dp).toInt()
            badge.addView(ic, FrameLayout.LayoutParams(isz, isz, Gravity.CENTER))
            val bsz = (32 * dp).toInt()
            row.addView(badge, LinearLayout.LayoutParams(bsz, bsz))
            row.addView(TextView(a).apply {
                text = if (female) item.labelF else item.label
                textSize = 14f
                // Done labels are faint and struck through, and pending labels are bold in the
                // main ink colour.
                if (isDone) { setTextColor(a.getColor(ResourceIds.ColorRes.ink_faint)); paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                else { setTextColor(a.getColor(ResourceIds.ColorRes.ink)); setTypeface(null, Typeface.BOLD) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).also {
                it.marginStart = (12 * dp).toInt()
            })
            // Only pending rows get the chevron, so a done row ends at its label.
            if (!isDone) row.addView(ImageView(a).apply {
                setImageResource(ResourceIds.DrawableRes.ic_exh_chev_left)
                setColorFilter(a.getColor(ResourceIds.ColorRes.ink_faint))
            }, LinearLayout.LayoutParams((16 * dp).toInt(), (16 * dp).toInt()))
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only the last row, found by identity with ITEMS.last(), gets a 10dp top margin; at
            // density 2 that is 20px.
            lp.topMargin = ((if (item === ITEMS.last()) 10 else 0) * dp).toInt()
            card.addView(row, lp)
        }
    }

    /**
     * يُعلّم العنصر منجزاً (للطالب فقط).
     */
    @JvmStatic
    fun markDone(ctx: Context, key: String) {
        val app = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // Non-students record nothing, so switching to a student role starts with no items done.
        if (app.getString("USER_ROLE", "student") != "student") return
        val meta = ctx.getSharedPreferences(META, Context.MODE_PRIVATE)
        // Returning when the flag is already set avoids a redundant preferences write.
        if (meta.getBoolean(K_PREFIX + key, false)) return
        meta.edit().putBoolean(K_PREFIX + key, true).apply()
    }

    /** يلغي الإغلاق، ويمسح علامات الإنجاز إن اكتملت كلها. */
    @JvmStatic
    fun reset(ctx: Context) {
        // Dismissal is always cleared, so populateCard shows the card again unless every item is
        // done.
        val ed = ctx.getSharedPreferences(META, Context.MODE_PRIVATE).edit()
            .putBoolean(K_DISMISSED, false)
        // Flags are cleared only when all five are done. With 3 of 5 done, reset only undismisses
        // and the progress stays.
        if (countDone(ctx) >= TOTAL) ITEMS.forEach { ed.remove(K_PREFIX + it.key) }
        ed.apply()
    }

    // ══ حلقة التقدّم ══
    class ProgressRingView(
        ctx: BaseActivity, private val done: Int, private val total: Int,
        private val arcColor: Int, trackColor: Int, textColor: Int,
    ) : View(ctx) {
        private val dp = ctx.resources.displayMetrics.density
        private val trk = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4 * dp; color = trackColor }
        private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4 * dp; color = arcColor; strokeCap = Paint.Cap.ROUND }
        private val txt = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor; textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.5f, ctx.resources.displayMetrics)
            typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.CENTER
        }
        private val box = RectF()
        init { contentDescription = "أنجزت $done من $total" }
        override fun onDraw(canvas: Canvas) {
            // The stroke is 4dp wide and centred on the box edge, so a 3dp inset keeps its outer
            // 2dp inside the view.
            val pad = 3 * dp; box.set(pad, pad, width - pad, height - pad)
            canvas.drawArc(box, 0f, 360f, false, trk)
            // The arc starts at the top (-90°) and sweeps clockwise; 2 of 5 gives 360 × 2 / 5 =
            // 144°. With none done, no arc is drawn over the track.
            if (done > 0) canvas.drawArc(box, -90f, 360f * done / total, false, arc)
            val s = "$done/$total"
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline to put the text's vertical middle at height / 2.
            val y = height / 2f - (txt.descent() + txt.ascent()) / 2f
            canvas.drawText(s, width / 2f, y, txt)
        }
    }
}
