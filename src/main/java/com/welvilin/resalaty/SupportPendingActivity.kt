/*
 * Waits for the site to decide on a support login request. onCreate reads the request id, device
 * id, seconds left and code from intent extras, then draws one box per code character plus a gold
 * glow and a rotating orbit. It registers a DecisionListener with SessionRoles and starts both a
 * countdown and status polling. onLoginStatus handles each status: "approved" writes a support
 * session into the AppSession preferences and opens the role's home with a cleared task; "pending"
 * polls again; anything else ends the wait with an error message and a delayed step. The
 * `finished` flag makes the countdown, polling and status handling stop once the outcome is
 * settled. pollStatus sends nothing while `polling` is set.
 */
package com.welvilin.resalaty

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import java.util.Locale

import unnamed.ChatCache
import unnamed.DecisionListener
import unnamed.LoginCancelCallback
import unnamed.PendingStepRunnable
import unnamed.SecureTokenStore
import unnamed.SessionRoles
import unnamed.StatusCallback
import unnamed.StatusRunnable
import unnamed.SupLoginStatusResponse
import unnamed.ViewHelper

/**
 * شاشة انتظار موافقة الموقع على دخول الدعم التقني.
 * تعرض الرمز والعدّاد وتستطلع حالة الطلب حتى الموافقة أو الرفض أو انتهاء المهلة.
 */
class SupportPendingActivity : BaseActivity() {

    companion object {
        const val EXTRA_REQ    = "sup_req"
        const val EXTRA_DEVICE = "sup_device"
        const val EXTRA_LEFT   = "sup_left"
        const val EXTRA_CODE   = "sup_code"
        const val EXTRA_LABEL  = "sup_label"

        /**
         * These static accessors let code outside this class, which cannot touch private members,
         * read `finished`, LEFT_MAX and the `ui` handler, and set `leftSecs` and `polling`.
         */
        @JvmStatic
        fun hasFinished(activity: SupportPendingActivity): Boolean = activity.finished

        @JvmStatic
        fun leftMax(activity: SupportPendingActivity): Int = activity.LEFT_MAX

        @JvmStatic
        fun uiHandler(activity: SupportPendingActivity): Handler = activity.ui

        @JvmStatic
        fun setLeftSecs(activity: SupportPendingActivity, leftSecs: Int) {
            activity.leftSecs = leftSecs
        }

        @JvmStatic
        fun stopPolling(activity: SupportPendingActivity) {
            activity.polling = false
        }

        @JvmStatic
        fun postDecision(activity: SupportPendingActivity, status: String) {
            // The decision is re-posted through `ui`, the main-thread handler, so it is handled on
            // the main thread, and onDestroy's removeCallbacksAndMessages drops it if the screen
            // is gone.
            activity.ui.post(StatusRunnable(activity, 21, status))
        }

        @JvmStatic
        fun applyDecision(activity: SupportPendingActivity, status: String?) {
            if (!activity.finished) {
                // A decision arriving this way carries no response. An "approved" here therefore
                // fails the data check in onLoginStatus and falls back to pollStatus.
                activity.onLoginStatus(status, null)
            }
        }
    }

    private val ui = Handler(Looper.getMainLooper())
    private var reqId = 0
    private var deviceId = ""
    /**
     * The default is 300 seconds (05:00), used when the launching intent has no EXTRA_LEFT.
     */
    private var leftSecs = 300
    private var polling = false
    private var finished = false
    private lateinit var tvLeft: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvSub: TextView
    private val LEFT_MAX = 600

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ActivityLocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLocaleHelper.applyBeforeCreate(this)
        // super.onCreate sits between the two locale helper calls, and setContentView comes after
        // both, so the layout is inflated after they have run.
        super.onCreate(savedInstanceState)
        ActivityLocaleHelper.applyAfterCreate(this)
        setContentView(R.layout.activity_support_pending)

        reqId    = intent.getIntExtra(EXTRA_REQ, 0)
        // A missing device extra becomes an empty string, which is still sent as deviceId on every
        // poll.
        deviceId = intent.getStringExtra(EXTRA_DEVICE).orEmpty()
        leftSecs = intent.getIntExtra(EXTRA_LEFT, 300)
        val code = intent.getStringExtra(EXTRA_CODE).orEmpty()

