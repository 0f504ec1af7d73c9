/*
 * Renders the app's three home-screen widget kinds (today's schedule, class rank, inbox) from JSON
 * cached in the AppSession shared preferences, and refills that cache from the API.
 * refreshCachedData runs blocking execute() calls and writes one W_DATA_<kind> entry per kind.
 * Rendering then reads that entry back. updateAllWidgets or a provider calls buildViews, which
 * loads the per-widget W_CFG_<id> config and picks a size bucket or builds a size map.
 * buildWidgetViews chooses the layout, paints the palette from resolveTheme, then branches by
 * kind; the today kind goes through bindToday. bindToday also schedules an alarm broadcast so the
 * today widget re-renders at the next lesson start or end.
 */
package com.welvilin.resalaty

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.SizeF
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import com.example.studntapp.AppLockPrefs
import unnamed.ChildSessionUtils
import unnamed.ColorContrastUtils
import unnamed.ComparatorWrapper
import unnamed.MessageRecencyComparator
import unnamed.ScheduleStartComparator
import unnamed.SubjectRankComparator

/** Shared rendering/data logic for all three widgets (today / rank / inbox). */
object AppWidgetHelper {

    /**
     * Kind keys returned by getWidgetKind; they also serve as the suffix of the W_DATA_ cache keys
     * used by loadData and saveData.
     */
    const val TODAY = "today"
    const val RANK = "rank"
    const val INBOX = "inbox"
    /**
     * One preferences file holds the session values (USER_ID, USER_ROLE, USER_NAME), each widget's
     * W_CFG_<id> config, the W_DATA_<kind> caches and the W_AT refresh time.
     */
    private const val PREFS_NAME = "AppSession"

    /**
     * Slot ids for the three list rows; index i here lines up with index i in CHIPS, AVATARS and
     * the per-row id arrays built in bindLessonRows and the inbox branch.
     */
    private val ROWS = intArrayOf(R.id.wg_r1, R.id.wg_r2, R.id.wg_r3)
    private val CHIPS = intArrayOf(R.id.wg_c1, R.id.wg_c2, R.id.wg_c3)
    /**
     * Only two separators: SEPS[0] sits above row 2 and SEPS[1] above row 3, so row i pairs with
     * SEPS[i - 1].
     */
    private val SEPS = intArrayOf(R.id.wg_sep1, R.id.wg_sep2)
    private val AVATARS = intArrayOf(R.id.wg_av1, R.id.wg_av2, R.id.wg_av3)

    /** Arabic-Indic digits, indexed by their Latin value. */
    private const val ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩"
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, since Calendar numbers Sunday as 1, so Sunday maps to
     * index 0.
     */
    private val DAYS = listOf("الأحد", "الإثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت")
    /**
     * Rank n reads index n - 1, so only ranks 1 to 10 get a word; callers fall back to formatted
     * digits via getOrNull for anything else.
     */
    private val ORDINALS = listOf("الأول", "الثاني", "الثالث", "الرابع", "الخامس",
        "السادس", "السابع", "الثامن", "التاسع", "العاشر")

    /** Latin digits → Arabic-Indic digits, '.' → Arabic decimal separator. */
    @JvmStatic fun toArabicDigits(s: String): String = s.map { ch ->
        when (ch) {
            in '0'..'9' -> ARABIC_DIGITS[ch - '0']
            '.' -> '\u066B'
            else -> ch
        }
    }.joinToString("")

    /**
     * Doubles get one decimal and lose a trailing ".0", e.g. 92.0 gives "92" and 87.46 gives
     * "87.5"; every other Number uses toString, so a minus sign is kept and only the digits are
     * converted.
     */
    fun formatNumber(number: Number): String = toArabicDigits(
        if (number is Double) String.format(Locale.US, "%.1f", number).removeSuffix(".0")
        else number.toString()
    )

