/*
 * Shows an animated splash screen, then opens MainActivity, or UpdateActivity through openUpdate.
 * When the activity is not the task root, onCreate only passes a notification-style payload on and
 * finishes. Otherwise it styles the window and views from the theme accent and dark mode. If a
 * splash was shown within the last ten minutes it navigates at once. If not, it starts the
 * entrance animations, enqueues the version check and posts the status reveal and the navigation
 * on the ui handler. The navigated flag lets only the first navigation through, the offline flag
 * stops the phrase loop, and onDestroy clears every pending post and looping animator.
 */
package com.welvilin.resalaty

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import unnamed.ColorContrastUtils
import unnamed.CompatActivity
import unnamed.ViewHelper

class SplashActivity : CompatActivity() {

    /**
     * Every delayed step is posted on this one main-thread handler, so onDestroy can drop all of
     * them with a single removeCallbacksAndMessages(null).
     */
    private val ui = Handler(Looper.getMainLooper())
    /**
     * Holds only the infinitely repeating animators, which onDestroy must cancel; the one-shot
     * view.animate() calls are not tracked.
     */
    private val animators = ArrayList<Animator>()
    /**
     * Set by whichever of navigateNext or openUpdate runs first; after that both return early, and
     * the phrase loop and revealStatus stop.
     */
    private var navigated = false
    /**
     * Changed only through markOffline; once true, the next showNextPhrase tick stops the loop.
     */
    private var offline = false
    /**
     * Taken from uptimeMillis in onCreate and compared only against the same clock in
     * navigateNext.
     */
    private var startedAt = 0L
    /**
     * True when the previous splash ended less than WARM_MS ago; this skips the animations and the
     * minimum display time.
     */
    private var quick = false

    // Rotating fun phrases shown under the splash, in random order.
    private val phrases: MutableList<String> =
        mutableListOf(
            "نبري الأقلام ونرتّب دفاترك… لحظة ✏️",
            "نمسح السبّورة ونكتب لك صفحة جديدة 🌱",
            "نتأكّد إنّ رسالتي بأحلى حلّة إلك ✨",
            "شوي صبر… العبقري ما بيستعجل 😄",
            "نلمّ الأوراق ونجهّز حقيبتك 🎒",
            "نعدّ النجوم على دفترك… قرّبنا ⭐",
            "نشحن دماغك بأفكار حلوة 🔋",
            "نفتح الكتاب عالصفحة يلي وقفت عندها 📖",
            "نحلّ آخر معادلة… وجاهزين 🧮",
            "نسقي شجرة المعرفة شوي 🌳",
            "نصفّ الحروف بصفّ واحد متل الشطّار 🔤",
            "نلمّع ميدالياتك الجاية 🏅",
            "ندوّر على القلم الضايع 🖊️",
            "نجهّز لك مقعد بالصفّ الأول 🪑",
            "نضبط عدسة المجهر 🔬",
            "نرسم ابتسامة على أول صفحة 😊",
            "نعبّي خزّان الشغف ⛽",
            "نربط الأفكار ببعض متل الذرّة وإلكتروناتها ⚛️",
            "نكتب اسمك على لوحة الأوائل 🏆",
            "خطوة صغيرة كمان… وبتكون جوّا 🚀"
        ).apply { shuffle() }

    /**
     * Grows on every tick, and the modulo keeps it in range: with 20 phrases, index 21 picks
     * phrases[1].
     */
    private var phraseIdx = 0