        tvLeft  = findViewById(R.id.tvSupLeft)
        tvTitle = findViewById(R.id.tvSupTitle)
        tvSub   = findViewById(R.id.tvSupSub)
        // A missing or blank label falls back to the manufacturer and model, for example "Google
        // Pixel 7".
        findViewById<TextView>(R.id.tvSupDevice).text =
            intent.getStringExtra(EXTRA_LABEL)?.takeIf { !it.isBlank() } ?: "${Build.MANUFACTURER} ${Build.MODEL}"

        val isDark = ActivityLocaleHelper.isDarkMode(this)
        findViewById<View>(R.id.supCard).background =
            UiDialogs.createRoundedBackground(dpToPx(24).toFloat(), getColor(R.color.surface),
                getColor(R.color.line), dpToPx(1))
        findViewById<View>(R.id.supShield).background =
            ViewHelper.shape(1).apply { setColor(getColor(R.color.gold)) }
        // هالة ذهبية خلف الأيقونة (30% داكن / 22% فاتح)
        val gold = getColor(R.color.gold)
        val glow = GradientDrawable().apply {
            gradientType = GradientDrawable.RADIAL_GRADIENT
            // The radius is 1.05 times the screen width, centered at the top middle, so the glow
            // spreads wider than the card.
            gradientRadius = resources.displayMetrics.widthPixels * 1.05f
            setGradientCenter(0.5f, 0f)
            colors = intArrayOf(
                (gold and 0x00FFFFFF) or (((if (isDark) 0.30f else 0.22f) * 255).toInt() shl 24),
                (gold and 0x00FFFFFF) or 0x0C000000,
                0x00000000
            )
        }
        findViewById<View>(R.id.supGlow).background = glow
        // مدار يدور ببطء وراء الدرع
        ObjectAnimator.ofFloat(findViewById<View>(R.id.supOrbit),
            View.ROTATION, 0f, 360f).apply {
            // One full turn takes 40 seconds, at a constant speed with the linear interpolator,
            // repeating without end.
            duration = 40000; repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator(); start()
        }

        // خانات الرمز — مربع بحدّ لكل خانة
        val codeBox = findViewById<LinearLayout>(R.id.supCodeBox)
        // Each code character gets its own 52×62dp bordered box; an empty code draws no boxes.
        for (ch in code) {
            codeBox.addView(TextView(this).apply {
                text = ch.toString()
                textSize = 26f
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
                setTextColor(getColor(R.color.ink))
                background = UiDialogs.createRoundedBackground(dpToPx(14).toFloat(),
                    getColor(R.color.surface_alt), UiDialogs.getPrimaryColor(this@SupportPendingActivity),
                    dpToPx(2))
            }, LinearLayout.LayoutParams(dpToPx(52), dpToPx(62))
                .apply { marginStart = dpToPx(5); marginEnd = dpToPx(5) })
        }

        // إلغاء الطلب من هذا الجهاز
        findViewById<View>(R.id.btnSupCancel).setOnClickListener { cancelAndExit() }

        SessionRoles.setOnDecision(DecisionListener(5, this))