    /**
     * Returns the ids of every placed instance of the given provider class; an empty array means
     * none is on the home screen.
     */
    fun getWidgetIds(context: Context, cls: Class<*>): IntArray =
        AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, cls))

    /**
     * True when at least one instance of any of the three widget providers is placed.
     */
    @JvmStatic fun hasAnyWidget(context: Context): Boolean =
        listOf(TodayWidget::class.java, RankWidget::class.java, InboxWidget::class.java)
            .any { getWidgetIds(context, it).isNotEmpty() }

    /** Re-render every placed widget of each kind. */
    fun updateAllWidgets(context: Context) {
        // Each failure is swallowed per widget, so one instance that throws while building does
        // not stop the rest from updating.
        val mgr = AppWidgetManager.getInstance(context)
        val all = listOf(TodayWidget::class.java, RankWidget::class.java, InboxWidget::class.java)
        for (cls in all) {
            for (id in getWidgetIds(context, cls)) {
                try { mgr.updateAppWidget(id, buildViews(context, id)) } catch (_: Exception) {}
            }
        }
    }

    /**
     * A null info (e.g. an id that no longer exists) or any unrecognised provider class falls
     * through to TODAY.
     */
    @JvmStatic fun getWidgetKind(widgetId: Int, context: Context): String {
        val info = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId)
        val cls = info?.provider?.className
        return when {
            cls == RankWidget::class.java.name -> RANK
            cls == InboxWidget::class.java.name -> INBOX
            else -> TODAY
        }
    }

    /**
     * Falls back to "student" both when the key is missing and when a null is stored.
     */
    fun getUserRole(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString("USER_ROLE", "student") ?: "student"
    }

    /**
     * Returns null when nothing is cached for the kind or when the stored text is not valid JSON,
     * so callers treat both as "no data".
     */
    fun loadData(context: Context, key: String): JSONObject? {
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getString("W_DATA_$key", null)?.let { JSONObject(it) }
        } catch (_: Exception) { null }
    }

    /**
     * apply() writes asynchronously; a loadData right after still sees the new value through the
     * in-memory preferences.
     */
    fun saveData(context: Context, key: String, data: JSONObject) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString("W_DATA_$key", data.toString()).apply()
    }

    // ═══════════════════════════════════════════════════════
    // PER-WIDGET CONFIG
    // ═══════════════════════════════════════════════════════

    data class Cfg(
        val trans: Int = 0,
        val bg: String = "theme",       // theme | system | glass
        val mode: String = "system",    // system | light | dark
        val radius: Int = 24,
        val hide: Boolean = true        // mask private text while the app lock is on
    )

    /**
     * Config is stored as JSON with short keys (t, r, bg, m, h); each missing key takes the same
     * default as Cfg, and a missing entry or parse error yields a default Cfg.
     */
    @JvmStatic fun loadConfig(widgetId: Int, context: Context): Cfg {
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val raw = prefs.getString("W_CFG_$widgetId", null) ?: return Cfg()
            val o = JSONObject(raw)
            Cfg(
                trans = o.optInt("t", 0),
                radius = o.optInt("r", 24),
                bg = o.optString("bg", "theme"),
                mode = o.optString("m", "system"),
                hide = o.optBoolean("h", true)
            )
        } catch (_: Exception) { Cfg() }
    }

    // ═══════════════════════════════════════════════════════
    // THEMES — palette resolved from the widget's config.
    // ═══════════════════════════════════════════════════════

    class WidgetTheme(
        val dark: Boolean,
        val bg: Int, val alpha: Int,
        val ink: Int, val ink2: Int,
        val accent: Int,
        val ok: Int, val bad: Int,
        val radiusRes: Int,
        /** Shade/shine overlay drawable, picked by radius. */
        val shadeRes: Int,
        /** Glass background: lower tile alpha, fully opaque shine layer. */
        val glass: Boolean,
        val sep: Int,
        val chipInk: Int
    )

    /**
     * One painted row for bindLessonRows; dot is a drawable resource id where 0 means no dot, and
     * statusColor tints the status text.
     */
    class LessonRow(
        val time: String,
        val text: CharSequence,
        val dot: Int,
        val status: String,
        val statusColor: Int
    )

    /**
     * Resolves night mode, background colour, tile alpha and the radius-matched drawables, then
     * builds a dark or light palette from them.
     */
    private fun resolveTheme(context: Context, cfg: Cfg): WidgetTheme {
        /**
         * Shorthand for reading an app colour resource through ContextCompat.
         */
        fun c(id: Int) = ContextCompat.getColor(context, id)

        /**
         * Any mode other than "dark" or "light", including "system", follows the current UI
         * night-mode flag.
         */
        val dark = when (cfg.mode) {
            "dark" -> true
            "light" -> false
            else -> (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        /**
         * The theme accent is used in both palettes: it tints the dark background and becomes the
         * chip ink on light tiles.
         */
        val themeAccent = ActivityLocaleHelper.getAccentColor(context)
        /**
         * These two are vars because the "system" background on API 31+ replaces them with
         * dynamic-colour accent shades.
         */
        var goldInk = c(R.color.wg_gold_ink)
        var gold = c(R.color.wg_gold)
        val glass = cfg.bg == "glass"
        val bg: Int
        /**
         * Three background paths: glass uses plain black or white, "system" on API 31+ uses a
         * dynamic neutral, and everything else (including "system" on older APIs) uses the app's
         * own colours.
         */
        if (glass) {
            bg = if (dark) Color.BLACK else Color.WHITE
        } else if (cfg.bg == "system" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Dynamic Color: system accent roles, theme-mode aware.
            goldInk = context.getColor(android.R.color.system_accent1_600)
            gold = context.getColor(android.R.color.system_accent1_200)
            val neutralId = if (dark) android.R.color.system_neutral1_900
                else android.R.color.system_neutral1_50
            bg = context.getColor(neutralId)
        } else {
            // Dark tiles take a blend of the theme accent and black through ColorContrastUtils
            // with ratio 0.12, so the background follows the chosen theme.
            bg = if (dark) ColorContrastUtils.blendColors(0.12f, themeAccent, Color.BLACK)
                else c(R.color.wg_surface_light)
        }

        /**
         * Transparency percent turns into an alpha value: trans 25 gives 75 * 255 / 100 = 191.25,
         * truncated to 191; trans is clamped to 0..100, so 0 is opaque (255) and 100 is invisible
         * (0).
         */
        val userAlpha = ((100 - cfg.trans.coerceIn(0, 100)) * 255 / 100f).toInt()
        /**
         * Glass scales the alpha down further but never below 18: 191 becomes 61, and trans 100
         * gives 0, lifted to 18 so the glass tile never fully disappears.
         */
        val alpha = if (glass) (userAlpha * 0.32f).toInt().coerceAtLeast(18) else userAlpha
        /**
         * Radius snaps to one of three supported values; anything else, e.g. 20, is treated as 24.
         */
        val r = when (cfg.radius) { 12 -> 12; 32 -> 32; else -> 24 }
        val radiusDrawable = when (r) {
            12 -> R.drawable.wg_bg_12
            32 -> R.drawable.wg_bg_32
            else -> R.drawable.wg_bg_24
        }
        /**
         * The overlay drawable depends on both the background style and the radius: glass shade,
         * dark shine, or light shade, each in a 12, 24 or 32 variant.
         */
        val shade = if (glass) when (r) {
            12 -> R.drawable.wg_shade_g_12
            32 -> R.drawable.wg_shade_g_32
            else -> R.drawable.wg_shade_g_24
        } else if (dark) when (r) {
            12 -> R.drawable.wg_shine_12
            32 -> R.drawable.wg_shine_32
            else -> R.drawable.wg_shine
        } else when (r) {
            12 -> R.drawable.wg_shade_l_12
            32 -> R.drawable.wg_shade_l_32
            else -> R.drawable.wg_shade_l_24
        }
        /**
         * Dark tiles use the light-on-dark inks with the gold accent; light tiles use dark inks,
         * the darker gold ink as accent and the theme accent for chip text.
         */
        return if (dark) {
            WidgetTheme(true, bg, alpha, c(R.color.wg_on_dark), c(R.color.wg_on_dark2), gold,
                c(R.color.wg_ok), c(R.color.wg_bad), radiusDrawable, shade, glass,
                c(R.color.wg_sep_dark), c(R.color.wg_on_dark))
        } else {
            WidgetTheme(false, bg, alpha, c(R.color.wg_ink), c(R.color.wg_ink2), goldInk,
                c(R.color.wg_ok_ink), c(R.color.wg_bad_ink), radiusDrawable, shade, glass,
                c(R.color.wg_sep_light), themeAccent)
        }
    }

    // ═══════════════════════════════════════════════════════
    // RENDER ENTRY POINT — on API 31+ a size map of layouts,
    // otherwise one layout picked from the size options.
    // ═══════════════════════════════════════════════════════
    @JvmStatic fun buildViews(context: Context, widgetId: Int,
                   cfg: Cfg? = null,
                   forceBucket: String? = null): RemoteViews {
        // The kind comes from the provider class of the widget id; a passed-in cfg skips reading
        // the stored config.
        val kind = getWidgetKind(widgetId, context)
        val c = cfg ?: loadConfig(widgetId, context)
        // A forced bucket renders exactly one layout and skips both the size map and the size
        // options.
        if (forceBucket != null) return buildWidgetViews(context, kind, forceBucket, c, widgetId)
        // On API 31+ the launcher picks from a map of dp sizes to layouts; only RANK adds the
        // strip and only TODAY adds the tall layout, so each kind ships three entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val m = linkedMapOf<SizeF, RemoteViews>()
            m[SizeF(110f, 100f)] = buildWidgetViews(context, kind, "small", c, widgetId)
            if (kind == RANK) m[SizeF(200f, 40f)] = buildWidgetViews(context, kind, "strip", c, widgetId)
            m[SizeF(230f, 100f)] = buildWidgetViews(context, kind, "wide", c, widgetId)
            if (kind == TODAY) m[SizeF(230f, 215f)] = buildWidgetViews(context, kind, "tall", c, widgetId)
            return RemoteViews(m)
        }
        // Older APIs get a single layout chosen from the widget's current size options.
        val opts = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
        return buildWidgetViews(context, kind, pickSizeBucket(kind, opts), c, widgetId)
    }

    /** Picks the layout bucket from the widget's current size options. */
    @JvmStatic fun pickSizeBucket(kind: String, options: Bundle?): String {
        // Missing options read as 0, which falls outside every range below, so a widget without
        // options renders as "wide".
        val w = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0) ?: 0
        val maxH = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0) ?: 0
        return when {
            // Order matters: a short RANK widget is a strip even when narrow. For example, RANK
            // with min width 300 and max height 80 gives "strip", TODAY at 180 wide gives "small",
            // and TODAY at 250 wide and 250 high gives "tall".
            kind == RANK && maxH in 1..99 -> "strip"
            w in 1..219 -> "small"
            kind == TODAY && maxH >= 215 -> "tall"
            else -> "wide"
        }
    }

    /** Builds the RemoteViews for one widget kind in one size bucket. */
    fun buildWidgetViews(context: Context, kind: String, size: String,
                         cfg: Cfg, widgetId: Int): RemoteViews {
        // Unknown buckets fall back per kind: RANK to small, INBOX to wide, TODAY to wide.
        val layoutRes = when (kind) {
            RANK -> when (size) {
                "strip" -> R.layout.widget_rank_strip
                "wide" -> R.layout.widget_rank_wide
                else -> R.layout.widget_rank_small
            }
            INBOX -> if (size == "small") R.layout.widget_inbox_small else R.layout.widget_inbox_wide
            else -> when (size) {
                "small" -> R.layout.widget_today_small
                "tall" -> R.layout.widget_today_tall
                else -> R.layout.widget_today_wide
            }
        }
        // Every setter below records actions on this one RemoteViews, which is returned at each
        // exit.
        val views = RemoteViews(context.packageName, layoutRes)

        // Palette — night-aware, from the widget's config
        val th = resolveTheme(context, cfg)

        // Applies the palette to every slot id used by the three kinds, whatever layout was
        // chosen, before any kind-specific content is written.
        fun placeContent() {
            views.setImageViewResource(R.id.wg_bg, th.radiusRes)
            // The rounded-tile drawable is tinted by colour filter and faded with image alpha, so
            // one drawable per radius serves every palette.
            views.setInt(R.id.wg_bg, "setColorFilter", th.bg)
            views.setInt(R.id.wg_bg, "setImageAlpha", th.alpha)
            views.setImageViewResource(R.id.wg_shine, th.shadeRes)
            // The overlay fades with the tile except on glass, where it stays fully opaque over
            // the faint tile.
            views.setInt(R.id.wg_shine, "setImageAlpha", if (th.glass) 255 else th.alpha)
            for (id in intArrayOf(R.id.wg_title, R.id.wg_l1, R.id.wg_l2, R.id.wg_l3,
                R.id.wg_m1, R.id.wg_m2, R.id.wg_m3, R.id.wg_n1)) views.setTextColor(id, th.ink)
            for (id in intArrayOf(R.id.wg_k, R.id.wg_k2, R.id.wg_sub,
                R.id.wg_t1, R.id.wg_t2, R.id.wg_t3)) views.setTextColor(id, th.ink2)
            views.setTextColor(R.id.wg_count, th.accent)
            views.setInt(R.id.wg_count, "setBackgroundResource",
                if (th.dark) R.drawable.wg_pill_dark else R.drawable.wg_pill_light)
            for (id in intArrayOf(R.id.wg_c1, R.id.wg_c2, R.id.wg_c3)) {
                views.setTextColor(id, th.chipInk)
                views.setInt(id, "setBackgroundResource",
                    if (th.dark) R.drawable.wg_chip_dark else R.drawable.wg_chip_light)
            }
            for (id in intArrayOf(R.id.wg_sep1, R.id.wg_sep2)) views.setInt(id, "setBackgroundColor", th.sep)
            views.setInt(R.id.wg_th, "setBackgroundResource",
                if (th.dark) R.drawable.wg_thumb_dark else R.drawable.wg_thumb_light)
            // The progress-bar layer stays hidden by default; bindProgressBar
            // shows the theme-matched track when a value is known.
            views.setViewVisibility(R.id.wg_bar_d, android.view.View.GONE)
            views.setViewVisibility(R.id.wg_bar_l, android.view.View.GONE)
        }
        placeContent()
        // Private text is masked only when the widget's hide option is on and the app lock
        // currently reports locked.
        val hide = cfg.hide && AppLockPrefs.isLocked(context)

        // Not signed in → branded single prompt, no data
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing or non-positive USER_ID counts as signed out: every data slot is hidden, and
        // the whole tile opens the splash screen.
        if (prefs.getInt("USER_ID", 0) <= 0) {
            views.setTextViewText(R.id.wg_k, "تطبيقي")
            views.setTextViewText(R.id.wg_title, "سجّل الدخول إلى تطبيقي")
            views.setTextViewText(R.id.wg_sub, "اضغط للدخول — تظهر هنا حصصك ورسائلك")
            views.setTextViewText(R.id.wg_delta, "")
            listOf(R.id.wg_count, R.id.wg_badge, R.id.wg_badge2, R.id.wg_medal,
                R.id.wg_r1, R.id.wg_r2, R.id.wg_r3, R.id.wg_news, R.id.wg_head,
                R.id.wg_msgs, R.id.wg_sep1, R.id.wg_sep2, R.id.wg_c1, R.id.wg_c2, R.id.wg_c3,
                R.id.wg_p1, R.id.wg_p2, R.id.wg_p3, R.id.wg_p4, R.id.wg_p5)
                .forEach { views.setViewVisibility(it, android.view.View.GONE) }
            // Request codes are the widget id plus a per-destination offset (7100 today, 7200
            // rank, 7300 messages, 7350 news, 7400 sign-in), so the intents of different instances
            // and destinations do not overwrite one another under FLAG_UPDATE_CURRENT.
            views.setOnClickPendingIntent(R.id.wg_root,
                buildPendingIntent(context, SplashActivity::class.java, -1, widgetId + 7400))
            return views
        }

        // ── RANK ──
        if (kind == RANK) {
            // Rank branch: role chooses the home shell to open and the PAGE extra, 2 for parents
            // and 3 otherwise.
            val role = getUserRole(context)
            val data = loadData(context, RANK)
            val autoPage = if (role == "parent") 2 else 3
            val target = when (role) {
                "teacher" -> TeacherHomeShellActivity::class.java
                "parent" -> ParentHomeShellActivity::class.java
                else -> HomeShellActivity::class.java
            }
            views.setOnClickPendingIntent(R.id.wg_root,
                buildPendingIntent(context, target, autoPage, widgetId + 7200))

            // The child's name is the first word of "child" in the TODAY cache; a missing cache or
            // a blank name falls back to a generic word.
            val childName = loadData(context, TODAY)?.optString("child")
                ?.trim()?.substringBefore(' ').takeIf { !it.isNullOrBlank() } ?: "ابنك"
            val labelBase = if (role == "parent") "ترتيب $childName" else "ترتيبك"
            val group = data?.optString("group") ?: ""
            // Only the wide bucket appends the class suffix to the label and shows the group as
            // the label's tail.
            val label = if (size == "wide") "$labelBase في الصف" else labelBase
            views.setTextViewText(R.id.wg_k,
                buildLabelSpan(th, "🏅", label, if (size == "wide") group else ""))

            // Both values default to 0 when there is no rank cache, which sends the code to the
            // placeholder below.
            val rn = data?.optInt("rank", 0) ?: 0
            val total = data?.optInt("total", 0) ?: 0
            // Teachers never get a rank view, and rank 0 means there is none; both cases skip to
            // the placeholder.
            if (role != "teacher" && rn > 0) {
                val delta = data?.optInt("delta", 0) ?: 0
                // Delta becomes an arrow and a magnitude: 3 gives an up arrow with 3, -3 a down
                // arrow with 3, and 0 a steady marker. Only in the small bucket is a rise of
                // exactly 2 written as a dual word instead of a digit.
                val deltaTxt = when {
                    delta > 0 -> "▲ " + (if (delta == 2 && size == "small") "مرتبتان" else formatNumber(delta))
                    delta == 0 -> "= ثابت"
                    else -> "▼ " + formatNumber(-delta)
                }
                val deltaColor = when { delta > 0 -> th.ok; delta < 0 -> th.bad; else -> th.ink2 }
                views.setTextViewText(R.id.wg_medal, formatNumber(rn))
                // Rank 4 reads ORDINALS[3], while rank 12 has no word and shows digits.
                val ordinal = ORDINALS.getOrNull(rn - 1) ?: formatNumber(rn)
                // Each bucket writes its own slots and returns, so the placeholder code after this
                // block runs only when no rank is shown.
                when (size) {
                    "strip" -> {
                        views.setTextViewText(R.id.wg_title, "$labelBase: $ordinal من ${formatNumber(total)}")
                        views.setTextViewText(R.id.wg_delta, deltaTxt)
                        views.setTextColor(R.id.wg_delta, deltaColor)
                        return views
                    }
                    "wide" -> {
                        views.setTextViewText(R.id.wg_title, "$ordinal من ${formatNumber(total)}")
                        // data is non-null here: rn > 0 can only come from a loaded cache, since a
                        // null cache leaves rn at 0.
                        val subPrefix = (if (role == "parent") "معدّله" else "معدّلك") + " " +
                            formatNumber(data!!.optDouble("avg", 0.0)) + "٪ · "
                        val subAll = subPrefix + deltaTxt
                        val s = SpannableString(subAll)
                        // Colour and bold cover only the delta part after the average prefix,
                        // using the prefix length as the span start.
                        s.setSpan(ForegroundColorSpan(deltaColor), subPrefix.length, subAll.length, 0)
                        s.setSpan(StyleSpan(Typeface.BOLD), subPrefix.length, subAll.length, 0)
                        views.setTextViewText(R.id.wg_sub, s)
                        val gap = data.optDouble("gap_above", 0.0)
                        // Rank 1 gets a trophy line. Otherwise a positive gap names the rank
                        // above, e.g. rn 5 reads ORDINALS[3]; a zero gap leaves the line empty.
                        val deltaText = when {
                            rn == 1 -> "🏆 الأول على صفّه"
                            gap > 0 -> formatNumber(gap) + "٪ تفصل" + (if (role == "parent") "ه" else "ك") +
                                " عن المرتبة ${ORDINALS.getOrNull(rn - 2) ?: "الأعلى"}"
                            else -> ""
                        }
                        views.setTextViewText(R.id.wg_delta, deltaText)
                        views.setTextColor(R.id.wg_delta, th.accent)
                        // Subjects are ordered by SubjectRankComparator and the first three fill
                        // the chips; any chip without a subject is hidden.
                        val subjects = data.optJSONArray("subjects") ?: JSONArray()
                        val sorted = (0 until subjects.length()).map { subjects.getJSONObject(it) }
                            .sortedWith(SubjectRankComparator()).take(3)
                        listOf(R.id.wg_c1, R.id.wg_c2, R.id.wg_c3).forEachIndexed { i, id ->
                            val sub = sorted.getOrNull(i)
                            views.setViewVisibility(id, if (sub == null) android.view.View.GONE else android.view.View.VISIBLE)
                            if (sub != null) views.setTextViewText(id, sub.optString("name") + " " + formatNumber(sub.optInt("rank")))
                        }
                        // The five podium slots show ranks shift..shift+4: ranks 1 to 3 show 1 to
                        // 5, while rank 7 shows 5 to 9 with the user in the middle slot.
                        val shift = if (rn <= 3) 1 else rn - 2
                        listOf(R.id.wg_p1, R.id.wg_p2, R.id.wg_p3, R.id.wg_p4, R.id.wg_p5)
                            .forEachIndexed { i, id ->
                                val pr = shift + i
                                // A slot is hidden when the class total is known and the slot's
                                // rank exceeds it; e.g. total 4 at rank 2 hides the slot for rank
                                // 5. With total 0 every slot shows.
                                val inT = total in 1..(pr - 1)
                                views.setViewVisibility(id, if (inT) android.view.View.GONE else android.view.View.VISIBLE)
                                // The slot equal to the user's own rank uses the highlighted
                                // drawable; the others follow the tile's darkness.
                                views.setImageViewResource(id,
                                    if (pr == rn) R.drawable.wg_pod_me
                                    else if (th.dark) R.drawable.wg_pod else R.drawable.wg_pod_l)
                            }
                        return views
                    }
                    else -> {
                        views.setTextViewText(R.id.wg_title, "من ${formatNumber(total)}")
                        views.setTextViewText(R.id.wg_delta, deltaTxt)
                        views.setTextColor(R.id.wg_delta, deltaColor)
                        views.setTextViewText(R.id.wg_sub, group)
                        return views
                    }
                }
            }

            // Placeholder for teachers or when no rank exists; chips and podium are hidden.
            views.setTextViewText(R.id.wg_medal, "—")
            views.setTextViewText(R.id.wg_title,
                if (role == "teacher") "للطلاب وأولياء الأمور" else "لا ترتيب بعد")
            views.setTextViewText(R.id.wg_sub,
                if (role == "teacher") "" else "يظهر بعد أوّل علامات")
            views.setTextViewText(R.id.wg_delta, "")
            val hideRank = listOf(R.id.wg_c1, R.id.wg_c2, R.id.wg_c3,
                R.id.wg_p1, R.id.wg_p2, R.id.wg_p3, R.id.wg_p4, R.id.wg_p5)
            for (id in hideRank) views.setViewVisibility(id, android.view.View.GONE)
            return views
        }

        // ── INBOX (messages + news) ──
        if (kind == INBOX) {
            // Inbox branch: a missing cache behaves like zero unread and empty lists.
            val data = loadData(context, INBOX)
            val unread = data?.optInt("unread", 0) ?: 0
            val msgs = data?.optJSONArray("msgs") ?: JSONArray()
            val news = data?.optJSONArray("news") ?: JSONArray()
            val msgPI = buildPendingIntent(context, MessagesActivity::class.java, -1, widgetId + 7300)
            val newsPI = buildPendingIntent(context, AllAnnouncementsActivity::class.java, -1, widgetId + 7350)
            // The whole tile opens messages; in non-small buckets the news area gets its own
            // intent on top of this.
            views.setOnClickPendingIntent(R.id.wg_root, msgPI) // default tap target
            views.setTextViewText(R.id.wg_k,
                buildLabelSpan(th, "💬", "رسائل", ""))
            views.setTextViewText(R.id.wg_badge, formatNumber(unread))
            // The unread badge is shown only for a positive count.
            views.setViewVisibility(R.id.wg_badge, if (unread > 0) android.view.View.VISIBLE else android.view.View.GONE)

            val textIds = intArrayOf(R.id.wg_m1, R.id.wg_m2, R.id.wg_m3)
            val unreadIds = intArrayOf(R.id.wg_dot1, R.id.wg_dot2, R.id.wg_dot3)
            // Small layouts list up to 3 conversations and wider ones 2, since wider layouts also
            // show news.
            val maxRows = if (size == "small") 3 else 2
            ROWS.forEachIndexed { i, rowId ->
                val m = if (i < msgs.length() && i < maxRows) msgs.getJSONObject(i) else null
                // A row shows when it has a message, or, for the first row only, as an empty-state
                // line when there are no messages.
                val show = m != null || (i == 0 && msgs.length() == 0)
                views.setViewVisibility(rowId, if (show) android.view.View.VISIBLE else android.view.View.GONE)
                // The first separator follows the second row's visibility.
                if (i == 1) views.setViewVisibility(R.id.wg_sep1, if (show) android.view.View.VISIBLE else android.view.View.GONE)
                if (!show) return@forEachIndexed
                val sender = (m?.optString("n") ?: "").trim()
                // The avatar shows the first character of the sender after a leading prefix is
                // stripped; the empty-state row shows a chat icon.
                views.setTextViewText(AVATARS[i], if (m == null) "💬" else sender.removePrefix("أ.").trim().take(1))
                // The per-row dot is shown when that conversation's "u" count is positive.
                views.setViewVisibility(unreadIds[i], if ((m?.optInt("u") ?: 0) > 0) android.view.View.VISIBLE else android.view.View.GONE)
                val textId = textIds[i]
                // Three cases: the empty-state text, the sender with a lock prompt while private
                // text is masked, or the sender in bold followed by the last message.
                val line = if (m == null) boldConcat("", "لا محادثات بعد")
                    else if (hide) boldConcat("$sender: ", "🔒 افتح تطبيقي للعرض")
                    else boldConcat("$sender: ", m.optString("t"))
                views.setTextViewText(textId, line)
            }

            // The news block exists only outside the small bucket and shows the first cached title
            // in bold, or an empty-state line.
            if (size != "small") {
                views.setOnClickPendingIntent(R.id.wg_news, newsPI)
                views.setTextViewText(R.id.wg_k2,
                    buildLabelSpan(th, "📰", "الأخبار", ""))
                views.setViewVisibility(R.id.wg_badge2, android.view.View.GONE)
                views.setTextViewText(R.id.wg_n1,
                    if (news.length() > 0) boldConcat(news.getJSONObject(0).optString("t"), "")
                    else boldConcat("", "لا إعلانات جديدة"))
            }
            return views
        }

        // ── TODAY (student / teacher / parent) ──
        bindToday(context, views, size, th, hide, widgetId)
        return views
    }

    /**
     * Fills the today layout: a header for the current or next lesson with countdown, progress and
     * up to three rows and chips for students and teachers, or an attendance summary for parents;
     * then it schedules the next boundary re-render.
     */
    fun bindToday(context: Context, views: RemoteViews, size: String, th: WidgetTheme,
                  hide: Boolean, widgetId: Int) {
        val role = getUserRole(context)
        val data = loadData(context, TODAY)

        val lessons = mutableListOf<JSONObject>()
        data?.optJSONArray("lessons")?.let { arr ->
            for (i in 0 until arr.length()) lessons.add(arr.getJSONObject(i))
        }
        val cal = Calendar.getInstance()
        // Minutes since midnight, e.g. 09:30 gives 570, compared against parseMinutes values of
        // the cached "HH:mm" times.
        val nowMin = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)

        // The current lesson is the first in cached order whose [start, end) range holds now; the
        // upcoming lesson is the first in that order that starts later.
        val current = lessons.find { parseMinutes(it.optString("start")) <= nowMin && nowMin < parseMinutes(it.optString("end")) }
        val upcoming = lessons.find { parseMinutes(it.optString("start")) > nowMin }

        // Teachers see the group name and others the subject; a blank value shows a dash.
        fun lessonLabel(l: JSONObject) =
            (if (role == "teacher") l.optString("g") else l.optString("s")).ifBlank { "—" }
        fun lessonSub(l: JSONObject) = l.optString("room")

        // The tile opens the role's home shell with PAGE 1.
        views.setOnClickPendingIntent(R.id.wg_root,
            buildPendingIntent(context,
                when (role) {
                    "teacher" -> TeacherHomeShellActivity::class.java
                    "parent" -> ParentHomeShellActivity::class.java
                    else -> HomeShellActivity::class.java
                }, 1, widgetId + 7100))

        // Countdown to the end of the current lesson, else to the next start
        val countdownEnd: Long? = when {
            // The countdown target is today's end of the running lesson, otherwise today's start
            // of the next one; with neither the counter is hidden.
            current != null -> minutesToMillis(parseMinutes(current.optString("end")))
            upcoming != null -> minutesToMillis(parseMinutes(upcoming.optString("start")))
            else -> null
        }

        val rows = mutableListOf<LessonRow>()
        if (role != "parent") {
            // The lesson shown in the title; it is left out of the rows and the chip preview so it
            // is not repeated.
            val focus = current ?: upcoming
            // Header label: it differs for a lesson in progress (teachers get their own icon and
            // text), a coming lesson (shorter text in small) and no more lessons (the weekday
            // name).
            val dayName = DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
            views.setTextViewText(R.id.wg_k, when {
                current != null && role == "teacher" -> buildLabelSpan(th, "🔔", "الحصّة الآن", "تنتهي بعد")
                current != null -> buildLabelSpan(th, "📚", "الآن", "تنتهي بعد")
                upcoming != null -> buildLabelSpan(th, "⏱", if (size != "small") "حصّتك التالية" else "التالية", "بعد")
                else -> buildLabelSpan(th, "📅", "يومك", dayName)
            })
            // The title falls back to two texts: one when nothing is scheduled today and one when
            // every lesson has ended.
            views.setTextViewText(R.id.wg_title, when {
                current != null -> lessonLabel(current)
                upcoming != null -> lessonLabel(upcoming)
                lessons.isEmpty() -> "لا حصص اليوم"
                else -> "انتهت حصص اليوم"
            })
            // When the day is over, the subtitle counts today's lessons with formatNumber.
            views.setTextViewText(R.id.wg_sub, when {
                current != null -> lessonSub(current)
                upcoming != null -> lessonSub(upcoming)
                lessons.isEmpty() -> "يومٌ بلا حصص — استمتع به 🌤"
                else -> "أحسنت — ${formatNumber(lessons.size)} حصص اليوم ✓"
            })
            bindCountdown(views, countdownEnd)

            // Progress through the current lesson, or through the gap before the next one
            val progress = when {
                // Progress through the running lesson: start 480, end 525, now 500 gives 100 * 20
                // / 45 = 44. A zero or negative length divides by 1.
                current != null -> {
                    val s = parseMinutes(current.optString("start"))
                    val e = parseMinutes(current.optString("end"))
                    (100 * (nowMin - s)) / (if (e - s < 1) 1 else e - s)
                }
                upcoming != null -> {
                    val firstStart = parseMinutes(upcoming.optString("start"))
                    // Between lessons the gap runs from the latest ended lesson to the next start;
                    // for example, last end 570, next 600, now 585 gives 50. Before the first
                    // lesson the gap is assumed to start 60 minutes earlier, so now 360 with a
                    // first lesson at 480 gives -100, which hides the bar.
                    val lastEnd = lessons.filter { parseMinutes(it.optString("end")) <= nowMin }
                        .maxOfOrNull { parseMinutes(it.optString("end")) } ?: (firstStart - 60)
                    (100 * (nowMin - lastEnd)) / (if (firstStart - lastEnd < 1) 1 else firstStart - lastEnd)
                }
                else -> -1
            }
            bindProgressBar(views, th, progress)

            // Rows: every lesson except the one shown in the title; the first
            // lesson after the current one is marked as next.
            var pri = false
            // Only the first future lesson gets the "next" mark, and only while a lesson is
            // running; pri records that it was handed out.
            for (l in lessons) {
                if (l === focus) continue
                val end = parseMinutes(l.optString("end"))
                val start = parseMinutes(l.optString("start"))
                // A lesson counts as ended once its end is at or before now; ended rows get the
                // done dot and the secondary ink.
                val isPri = end <= nowMin
                val rowPri = !isPri && !pri && start > nowMin && current != null
                if (rowPri) pri = true
                rows.add(LessonRow(
                    formatTime(l.optString("start")),
                    lessonLabel(l),
                    when { isPri -> R.drawable.wg_dot_ok; rowPri -> R.drawable.wg_dot_gold; else -> R.drawable.wg_dot_dim },
                    when { isPri -> "انتهت"; rowPri -> "التالية"; else -> "" },
                    when { isPri -> th.ink2; rowPri -> th.accent; else -> th.accent }))
            }
            // With two or more rows the list is reordered by EndedLastComparator; bindLessonRows
            // paints only the first three.
            if (rows.size > 1) rows.sortWith(EndedLastComparator<LessonRow>())
            bindLessonRows(views, th, rows)

            // Chips: next lesson preview + today's progress
            val next = lessons.find { it !== focus && parseMinutes(it.optString("start")) > nowMin }
            // Count of lessons already ended, used in the progress chip.
            val done = lessons.count { parseMinutes(it.optString("end")) <= nowMin }
            // Chips hold the next lesson after the focus (worded differently when nothing is
            // running) and a done-of-total chip when a lesson is in focus and there are at least
            // two.
            bindChips(views, listOfNotNull(
                next?.let { "${if (current == null) "بعدها" else "التالية"}: ${lessonLabel(it)} · ${formatTime(it.optString("start"))}" },
                if (focus != null && lessons.size > 1)
                    "✓ ${formatNumber(done)} من ${formatNumber(lessons.size)} حصص" else null))
        } else {
            // Parent branch: the header names the child by first word, with a generic fallback.
            val child = data?.optString("child")?.trim()?.substringBefore(' ')
                ?.takeIf { it.isNotBlank() } ?: "ابنك"
            views.setTextViewText(R.id.wg_k,
                buildLabelSpan(th, "👪", "$child الآن", ""))
            val s = data?.optString("status") ?: ""
            // Attendance status maps to text and colour; a missing or unknown status shows a dash
            // in normal ink.
            val (statusTxt, statusColor) = when (s) {
                "in" -> "في المعهد" to th.ok
                "out" -> "غادر المعهد" to th.ink
                "none" -> "لم يبصم اليوم" to th.bad
                else -> "—" to th.ink
            }
            val title = SpannableString("● $statusTxt")
            // Only the leading bullet at index 0 is coloured; the status text keeps the title
            // colour.
            title.setSpan(ForegroundColorSpan(statusColor), 0, 1, 0)
            views.setTextViewText(R.id.wg_title, title)
            // The subtitle shows the running lesson, else the next one with its start time, else a
            // no-lessons line.
            views.setTextViewText(R.id.wg_sub,
                if (current != null) "📚 الآن: ${lessonLabel(current)}"
                else if (upcoming != null) "التالية: ${lessonLabel(upcoming)} · ${formatTime(upcoming.optString("start"))}"
                else "لا حصص اليوم")

            // Parent rows have no dot (0) and no status: the first punch, then the last punch only
            // once the child is marked out, then dues.
            val first = data?.optString("first_punch")
            if (!first.isNullOrBlank())
                rows.add(LessonRow(formatTime(first), "✅ بصمة دخول", 0, "", 0))
            val last = data?.optString("last_punch")
            if (!last.isNullOrBlank() && s == "out")
                rows.add(LessonRow(formatTime(last), "🏁 خرج من المعهد", 0, "", 0))
            val dues = data?.optInt("dues", -1) ?: -1
            // Dues default to -1, so only a positive cached amount adds a row; 150000 formats as
            // "150,000", then gets Arabic digits and the Arabic thousands separator. While masked,
            // the amount is replaced by a prompt.
            if (dues > 0) {
                val duesTxt = if (hide) "المستحقّات: افتح تطبيقي للعرض"
                    else "المتبقّي " +
                        toArabicDigits(String.format(Locale.US, "%,d", dues)).replace(',', '٬') + " ل.س"
                rows.add(LessonRow("💳", duesTxt, 0, "", 0))
            }
            // Parents keep the countdown but never get a progress bar.
            bindCountdown(views, countdownEnd)
            bindProgressBar(views, th, -1)
            bindLessonRows(views, th, rows)

            // A masked dues row is dropped from the chips, and the dues chip has no time prefix;
            // other chips read "time · text".
            val chips = rows.filter { !(it.time == "💳" && hide) }
                .map { (if (it.time == "💳") "" else "${it.time} · ") + it.text }
            bindChips(views, chips)
        }

        // Self-schedule an exact re-render at the next lesson boundary.
        scheduleNextBoundary(context, lessons, nowMin)
    }

    /** Schedule one exact update at the next start/end boundary. */
    private fun scheduleNextBoundary(context: Context, lessons: List<JSONObject>, nowMin: Int) {
        // Collects every start and end later than now; when none remain today there is no alarm.
        val boundaries = lessons.flatMap {
            listOf(parseMinutes(it.optString("start")), parseMinutes(it.optString("end")))
        }.filter { it > nowMin }
        val nextMin = boundaries.minOrNull() ?: return
        // Fires 5 seconds after the boundary but never more than 10 minutes from now: with a
        // boundary 45 minutes away it fires in 10 minutes, re-renders, and this runs again.
        val at = minOf(minutesToMillis(nextMin) + 5_000L,
            System.currentTimeMillis() + 10 * 60_000L)  // never > 10 min out
        // Without a placed today widget there is nothing to update, so no alarm is set.
        val ids = getWidgetIds(context, TodayWidget::class.java)
        if (ids.isEmpty()) return
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call
        // replaces the previous alarm instead of adding another; the broadcast carries the current
        // today widget ids.
        val pi = PendingIntent.getBroadcast(context, 9301,
            Intent(context, TodayWidget::class.java)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        try {
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC, at, pi)
        } catch (_: Exception) {}
    }

    /**
     * Today's date at the given minute of day with seconds zeroed, e.g. 570 gives today
     * 09:30:00.000 in local time.
     */
    fun minutesToMillis(min: Int) = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, min / 60); set(Calendar.MINUTE, min % 60)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** "HH:mm" → minutes since midnight; missing parts count as 0. */
    fun parseMinutes(time: String): Int {
        // "08:45" gives 525, "9" gives 540, and "" gives 0, because non-numeric parts read as 0.
        val parts = time.split(":")
        val hours = parts.getOrNull(0)?.toIntOrNull() ?: 0
        val minutes = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return hours * 60 + minutes
    }

    /** "HH:mm" → 12-hour time in Arabic digits with ص/م; unparsable input is returned as is. */
    fun formatTime(time: String): String {
        // The hour must parse or the input comes back unchanged. The minute text is kept as given,
        // defaulting to "00". For example, "13:05" becomes 1:05 with the evening marker and
        // "00:30" becomes 12:30 with the morning marker.
        val parts = time.split(":")
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: return time
        val minute = parts.getOrNull(1) ?: "00"
        val h12 = hour % 12
        return toArabicDigits("${if (h12 == 0) 12 else h12}:$minute") + (if (hour < 12) " ص" else " م")
    }

    /**
     * NEW_TASK is needed to start an activity from a widget, and CLEAR_TOP reuses an existing
     * instance; page -1 leaves out the PAGE extra.
     */
    fun buildPendingIntent(context: Context, cls: Class<*>, page: Int, requestCode: Int): PendingIntent {
        val intent = Intent(context, cls)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (page >= 0) intent.putExtra("PAGE", page)
        return PendingIntent.getActivity(context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** "icon label · tail" with the label in the accent colour. */
    fun buildLabelSpan(th: WidgetTheme, icon: String, label: String, tail: String): SpannableString {
        // The tail is appended after a middle dot only when it is not empty.
        val span = SpannableString(icon + " " + label + (if (tail.isNotEmpty()) " · $tail" else ""))
        // Offsets are in UTF-16 units, so an emoji icon made of a surrogate pair still puts the
        // span exactly on the label.
        val start = icon.length + 1
        span.setSpan(ForegroundColorSpan(th.accent), start, start + label.length, 0)
        return span
    }

    /** [bold] in bold, followed by [rest]. */
    fun boldConcat(bold: String, rest: String): SpannableString {
        // An empty bold part adds no span, so the call just wraps the rest.
        val span = SpannableString(bold + rest)
        if (bold.isNotEmpty()) span.setSpan(StyleSpan(Typeface.BOLD), 0, bold.length, 0)
        return span
    }

    // ═══════════════════════════════════════════════
    // FETCH DATA FROM THE API (refresh cache)
    // ═══════════════════════════════════════════════
    fun refreshCachedData(context: Context) {
        // Signed-out users get no fetch. Each section below has its own try, so a failing call
        // keeps the older cache for that kind while the other kinds still refresh.
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val userId = prefs.getInt("USER_ID", 0)
        val role = getUserRole(context)
        if (userId <= 0) return

        val apiService = ApiClient.apiService

        // ── DAILY SCHEDULE → cache (today / parent) ──
        try {
            // US locale keeps the date digits Latin so the date matches the schedule's startDate
            // text.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            // Entries dated for another day are dropped, the rest are sorted by
            // ScheduleStartComparator, and times are cut to "HH:mm".
            val lessons = JSONArray()
            (apiService.getFullScheduleFiltered(userId = userId, role = role, date = today, viewMode = "daily")
                .execute().body() ?: emptyList())
                .filter { it.startDate == null || it.startDate == today }
                .sortedWith(ScheduleStartComparator())
                .forEach { s -> lessons.put(JSONObject()
                    .put("s", LessonTextUtilsKt.cleanSubjectName(s.subjectName))
                    .put("g", s.groupName ?: "")
                    .put("room", s.classroom ?: "")
                    .put("start", s.startTime?.take(5) ?: "")
                    .put("end", s.endTime?.take(5) ?: "")) }

            // The child name comes from the session's USER_NAME, which the parent views reduce to
            // its first word.
            val data = JSONObject().put("lessons", lessons)
                .put("child", prefs.getString("USER_NAME", "") ?: "")

            // Parent: live attendance
            if (role == "parent") {
                // No first punch gives "none", any open block gives "in", and otherwise "out". If
                // the call fails no status is stored, and the widget shows a dash.
                try {
                    val rec = apiService.getAttendanceToday(userId = userId, role = "parent")
                        .execute().body()?.record
                    val status = when {
                        rec?.firstPunch.isNullOrBlank() -> "none"
                        rec?.blocks?.any { it.isOpen } == true -> "in"
                        else -> "out"
                    }
                    data.put("status", status)
                       .put("first_punch", rec?.firstPunch ?: "")
                       .put("last_punch", rec?.lastPunch ?: "")
                } catch (_: Exception) {}
            }
            // Keep the dues from the previous TODAY cache
            try {
                // Dues arrive only with the rank response, so the previous cached value is carried
                // over before this cache is replaced.
                loadData(context, TODAY)?.optInt("dues", -1)?.takeIf { it >= 0 }?.let { data.put("dues", it) }
                saveData(context, TODAY, data)
            } catch (_: Exception) {}
        } catch (_: Exception) { }

        // ── CLASS RANK → cache (student / parent) ──
        if (role != "teacher") try {
            // Rank is fetched only for non-teachers and stored only when the response status is
            // "success".
            val r = apiService.classRank(userId = userId, role = role).execute().body()
            if (r != null && r.status == "success") {
                val subs = JSONArray()
                r.subjects?.forEach { s -> subs.put(JSONObject().put("name", LessonTextUtilsKt.cleanSubjectName(s.name))
                    .put("rank", s.rank).put("total", s.total)) }
                val data = JSONObject().put("rank", r.rank).put("total", r.total)
                    .put("avg", r.avg).put("delta", r.delta).put("gap_above", r.gapAbove)
                    .put("group", r.group ?: "").put("subjects", subs)
                // Dues are added to the TODAY cache only when one exists, which is why the
                // schedule section runs first.
                saveData(context, RANK, data)
                // dues go into the TODAY cache
                r.dues?.let { due ->
                    loadData(context, TODAY)?.let { td -> saveData(context, TODAY, td.put("dues", due.toInt())) }
                }
            }
        } catch (_: Exception) { }

        // ── INBOX: messages + news ──
        try {
            // Contacts and groups are merged; the unread total covers all of them, while the
            // listed three must have a last message time and are ordered by the wrapped
            // MessageRecencyComparator.
            val parentPhone = ChildSessionUtils.getParentPhone(context)
            val chatData = apiService.getChatList(userId = userId, role = role, parentPhone = parentPhone,
                deviceId = NotificationChannels.getDeviceId(context)).execute().body()?.data
            val conversations = ((chatData?.contacts ?: emptyList()) + (chatData?.groups ?: emptyList()))
            val unread = conversations.sumOf { it.unreadCount }
            val msgs = JSONArray()
            conversations.filter { !it.lastMsgTime.isNullOrBlank() }
                .sortedWith(ComparatorWrapper(MessageRecencyComparator()))
                .take(3).forEach { c -> msgs.put(JSONObject()
                    .put("n", c.name ?: "").put("t", c.lastMessage ?: "").put("u", c.unreadCount)) }

            val news = JSONArray()
            // A failing announcements call leaves news empty but still saves the messages.
            try {
                (apiService.getAnnouncements(userId = userId, role = role).execute().body()?.data ?: emptyList())
                    .take(2).forEach { a -> news.put(JSONObject().put("t", a.title ?: "")) }
            } catch (_: Exception) {}

            val inboxData = JSONObject()
                .put("unread", unread)
                .put("msgs", msgs)
                .put("news", news)
            saveData(context, INBOX, inboxData)
        } catch (_: Exception) { }

        // Last refresh time
        prefs.edit().putLong("W_AT", System.currentTimeMillis()).apply()
    }

    // ═══════════════════════════════════════════════
    // TODAY — row / countdown / chip / progress binders
    // ═══════════════════════════════════════════════

    /** Shows up to 3 chips; missing ones are hidden. */
    fun bindChips(views: RemoteViews, chips: List<String>) {
        // Slots beyond the list are hidden, and chips past the third are ignored.
        CHIPS.forEachIndexed { i, id ->
            val text = chips.getOrNull(i)
            views.setViewVisibility(id, if (text == null) android.view.View.GONE else android.view.View.VISIBLE)
            if (text != null) views.setTextViewText(id, text)
        }
    }

    /** Counts down to [endAt] when it lies in the future, otherwise hides the counter. */
    fun bindCountdown(views: RemoteViews, endAt: Long?) {
        // Chronometer bases use elapsedRealtime, so the remaining wall-clock time is added to the
        // current elapsed time; a past or missing target hides the counter.
        if (endAt != null && endAt > System.currentTimeMillis()) {
            views.setViewVisibility(R.id.wg_count, android.view.View.VISIBLE)
            views.setChronometer(R.id.wg_count,
                SystemClock.elapsedRealtime() + (endAt - System.currentTimeMillis()), null, true)
            views.setChronometerCountDown(R.id.wg_count, true)
            return
        }
        views.setViewVisibility(R.id.wg_count, android.view.View.GONE)
    }

    /** Shows the theme-matched progress bar; a negative value hides both. */
    fun bindProgressBar(views: RemoteViews, th: WidgetTheme, percent: Int) {
        // Both bars are hidden first so a theme change never leaves the other variant showing;
        // values are clamped to 3..100, so a lesson just begun still shows a sliver.
        val barId = if (th.dark) R.id.wg_bar_d else R.id.wg_bar_l
        views.setViewVisibility(R.id.wg_bar_d, android.view.View.GONE)
        views.setViewVisibility(R.id.wg_bar_l, android.view.View.GONE)
        if (percent < 0) return
        views.setViewVisibility(barId, android.view.View.VISIBLE)
        views.setProgressBar(barId, 100, percent.coerceIn(3, 100), false)
    }

    /**
     * Paints up to 3 lesson rows. The separator above a row is
     * shown only together with that row.
     */
    fun bindLessonRows(views: RemoteViews, th: WidgetTheme, rows: List<LessonRow>) {
        // Per-slot ids for time, text, dot and status, indexed like ROWS.
        val timeIds = intArrayOf(R.id.wg_t1, R.id.wg_t2, R.id.wg_t3)
        val textIds = intArrayOf(R.id.wg_l1, R.id.wg_l2, R.id.wg_l3)
        val dotIds = intArrayOf(R.id.wg_dot1, R.id.wg_dot2, R.id.wg_dot3)
        val stateIds = intArrayOf(R.id.wg_s1, R.id.wg_s2, R.id.wg_s3)
        for (i in ROWS.indices) {
            // Rows past the third are never painted, and missing rows hide their slot.
            val row = if (i < 3) rows.getOrNull(i) else null
            val show = row != null
            views.setViewVisibility(ROWS[i], if (show) android.view.View.VISIBLE else android.view.View.GONE)
            // A row's separator shows and hides with it; the first row has none.
            if (i > 0) views.setViewVisibility(SEPS[i - 1], if (show) android.view.View.VISIBLE else android.view.View.GONE)
            if (row == null) continue
            views.setTextViewText(timeIds[i], row.time)
            views.setTextViewText(textIds[i], row.text)
            // Dot 0 hides the dot view; parent rows use that.
            views.setViewVisibility(dotIds[i], if (row.dot != 0) android.view.View.VISIBLE else android.view.View.GONE)
            if (row.dot != 0) {
                // On a light tile the dim dot uses its light-theme variant.
                val dotRes = if (row.dot == R.drawable.wg_dot_dim && !th.dark)
                    R.drawable.wg_dot_dim_l else row.dot
                views.setInt(dotIds[i], "setBackgroundResource", dotRes)
            }
            // Status text and colour are set even when empty, so a reused slot never keeps an
            // older label.
            views.setTextViewText(stateIds[i], row.status)
            views.setTextColor(stateIds[i], row.statusColor)
        }
    }

}