    /**
     * Each call shows one phrase and posts the next call 2000 ms later. The loop ends only when
     * navigated or offline is set, or when onDestroy clears the handler.
     */
    fun showNextPhrase() {
        if (navigated || offline) return
        val status = findViewById<TextView>(R.id.tvSplashStatus)
        val text = phrases[phraseIdx++ % phrases.size]
        // Soft swap: fade out, change the line, fade back in.
        if (status.text.isNullOrEmpty() || status.alpha == 0f) {
            status.text = text
        } else {
            status.animate().alpha(0f).setDuration(160)
                .withEndAction {
                    status.text = text
                    status.animate().alpha(1f).setDuration(200).start()
                }.start()
        }
        ui.postDelayed({ showNextPhrase() }, 2000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLocaleHelper.applyBeforeCreate(this)
        super.onCreate(savedInstanceState)

        // When another activity already sits below this one in the task, no splash is shown. If
        // the extras carry a non-blank "type", they are handed to FcmService.buildOpenIntent and
        // its intent, if any, is started. The activity then finishes with no transition.
        if (!isTaskRoot) {
            val intentN = intent
            if (intentN != null) {
                // Every extra is turned into its toString() form, with null values kept as null.
                // With no extras the map is empty, so type is null and nothing is launched.
                val payload: Map<String, String?> = intentN.extras?.let { b ->
                    b.keySet().associateWith { b.get(it)?.toString() }
                } ?: emptyMap()
                val type = payload["type"]
                if (!type.isNullOrBlank()) {
                    try {
                        FcmService.buildOpenIntent(this, payload)
                            ?.let { startActivity(it) }
                    } catch (e: Exception) {  }
                }
            }
            finish()
            overridePendingTransition(0, 0)
            return
        }

        // lastShownAt starts at 0, so the first splash in a process is never quick. Example: a
        // splash that ended 3 minutes ago gives 180000 ms, which is below WARM_MS (600000), so
        // this one is quick.
        quick = lastShownAt > 0 && android.os.SystemClock.elapsedRealtime() - lastShownAt < WARM_MS
        // Draws the layout behind the now transparent status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        setContentView(R.layout.activity_splash)

        val splashDark = ActivityLocaleHelper.isDarkMode(this)

        val apiV35Controller = WindowInsetsControllerCompat(window, window.decorView)

        // Dark bar icons are requested only in light mode; in dark mode they stay light.
        val enabled = !splashDark
        apiV35Controller.isAppearanceLightStatusBars = enabled
        apiV35Controller.isAppearanceLightNavigationBars = enabled

        startedAt = android.os.SystemClock.uptimeMillis()

        // With resolveRefs true, the resolved colour value of colorPrimary lands in tv.data.
        val tv = TypedValue()
        theme.resolveAttribute(R.attr.colorPrimary, tv, true)
        val accent = tv.data
        val canvas = getColor(R.color.canvas)
        val tint = ColorContrastUtils.blendColors(
            if (splashDark) 0.10f else 0.06f, canvas, accent
        )

        // The background runs from the plain canvas colour at the top to the accent-tinted blend
        // at the bottom.
        findViewById<View>(R.id.splashRoot).background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(canvas, tint)
        )

        findViewById<com.welvilin.resalaty.SplashPattern>(R.id.splashPattern).apply {
            setTint(if (splashDark) android.graphics.Color.WHITE else accent)
            setStrength(if (splashDark) 0.05f else 0.07f)
        }

        val glowDrawable = GradientDrawable()
        glowDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT)
        // The radius is 85% of the screen width in pixels, and the centre sits at mid-width, 42%
        // down.
        glowDrawable.setGradientRadius(resources.displayMetrics.widthPixels * 0.85f)
        glowDrawable.setGradientCenter(0.5f, 0.42f)
        // The accent fades through a weaker accent to fully transparent canvas at the outer edge.
        glowDrawable.setColors(intArrayOf(
            withAlpha(if (splashDark) 0.40f else 0.18f, accent),
            withAlpha(if (splashDark) 0.08f else 0.04f, accent),
            withAlpha(0f, canvas)
        ))
        findViewById<View>(R.id.splashGlow).background = glowDrawable

        val pulseDrawable = GradientDrawable()
        pulseDrawable.setCornerRadius(toPx(32f))
        pulseDrawable.setColor(withAlpha(if (splashDark) 0.45f else 0.28f, accent))
        findViewById<View>(R.id.splashPulse).background = pulseDrawable

        val ringDrawable = ViewHelper.createShape(1)
        // Draws a 1.2 dp dashed outline with 5 dp dashes and 5 dp gaps.
        ringDrawable.setStroke(toPx(1.2f).toInt(),
            withAlpha(if (splashDark) 0.40f else 0.26f, accent),
            toPx(5f), toPx(5f))
        findViewById<View>(R.id.splashRing).background = ringDrawable

        val iconTint = if (splashDark) 0xFFB9BDF0.toInt() else accent
        for (id in listOf(R.id.orbBulb, R.id.orbAtom,
            R.id.orbBook, R.id.orbPen)) {
            val v = findViewById<ImageView>(id)
            v.imageTintList = ColorStateList.valueOf(iconTint)
            val lp = v.layoutParams
            lp.width = toPx(18f).toInt()
            lp.height = toPx(18f).toInt()
            v.layoutParams = lp
            // 178 of 255 draws the orbit icons at about 70% opacity.
            v.imageAlpha = 178
        }

        findViewById<ProgressBar>(R.id.splashBar).apply {
            indeterminateTintList = ColorStateList.valueOf(accent)
            progressBackgroundTintList = ColorStateList.valueOf(withAlpha(0.15f, accent))
        }
        findViewById<TextView>(R.id.tvSplashVersion).text = "v1.5.2"

        // Quick path: the views are styled but no animation, version check or status timer is
        // started, and navigateNext skips the 1200 ms minimum.
        if (quick) {
            navigateNext()
            return
        }

        val card = findViewById<CardView>(R.id.cvSplashLogo)
        val glow = findViewById<View>(R.id.splashGlow)
        val orbit = findViewById<View>(R.id.splashOrbit)
        val pulse = findViewById<View>(R.id.splashPulse)
        val titleBlock = findViewById<View>(R.id.splashTitleBlock)

        // True when the system animator duration scale is 0. Only the two endless animations below
        // are then skipped.
        val noMotion = android.provider.Settings.Global.getFloat(
            contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f
        ) == 0f

        // Starting poses that the entrance animations below move back to full size, opacity and
        // position.
        card.alpha = 0f; card.scaleX = 0.6f; card.scaleY = 0.6f
        titleBlock.alpha = 0f; titleBlock.translationY = toPx(14f)
        orbit.scaleX = 0.8f; orbit.scaleY = 0.8f