        tickCountdown()
        pollStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears pending countdown ticks, re-posted decisions and the delayed failure step,
        // so none of them runs after the activity is destroyed.
        ui.removeCallbacksAndMessages(null)
        if (SessionRoles.getOnDecision() != null) {
            SessionRoles.setOnDecision(null)
        }
    }

    /** عودة إلى الشاشة الرئيسية. */
    @Suppress("DEPRECATION")
    fun navigateToMain() {
        SecureTokenStore.consumeSessionExpired()
        startActivity(MainActivity.createSignedOutIntent(this))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    fun cancelAndExit() {
        // Once an outcome is settled, no cancel request is sent; the screen just leaves. Otherwise
        // `finished` is set before the request, so later ticks and poll results are ignored.
        if (finished) { navigateToMain(); return }
        finished = true
        ApiClient.getApiService().supLoginCancel().enqueue(LoginCancelCallback())
        navigateToMain()
    }

    /**
     * Back is treated exactly like the cancel button: it cancels the request and leaves.
     */
    override fun onBackPressed() = cancelAndExit()

    // ── إستطلاع الحالة ────────────────────────────────────────────────────
    fun pollStatus() {
        // This guard prevents a second concurrent request and any polling after the outcome is
        // settled; `polling` must be cleared, for example via stopPolling, before another poll can
        // start.
        if (finished || polling) return
        polling = true
        ApiClient.getApiService().supLoginStatus(requestId = reqId, deviceId = deviceId).enqueue(StatusCallback(this))
    }

    @Suppress("DEPRECATION")
    fun onLoginStatus(status: String?, resp: SupLoginStatusResponse?) {
        if (finished) return
        when (status) {
            "approved" -> {
                // An "approved" status without response data is not acted on; it calls pollStatus
                // instead, which does nothing if `polling` is still true.
                val approved = resp?.takeIf { it.data != null } ?: return pollStatus()
                // `finished` is set before the session is written, so a countdown tick or response
                // arriving later cannot also act.
                finished = true
                // حفظ جلسة الدعم
                val userId = approved.data?.id ?: 0
                val editor = getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                editor.putBoolean("isLoggedIn", true)
                editor.putInt("USER_ID", userId)
                editor.putInt("SESSION_USER_ID", userId)
                editor.putString("USER_NAME", approved.data?.name ?: "الدعم التقني")
                editor.putString("USER_ROLE", "support")
                editor.putString("USER_IMAGE", approved.data?.image)
                editor.putString("USER_GENDER", "male")
                editor.putString("DEVICE_ID", deviceId)
                editor.putString("PARENT_CHILDREN", "[]")
                editor.putString("ALT_PARENT_CHILDREN", "[]")
                editor.remove("TEACHER_ID")
                editor.putBoolean("SUP_ACTIVE", true)
                editor.putBoolean("SUP_SIM", false)
                editor.putInt("SUP_HOME_ID", userId)
                editor.putInt("SUP_SESSION_ID", approved.session?.id ?: 0)
                editor.putString("SUP_SESSION_NAME", approved.session?.name ?: "")
                editor.putString("SUP_SESSION_EXPIRES", approved.session?.expires ?: "")
                editor.putInt("SUP_RECV_AFFAIRS", approved.settings?.chatMode ?: 0)
                editor.remove("SUP_PENDING_REQ")
                editor.remove("SUP_PENDING_CODE")
                // SharedPreferences.apply updates the in-memory values at once and writes to disk
                // in the background, so the home screen started below already sees the new
                // session.
                editor.apply()
                // The chat cache of any earlier account is dropped, as on every change of account.
                ChatCache.clearCache(this)
                FcmService.syncToken(this)
                AppToast.show(this, "وافق الموقع — مرحباً بك", AppToast.Kind.SUCCESS)
                startActivity(SessionRoles.createHomeIntent(this)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                finish()
            }
            "pending" -> pollStatus()
            else -> {
                // Any status other than "approved" or "pending" ends the wait here, including
                // null, unknown strings and the "expired" status sent by the countdown, and the
                // stored token is cleared.
                finished = true
                SecureTokenStore.INSTANCE.clearToken()
                // "denied" and "cancelled" get their own messages; "expired", null and any
                // unrecognised status all show the timeout text.
                val msg = when (status) {
                    "denied"    -> "رُفض طلب الدخول من الموقع"
                    "cancelled" -> "أُلغي طلب الدخول"
                    else        -> "انتهت مهلة الموافقة — أعد المحاولة"
                }
                tvTitle.text = msg
                tvSub.text = "لم تُفتح جلسة على هذا الجهاز، ورمزه أُبطل على الخادم."
                AppToast.show(this, msg, AppToast.Kind.ERROR, true)
                // The follow-up step is posted 1.6 seconds later through `ui`, so the message
                // stays visible first and onDestroy can still cancel the step.
                ui.postDelayed(PendingStepRunnable(this, 1), 1600)
            }
        }
    }

    // ── العدّاد ────────────────────────────────────────────────────────────
    fun tickCountdown() {
        if (finished) return
        // For example, 125 seconds splits into m = 2 and s = 5 and displays as "02:05".
        // Locale.ENGLISH keeps the digits Western.
        val m = leftSecs / 60; val s = leftSecs % 60
        tvLeft.text = "%02d:%02d".format(Locale.ENGLISH, m, s)
        // The label shows 00:00 before expiry is reported, and the return stops further ticks.
        if (leftSecs <= 0) { onLoginStatus("expired", null); return }
        // The decrement happens after display, so a start of 300 shows 05:00 first and expiry
        // fires on the 301st tick, about 300 seconds later.
        leftSecs--
        ui.postDelayed(PendingStepRunnable(this, 0), 1000)
    }

    /**
     * The result is truncated to an int; for example, 24dp at density 2.75 gives 66px.
     */
    fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()
}