        glow.animate().alpha(1f).setDuration(500).start()
        findViewById<View>(R.id.splashPattern).animate().alpha(1f).setDuration(700).start()
        card.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(600)
            .setInterpolator(OvershootInterpolator(1.4f)).start()
        orbit.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(250).setDuration(500).start()
        titleBlock.animate().alpha(1f).translationY(0f).setStartDelay(350).setDuration(500).start()

        if (!noMotion) {
            
            // One full turn every 36 seconds, repeating without end.
            ObjectAnimator.ofFloat(orbit, View.ROTATION, 0f, 360f).apply {
                duration = 36000; repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
            }.also { it.start(); animators.add(it) }

            
            // t runs from 0 to 1 every 2.8 s after a 500 ms delay. The pulse grows from scale 1 to
            // 1.18 while alpha drops from 0.28 to 0. At t = 0.5 it is at scale 1.09 and alpha
            // 0.14.
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 2800; repeatCount = ValueAnimator.INFINITE; startDelay = 500
                addUpdateListener { a ->
                    val t = a.animatedValue as Float
                    pulse.scaleX = 1f + 0.18f * t
                    pulse.scaleY = 1f + 0.18f * t
                    pulse.alpha = 0.28f * (1f - t)
                }
            }.also { it.start(); animators.add(it) }
        }

        // openUpdate and navigateNext both check navigated, so only the first to run opens a
        // screen.
        ApiClient.getApiService().checkVersion().enqueue(SplashVersionCallback(this))

        // The status line appears at 1000 ms, and navigation is tried at 2500 ms.
        ui.postDelayed({ revealStatus() }, 1000)
        ui.postDelayed({ navigateNext() }, 2500)
    }

    /**
     * Returns early once navigated or the activity is gone. Unless quick, it keeps the splash up
     * for at least 1200 ms since startedAt: a call at 800 ms gives remaining = 400 and is posted
     * again. The 2500 ms timer is past that, so it goes straight on.
     */
    fun navigateNext() {
        if (navigated || isFinishing || isDestroyed) return
        val remaining = 1200L - (android.os.SystemClock.uptimeMillis() - startedAt)
        if (!quick && remaining > 0) {
            ui.postDelayed({ navigateNext() }, remaining)
            return
        }
        navigated = true
        // Stored in the process-wide companion, so a new SplashActivity within WARM_MS starts in
        // quick mode.
        lastShownAt = android.os.SystemClock.elapsedRealtime()
        val launch = Intent(this, MainActivity::class.java)
        // Copies every extra of the launching intent so that MainActivity receives the same
        // payload.
        intent?.extras?.let { launch.putExtras(it) }
        startActivity(launch)
        if (quick) overridePendingTransition(0, 0)
        else overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * Starts the phrase loop and fades the status container in; it does nothing once navigation
     * has happened.
     */
    private fun revealStatus() {
        if (navigated) return
        showNextPhrase()
        findViewById<View>(R.id.splashStatus).animate().alpha(1f).setDuration(250).start()
    }

    /**
     * Only the first navigation wins. Setting navigated also stops a pending navigateNext and the
     * phrase loop. The server may leave out the message, name or fingerprint (Gson leaves them
     * null); UpdateActivity falls back for each.
     */
    fun openUpdate(apkUrl: String, versionCode: Int, message: String?, versionName: String?, sha256: String?, news: List<String>?) {
        if (navigated) return
        navigated = true
        startActivity(Intent(this, UpdateActivity::class.java)
            .putExtra("extra_update_url", apkUrl)
            .putExtra("extra_update_message", message)
            .putExtra("extra_update_code", versionCode)
            .putExtra("extra_update_name", versionName)
            .putExtra("extra_update_sha256", sha256)
            .putStringArrayListExtra("extra_update_news", ArrayList(news ?: emptyList())))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * Multiplies dp by the screen density. At density 2.75, 18 dp gives 49.5 px, which callers
     * truncate to 49 with toInt().
     */
    fun toPx(dp: Float) = dp * resources.displayMetrics.density

    override fun onDestroy() {
        // Pending posts are removed so that no delayed navigateNext or phrase tick runs after
        // destruction.
        ui.removeCallbacksAndMessages(null)
        animators.forEach { it.cancel() }
        super.onDestroy()
    }

    companion object {
        /** For SplashVersionCallback and SplashRunnable. */
        @JvmStatic
        fun markOffline(activity: SplashActivity) {
            activity.offline = true
        }

        @JvmStatic
        fun getUi(activity: SplashActivity): Handler = activity.ui

        @JvmStatic
        fun revealStatus(activity: SplashActivity) = activity.revealStatus()

        @Volatile private var lastShownAt = 0L
        private const val WARM_MS = 10 * 60_000L

        /**
         * Replaces the alpha byte of color and keeps its RGB. The fraction is truncated, so 0.18
         * gives 45 (from 45.9) and 0.40 gives 102.
         */
        private fun withAlpha(alpha: Float, color: Int): Int =
            ((alpha * 255).toInt() shl 24) or (color and 0x00FFFFFF)
    }
}
