/*
 * Runs one self-test session on a single screen that swaps between a question view and a feedback
 * panel. onCreate asks the server to start a session for the stored student and the station passed
 * in the intent, then shows the first question. Taps build an answer in shared state (chosen,
 * bankSlots, matchPairs and the match* fields), and submitAnswer sends it for server checking;
 * showResult then paints the verdict and sets awaitingContinue. The next tap on btnAction either
 * moves to the next question or, on the last one, submits the whole session. showQuestion must
 * reset all per-question state before a new question is drawn, and match pairs are checked one at
 * a time through stCheckPair.
 */
package com.welvilin.resalaty

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import unnamed.ColorHelper
import unnamed.Option
import unnamed.Question
import unnamed.SelfTestSessionAction
import unnamed.StCheckData
import unnamed.VibratorHelper

/**
 * جلسة تدريب تفاعلي — شاشة واحدة تتحول: سؤال ← شريط ملاحظات ← سؤال. لكل سؤال واحد من الصور (اختيار من متعدد / صح|خطأ / إكمال فراغ / ترتيب كتل / مطابقة).
 */
class SelfTestSessionActivity : BaseActivity() {

    /**
     * Outcome of one answer as read from the server. NEAR is a third outcome that the UI treats as
     * not correct: it gets the cross icon, shows the correct text and explanation, and hides the
     * streak badge.
     */
    enum class Verdict { CORRECT, NEAR, WRONG }

    /**
     * Read from the "AppSession" preferences. A value of 0 ends the screen before any request is
     * made.
     */
    private var studentId = 0
    private var stationId = 0
    /**
     * Set from the start-session reply and sent with every later check and with the final submit;
     * 0 means the session never started.
     */
    private var sessionId = 0

    /**
     * Questions in the order the server returned them; index points into this list, and
     * showQuestion reads questions[index] without a bounds check.
     */
    private var questions: List<Question> = emptyList()
    private var index = 0
    /**
     * Options the student picked, in tap order. For blocks the order is the answer; for choice
     * questions it holds at most one option.
     */
    private val chosen = ArrayList<Option>()
    /**
     * Maps a blocks option id to its bank cell, so removing a chip from the answer can restore the
     * original chip in its old slot.
     */
    private val bankSlots = HashMap<Int, FrameLayout>()
    /**
     * True from showResult until the next showQuestion. While it is set, answer taps are ignored
     * and btnAction means continue or finish instead of check.
     */
    private var awaitingContinue = false
    /**
     * Blocks a second submitAnswer while a check request is in flight; it is cleared in the reply
     * before anything else.
     */
    private var checking = false

    /**
     * Time the current question was drawn. submitAnswer subtracts it from the current time to get
     * the timeMs it sends.
     */
    private var questionShownAt = 0L        // لحساب زمن الاستجابة
    private var pendingRight = 0            // اقتران: اختيار الإجابة مؤقتاً بانتظار التحقق
    /**
     * Id of the first tapped match cell still waiting for a partner; 0 means nothing is selected.
     */
    private var matchSel = 0
    /**
     * Which column matchSel came from. A second tap on the same column replaces the selection
     * instead of forming a pair.
     */
    private var matchSelIsRight = false
    private var matchBusy = false           // يمنع سباق نقر سريع قبل ردّ الخادم
    /**
     * Confirmed pairs, keyed by right-side id with the left-side id as value. Insertion order is
     * kept, so the submitted JSON lists pairs in the order they were matched.
     */
    private val matchPairs = LinkedHashMap<Int, Int>()
    /**
     * Wrong pair attempts as counted by the server, not locally. Used only to colour and label the
     * match progress text.
     */
    private var matchWrong = 0
    /**
     * Main-thread handler, so the timer runnable can update tvTimer directly.
     */
    private val ticker = Handler(Looper.getMainLooper())
    /**
     * Kept so onDestroy can remove the self-reposting timer runnable.
     */
    private var tick: Runnable? = null

    // === واجهة ===
    private lateinit var llTop: View
    /**
     * Gets the system bar bottom inset as padding, and in showResult a background that rounds only
     * its top corners.
     */
    private lateinit var llBottom: View
    /**
     * Parent of tvTaskLabel, found in onCreate; it is the block that slides out between questions
     * and shakes on a wrong answer.
     */
    private lateinit var qContent: View
    /**
     * Shows the correct-answer streak on choice and blocks questions, and the pair progress on
     * match questions.
     */
    private lateinit var tvCombo: TextView
    private lateinit var flProgress: FrameLayout
    /**
     * Its width is animated by animateProgress; it stays on top of the rounded flProgress track.
     */
    private lateinit var vProgressFill: View
    private lateinit var tvTimer: TextView
    private lateinit var tvTaskLabel: TextView
    private lateinit var tvPrompt: TextView
    private lateinit var tvHint: TextView
    private lateinit var ivQuestion: ImageView
    /**
     * Answer row for blocks questions; it is hidden for every other type.
     */
    private lateinit var llAnswer: StFlowLayout
    /**
     * Holds the options for every question type: blocks chips, single-choice rows, or match row
     * pairs.
     */
    private lateinit var llBank: StFlowLayout
    /**
     * Acts as check, continue or finish depending on awaitingContinue and index. setActionEnabled
     * changes its look and clickability.
     */
    private lateinit var btnAction: TextView

    /**
     * Verdict panel. It is hidden at each showQuestion and slides up in showResult.
     */
    private lateinit var llFeedback: LinearLayout
    private lateinit var ivVerdict: ImageView
    private lateinit var tvVerdict: TextView
    private lateinit var tvCorrect: TextView
    private lateinit var tvExplain: TextView

    private lateinit var pbLoading: ProgressBar
    /**
     * Nullable because it is created only if ivVerdict's parent is a LinearLayout.
     */
    private var mascot: ImageView? = null

    // === أدوات الألوان ===
    private var accent = 0
    /**
     * Theme accent slots 0, 1 and 2 are read into accent, accentDeep and accentSoft once in
     * onCreate; the enabled button and highlighted choice rows use them.
     */
    private var accentDeep = 0
    private var accentSoft = 0
    private var ink = 0
    private var inkMuted = 0

    /**
     * Intent extra keys; only EXTRA_STATION_ID is read in this class.
     */
    companion object {
        const val EXTRA_STATION_ID = "station_id"
        const val EXTRA_STATION_TITLE = "station_title"

        // State setters for the Java reply callbacks (SelfTestCallback, SelfTestCallback2).
        @JvmStatic fun clearChecking(a: SelfTestSessionActivity) { a.checking = false }
        /**
         * Each setter writes a private field that Kotlin code outside this class body can't reach.
         */
        @JvmStatic fun clearMatchBusy(a: SelfTestSessionActivity) { a.matchBusy = false }
        @JvmStatic fun setMatchWrong(a: SelfTestSessionActivity, n: Int) { a.matchWrong = n }
        @JvmStatic fun setMatchPairsTotal(a: SelfTestSessionActivity, n: Int) { a.matchPairsTotal = n }
        /**
         * Reading this before onCreate has run findViewById throws, because btnAction is lateinit.
         */
        @JvmStatic fun getBtnAction(a: SelfTestSessionActivity): TextView = a.btnAction
    }

    /**
     * Order matters here: the locale is applied before the layout is inflated, views are bound
     * before colours and listeners are set, and the network start comes last, after the guard on
     * missing ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityLocaleHelper.applyBeforeCreate(this)
        ActivityLocaleHelper.applyAfterCreate(this)
        setContentView(R.layout.activity_self_test_session)

        // Colours are resolved once here and reused by every style helper below.
        accent = ThemeUtils.getThemeColor(0, this)
        accentDeep = ThemeUtils.getThemeColor(1, this)
        accentSoft = ThemeUtils.getThemeColor(2, this)
        ink = resources.getColor(R.color.ink, theme)
        inkMuted = resources.getColor(R.color.ink_muted, theme)

        llTop = findViewById(R.id.llTop); llBottom = findViewById(R.id.llBottom)
        tvCombo = findViewById(R.id.tvCombo); flProgress = findViewById(R.id.flProgress)
        vProgressFill = findViewById(R.id.vProgressFill); tvTimer = findViewById(R.id.tvTimer)
        tvTaskLabel = findViewById(R.id.tvTaskLabel); tvPrompt = findViewById(R.id.tvPrompt)
        tvHint = findViewById(R.id.tvHint); ivQuestion = findViewById(R.id.ivQuestion)
        llAnswer = findViewById(R.id.llAnswer); llBank = findViewById(R.id.llBank)
        btnAction = findViewById(R.id.btnAction); llFeedback = findViewById(R.id.llFeedback)
        ivVerdict = findViewById(R.id.ivVerdict); tvVerdict = findViewById(R.id.tvVerdict)
        tvCorrect = findViewById(R.id.tvCorrect); tvExplain = findViewById(R.id.tvExplain)
        pbLoading = findViewById(R.id.pbLoading)

        // Relies on the layout having tvTaskLabel's parent as the question container; the cast
        // fails if that parent is not a View.
        qContent = tvTaskLabel.parent as View   // المحتوى الذي ينزلق عند تبديل السؤال
        // ماسكوت بجانب مربّع النتيجة — يتغيّر مزاجه مع الإجابة
        (ivVerdict.parent as? LinearLayout)?.let { row ->
            val dex = ImageView(this).apply {
                // Starts in the thinking mood; showResult switches it to one of four moods per
                // answer.
                MascotHelper.setMood(this, MascotHelper.MascotMood.SELFTEST_THINKING)
                adjustViewBounds = true
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            mascot = dex
            row.addView(dex, LinearLayout.LayoutParams(dpToPx(58), dpToPx(64)))
            // Turned off on the row and its parent so the mascot can draw past its 58x64 dp box
            // when its feedback animation scales it.
            row.clipChildren = false
            (row.parent as? android.view.ViewGroup)?.clipChildren = false   // يمنع قصّ الصورة الموسّعة
        }

        // Fixed 10 dp gap added above the status bar inset. For example, with a 24 px inset at
        // density 2.0 the top padding is 20 + 24 = 44 px.
        val topPad = dpToPx(10)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root)) { _, i ->
            val bars = i.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            llTop.setPadding(llTop.paddingLeft, topPad + bars.top, llTop.paddingRight, llTop.paddingBottom)
            llBottom.setPadding(llBottom.paddingLeft, llBottom.paddingTop, llBottom.paddingRight, bars.bottom)
            // Returns the insets unconsumed so child views still receive them.
            i
        }
        // Forces a first inset pass now, since the listener was attached after the layout was set.
        ViewCompat.requestApplyInsets(findViewById(R.id.root))

        flProgress.background = ThemeUtils.createRoundedDrawable(this, resources.getColor(R.color.st_track, theme), Color.TRANSPARENT, 8f, 0f)
        vProgressFill.background = ThemeUtils.createRoundedDrawable(this, accent, Color.TRANSPARENT, 8f, 0f)
        tvCombo.setTextColor(accent); tvTimer.setTextColor(inkMuted)
        tvTaskLabel.setTextColor(ink); tvPrompt.setTextColor(ink); tvHint.setTextColor(inkMuted); tvExplain.setTextColor(inkMuted)

        findViewById<ImageView>(R.id.btnQuit).imageTintList = ColorStateList.valueOf(inkMuted)
        // The button starts locked until the first answer is picked or a result arrives.
        setActionEnabled(false)

        // The student id comes from saved preferences, not the intent; only the station id is
        // passed in.
        studentId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0)
        stationId = intent.getIntExtra(EXTRA_STATION_ID, 0)

        findViewById<ImageView>(R.id.btnQuit).setOnClickListener { onBackPressed() }
        // One button serves every step. While a result is shown it advances or finishes; otherwise
        // it submits the current answer.
        btnAction.setOnClickListener {
            if (awaitingContinue) {
                if (index == questions.lastIndex) {
                    // Loading and a non-clickable button stop a second finish tap while the submit
                    // request runs.
                    setLoading(true); btnAction.isClickable = false
                    ApiClient.apiService.stSubmitSession(studentId = studentId, sessionId = sessionId)
                        .enqueue(SelfTestSubmitCallback(this) as retrofit2.Callback<unnamed.SubmitResponse>)
                } else {
                    // Made non-clickable before the slide so a double tap can't advance index
                    // twice.
                    btnAction.isClickable = false
                    // index is advanced before the slide-out, so whatever runs after the animation
                    // already sees the new index.
                    index++; FeedbackAnimator.slideOut(qContent, SelfTestSessionAction(this, 1))
                }
            } else submitAnswer()
        }

        // Both ids must be known before any request; finish() returns Unit, so the expression form
        // ends onCreate.
        if (studentId == 0 || stationId == 0) return finish()
        setLoading(true)
        ApiClient.apiService.stStartSession(studentId = studentId, stationId = stationId)
            .enqueue { ok, data ->
                runOnUiThread {
                    // Any failure drops through to finishWithMessage, including a success reply
                    // with session id 0 or an empty question list.
                    if (ok && data?.status == "success") {
                        sessionId = data?.data?.sessionId ?: 0
                        questions = data?.data?.questions.orEmpty()
                        // The streak restarts for every new session.
                        index = 0; streak = 0
                        if (sessionId != 0 && questions.isNotEmpty()) {
                            // The timer starts only once a usable session exists, so the clock
                            // never runs on a screen that is about to close.
                            startTimer(); showQuestion(); setLoading(false); return@runOnUiThread
                        }
                    }
                    finishWithMessage("تعذر تحميل الجلسة")
                }
            }
    }

    /**
     * Truncates rather than rounds; for example 10 dp at density 2.625 gives 26.25 and becomes 26
     * px.
     */
    fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()

    fun finishWithMessage(message: String) {
        AppToast.makeText(this, message, Toast.LENGTH_LONG).show()
        finish()
    }

    // ===== التدفق الرئيسي =====

    fun showQuestion() {
        // Every per-question field is reset first, so choices, pairs or busy flags from the last
        // question can't leak into this one.
        val q = questions[index]
        awaitingContinue = false; chosen.clear(); bankSlots.clear(); matchPairs.clear()
        pendingRight = 0; matchSel = 0; matchSelIsRight = false; matchBusy = false
        matchWrong = 0; matchPairsTotal = 0
        llFeedback.visibility = View.GONE; tvCorrect.visibility = View.GONE; tvExplain.visibility = View.GONE
        llBottom.background = null
        tvCombo.setTextColor(accent)
        // Shows the share of questions already finished, using integer division; for example index
        // 2 of 5 questions gives 40, and the first question gives 0.
        val pct = (index * 100 / questions.size)
        // Posted so flProgress has a measured width when animateProgress reads it.
        flProgress.post { animateProgress(pct) }

        // Any type other than the four named ones falls back to the multiple-choice label and
        // layout, with single selection.
        tvTaskLabel.text = when (q.type) {
            "tf" -> "صح أم خطأ؟"; "fill_blank" -> "أكمل الفراغ"; "blocks" -> "رتّب الإجابة"; "match" -> "طابِق الأزواج"
            else -> "اختر الإجابة الصحيحة"
        }
        tvPrompt.text = q.prompt
        tvPrompt.visibility = if (q.prompt.isBlank()) View.GONE else View.VISIBLE
        tvHint.visibility = if (!q.hint.isNullOrBlank()) View.VISIBLE else View.GONE; tvHint.text = q.hint ?: ""
        ivQuestion.visibility = View.GONE

        llAnswer.removeAllViews(); llBank.removeAllViews()
        llAnswer.setUnderlineColor(resources.getColor(R.color.st_track, theme))

        when (q.type) {
            "blocks" -> {
                llAnswer.visibility = View.VISIBLE; llAnswer.setUnderlineRows(2)
                q.options.forEach { k ->
                    val chip = createChip(k.text); val cell = FrameLayout(this); cell.addView(chip)
                    bankSlots[k.id] = cell
                    chip.setOnClickListener { selectBlock(chip, cell, k) }
                    llBank.addView(cell)
                }
            }
            "match" -> {
                // طابِق الأزواج: اضغط كلمتين من عمودين ليتصلا. كل عنصر OPTION له side (0=يمين/1=يسار).
                llAnswer.visibility = View.GONE
                // side 0 fills the right column and side 1 the left; options with any other side
                // value are not shown.
                val right = q.options.filter { it.side == 0 }; val left = q.options.filter { it.side == 1 }
                // Unequal columns get padding cells; for example 3 right and 2 left options give 3
                // rows, and the third left cell is created from null and is invisible.
                val rows = maxOf(right.size, left.size)
                val rCells = HashMap<Int, TextView>(); val lCells = HashMap<Int, TextView>()
                for (i in 0 until rows) {
                    val row = android.widget.LinearLayout(this).apply {
                        orientation = android.widget.LinearLayout.HORIZONTAL
                        layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    row.addView(createMatchCell(right.getOrNull(i), rCells, true, rCells, lCells))
                    // A 10 dp spacer keeps the two columns apart; the cells share the remaining
                    // width with weight 1 each.
                    row.addView(View(this), LinearLayout.LayoutParams(dpToPx(10), 1))
                    row.addView(createMatchCell(left.getOrNull(i), lCells, false, rCells, lCells))
                    llBank.addView(row)
                }
            }
            else -> {
                llAnswer.visibility = View.GONE
                // Single-choice rows go straight into llBank as TextViews, which
                // replaceChosenBlock relies on when it casts every bank child.
                q.options.forEach { k ->
                    val b = TextView(this).apply {
                        text = k.text; textSize = 16.5f; gravity = Gravity.CENTER; setMinHeight(dpToPx(58))
                        setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(18)); isClickable = true
                        layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    styleBlock(b, false)
                    b.setOnClickListener { replaceChosenBlock(b, k) }
                    llBank.addView(b)
                }
            }
        }
        // The timing clock restarts here, after the options are built, so build time is not
        // counted in timeMs.
        btnAction.text = "تحقّق"; setActionEnabled(false); questionShownAt = System.currentTimeMillis()
    }

    /**
     * Moves a bank chip into the answer row: the original is made INVISIBLE so the bank does not
     * reflow, and a fresh chip is added to llAnswer.
     */
    fun selectBlock(chip: TextView, cell: FrameLayout, k: Option) {
        if (awaitingContinue) return
        chip.visibility = View.INVISIBLE
        // Ghost background marks the empty slot the chip left behind.
        cell.background = ThemeUtils.createRoundedDrawable(this, resources.getColor(R.color.st_ghost, theme), Color.TRANSPARENT, 14f, 0f)
        // Options are appended in tap order; that order becomes the submitted JSON array.
        chosen.add(k)
        val newChip = createChip(k.text)
        newChip.setOnClickListener { removeChosenBlock(k, newChip) }
        llAnswer.addView(newChip)
        // الأنيميشن تنتقل من مكان الكرت في البنك (cell).
        StFlowLayout.FlowLayoutCompanion.postLocationOf(StFlowLayout.Companion, cell, newChip)
        setActionEnabled(true)
    }

    /**
     * Reverses selectBlock: the answer chip is removed and the bank original is shown again,
     * animated from where the answer chip was.
     */
    fun removeChosenBlock(k: Option, chip: TextView) {
        if (awaitingContinue) return
        val cell = bankSlots[k.id]
        // remove drops only the first equal entry; each option can be in the answer only once,
        // because its bank chip is hidden while chosen.
        chosen.remove(k); llAnswer.removeView(chip)
        if (cell != null) {
            cell.background = null
            val original = cell.getChildAt(0)
            original.visibility = View.VISIBLE
            StFlowLayout.FlowLayoutCompanion.postLocationOf(StFlowLayout.Companion, chip, original)
        }
        // The button locks again once the answer row is empty.
        setActionEnabled(chosen.isNotEmpty())
    }

    // اختيار مفرد: يستبدل الاختيار السابق عند كل نقرة — التحقق في الخادم
    fun replaceChosenBlock(t: TextView, k: Option) {
        if (awaitingContinue) return
        // Clearing before adding keeps chosen at exactly one option.
        chosen.clear(); chosen.add(k)
        // Highlights only the tapped row by reference; every other row returns to the plain style.
        for (i in 0 until llBank.childCount) (llBank.getChildAt(i) as TextView).let { styleBlock(it, it === t) }
        setActionEnabled(true)
    }

    /**
     * Turns the server's check reply into the feedback panel, the button style, the streak badge,
     * vibration and animations, and sets awaitingContinue first so answer taps are locked during
     * all of it.
     */
    fun showResult(r: StCheckData) {
        awaitingContinue = true
        // The text verdict wins when it is one of the three known words, after trimming and
        // lowercasing; for example " Near " gives NEAR. Anything else falls back to isCorrect,
        // where 1 means correct and any other value means wrong.
        val verdict = when (r.verdict?.trim()?.lowercase()) {
            "correct" -> Verdict.CORRECT
            "wrong" -> Verdict.WRONG
            "near" -> Verdict.NEAR
            else -> if (r.isCorrect == 1) Verdict.CORRECT else Verdict.WRONG
        }
        val ok = verdict == Verdict.CORRECT
        // The streak comes from the server on every answer; it is not counted here.
        streak = r.streak
        val cs = when (verdict) {
            Verdict.CORRECT -> ColorSet(R.color.st_ok_soft, R.color.st_ok, R.color.st_ok_deep, R.color.st_ok_ink)
            Verdict.NEAR -> ColorSet(R.color.st_near_soft, R.color.st_near, R.color.st_near_deep, R.color.st_near_ink)
            Verdict.WRONG -> ColorSet(R.color.st_bad_soft, R.color.st_bad, R.color.st_bad_deep, R.color.st_bad_ink)
        }
        val vFill = resources.getColor(cs.soft, theme); val vStroke = resources.getColor(cs.base, theme)
        val vInk = resources.getColor(cs.deep, theme); val vTxt = resources.getColor(cs.ink, theme)
        // The eight radii are x and y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the top corners are rounded by 20 dp.
        val fbBg = GradientDrawable().apply { setColor(vFill); cornerRadii = floatArrayOf(dpToPx(20).toFloat(), dpToPx(20).toFloat(), dpToPx(20).toFloat(), dpToPx(20).toFloat(), 0f, 0f, 0f, 0f) }
        llBottom.background = fbBg
        llFeedback.visibility = View.VISIBLE
        ivVerdict.setImageResource(if (ok) R.drawable.ic_st_check else R.drawable.ic_st_cross)
        ivVerdict.imageTintList = ColorStateList.valueOf(vStroke)

        // A non-blank server message replaces the built-in label. Otherwise correct answers pick a
        // label by streak: for example a streak of 6 passes the 5 check and gets the second label.
        val label = r.feedbackAr?.takeIf { it.isNotBlank() } ?: when (verdict) {
            Verdict.CORRECT -> when {
                streak >= 8 -> "لا يوقفك شيء!"
                streak >= 5 -> "متتابعة رائعة"
                streak >= 3 -> "أحسنت"
                else -> "إجابة صحيحة"
            }
            Verdict.NEAR -> "قريب جداً"
            Verdict.WRONG -> "ليست صحيحة"
        }
        tvVerdict.text = label
        tvVerdict.setTextColor(vTxt)
        // الصواب والشرح يظهران عند الخطأ فقط، ولا يظهر نص فارغ
        if (!ok && !r.correctText.isNullOrBlank()) {
            tvCorrect.visibility = View.VISIBLE; tvCorrect.text = "الصواب: ${r.correctText}"; tvCorrect.setTextColor(vTxt)
        }
        if (!ok && !r.explanation.isNullOrBlank()) { tvExplain.visibility = View.VISIBLE; tvExplain.text = r.explanation; tvExplain.setTextColor(vTxt) }

        // A correct answer with a streak below 3 leaves the badge as it was; any non-correct
        // answer hides it but keeps its space.
        if (ok && streak >= 3) { tvCombo.visibility = View.VISIBLE; tvCombo.text = "متتابعة ×$streak" }
        else if (!ok) tvCombo.visibility = View.INVISIBLE

        // The label tells the student whether the next tap finishes the session.
        btnAction.text = if (index == questions.lastIndex) "إنهاء" else "متابعة"
        // The button takes the verdict colours until setActionEnabled restyles it for the next
        // question.
        btnAction.background = ThemeUtils.createLayeredDrawable(this, vStroke, vInk, 14f, 4f)
        btnAction.setTextColor(ThemeUtils.contrastTextColor(vStroke))
        btnAction.isClickable = true

        // اهتزاز ثم أنيميشن: لوحة تصعد، الماسكوت وضعه يتغيّر، شارة المتتابعة تكبر
        if (verdict == Verdict.CORRECT && streak >= 3) VibratorHelper.vibratePattern(this, longArrayOf(0, 20, 34, 24, 34, 30, 44, 55), intArrayOf(0, 55, 0, 95, 0, 140, 0, 200))
        else if (verdict == Verdict.CORRECT) VibratorHelper.vibratePattern(this, longArrayOf(0, 22, 40, 26, 40, 40), intArrayOf(0, 60, 0, 110, 0, 170))
        else VibratorHelper.vibrate(this)
        llFeedback.alpha = 0f; llFeedback.translationY = FeedbackAnimator.dpToPx(llFeedback, 28f)
        // Any running animation is cancelled before the new one starts, so a quick repeat can't
        // leave the panel half faded.
        llFeedback.animate().cancel()
        llFeedback.animate().alpha(1f).translationY(0f).setDuration(320).setInterpolator(OvershootInterpolator(1.4f)).start()
        // Collapses verdict and streak into four states: a correct answer with streak of 3 or more
        // is STREAK, and everything else maps one to one.
        val fState = when {
            verdict == Verdict.CORRECT && streak >= 3 -> FeedbackAnimator.FeedbackState.STREAK
            verdict == Verdict.CORRECT -> FeedbackAnimator.FeedbackState.CORRECT
            verdict == Verdict.NEAR -> FeedbackAnimator.FeedbackState.NEAR
            else -> FeedbackAnimator.FeedbackState.WRONG
        }
        mascot?.let {
            MascotHelper.setMood(it, when (fState) {
                FeedbackAnimator.FeedbackState.STREAK -> MascotHelper.MascotMood.SELFTEST_STREAK
                FeedbackAnimator.FeedbackState.CORRECT -> MascotHelper.MascotMood.SELFTEST_CORRECT
                FeedbackAnimator.FeedbackState.NEAR -> MascotHelper.MascotMood.SELFTEST_NEAR
                FeedbackAnimator.FeedbackState.WRONG -> MascotHelper.MascotMood.SELFTEST_WRONG
            })
        }
        // Posted so the mascot has its new mood image and size before the feedback animation
        // plays.
        mascot?.let { m -> m.post { FeedbackAnimator.playFeedback(m, fState) } }
        if (ok && streak >= 3) { tvCombo.scaleX = 0.6f; tvCombo.scaleY = 0.6f; tvCombo.animate().cancel(); tvCombo.animate().scaleX(1f).scaleY(1f).setDuration(360).setInterpolator(OvershootInterpolator(3f)).start() }
        // خطأ = اهتزاز واضح لمنطقة السؤال
        if (verdict == Verdict.WRONG) { val sh = FeedbackAnimator.dpToPx(qContent, 7f); ObjectAnimator.ofFloat(qContent, View.TRANSLATION_X, 0f, -sh, sh, -sh * 0.6f, sh * 0.6f, 0f).setDuration(380).start() }
    }

    /**
     * Builds the answer string for the current type and sends it with the elapsed time. Nothing
     * happens if the answer is incomplete or a check is already running.
     */
    fun submitAnswer() {
        if (!isAnswerComplete() || checking) return
        checking = true
        val q = questions[index]
        // Examples: blocks with ids 7 then 3 send "[7,3]"; a match with pair 5 to 9 sends {"5":9};
        // a choice with id 12 sends "12".
        val resp = when (q.type) {
            "blocks" -> JSONArray().apply { chosen.forEach { put(it.id) } }.toString()
            // match: كائن {right_id: left_id}
            "match" -> JSONObject().apply { matchPairs.forEach { (r, c) -> put(r.toString(), c) } }.toString()
            // يُرسل id الاختيار كنص
            else -> chosen.first().id.toString()
        }
        // Clamped at 0 so a clock that moved backwards can't send a negative time.
        val elapsedMs = (System.currentTimeMillis() - questionShownAt).toInt().coerceAtLeast(0)
        setLoading(true)
        ApiClient.apiService.stCheckAnswer(studentId = studentId, sessionId = sessionId, questionId = q.id, answer = resp, timeMs = elapsedMs)
            .enqueue { ok, data ->
                runOnUiThread {
                    // On a failed or empty reply no result is shown, awaitingContinue stays false,
                    // and setLoading re-enables the button so the same answer can be sent again.
                    checking = false
                    setLoading(false)
                    val d = data?.data
                    if (ok && data?.status == "success" && d != null) showResult(d)
                }
            }
    }

    /**
     * The rule behind both button enabling and match auto-submit.
     */
    fun isAnswerComplete(): Boolean {
        val q = questions.getOrNull(index) ?: return false
        return when (q.type) {
            // إكمال المطابقة فقط بوصل كل اليمين بالتعريفات، وإلا يظل الزر ظاهراً لكن معطلاً.
            "match" -> matchPairs.size >= if (matchPairsTotal > 0) matchPairsTotal else q.options.count { it.side == 0 }
            else -> chosen.isNotEmpty()
        }
    }

    /**
     * Enabling also sets clickability, so the disabled look and the blocked click always change
     * together.
     */
    fun setActionEnabled(enabled: Boolean) {
        if (enabled) {
            btnAction.background = ThemeUtils.createLayeredDrawable(this, accent, accentDeep, 14f, 4f)
            btnAction.setTextColor(ThemeUtils.contrastTextColor(accent)); btnAction.isClickable = true
        } else {
            btnAction.background = ThemeUtils.createRoundedDrawable(this, resources.getColor(R.color.st_ghost, theme), Color.TRANSPARENT, 14f, 0f)
            btnAction.setTextColor(resources.getColor(R.color.st_locked_ink, theme)); btnAction.isClickable = false
        }
    }

    /**
     * Animates the fill from its current width to pct of the track width; any non-zero pct is
     * raised to at least 16 dp so early progress stays visible.
     */
    fun animateProgress(pct: Int) {
        val track = flProgress.width
        // Example: a 300 px track at 40 gives 120 px; at 2 it gives 6 px, raised to 16 dp.
        val target = (track * pct / 100).coerceAtLeast(if (pct > 0) dpToPx(16) else 0)
        ValueAnimator.ofInt(vProgressFill.width, target).apply {
            duration = 280
            // The width is written into the layout params on each frame, and requestLayout applies
            // it.
            addUpdateListener { val h = vProgressFill.layoutParams; h.width = it.animatedValue as Int; vProgressFill.layoutParams = h; vProgressFill.requestLayout() }
            start()
        }
    }

    // ===== أدوات الرسم =====

    private var streak = 0

    /**
     * Holds colour resource ids, not colours; showResult resolves them against the theme.
     */
    data class ColorSet(val soft: Int, val base: Int, val deep: Int, val ink: Int)

    /**
     * The right column uses the accent itself; the left one turns the hue by 150 degrees, so a hue
     * of 300 becomes 90, and raises saturation by 5 percent, capped at 1.
     */
    fun getBubbleTint(isRight: Boolean): Int {
        if (isRight) return accent;
        val hsv = FloatArray(3)
        Color.colorToHSV(accent, hsv)
        hsv[0] = (hsv[0] + 150f) % 360f
        hsv[1] = (hsv[1] * 1.05f).coerceAtMost(1f)
        return Color.HSVToColor(hsv)
    }

    /**
     * Chips are used both in the bank and in the answer row, so a chip moved between them looks
     * the same.
     */
    fun createChip(text: String): TextView {
        return TextView(this).apply {
            this.text = text
            textSize = 16f
            gravity = Gravity.CENTER
            setMinHeight(dpToPx(46))
            setPadding(dpToPx(16), dpToPx(11), dpToPx(16), dpToPx(13))
            isClickable = true
            val fill = resources.getColor(R.color.st_bubble_bg, theme)
            val stroke = resources.getColor(R.color.st_bubble_stroke, theme)
            background = ThemeUtils.createRoundedDrawable(this@SelfTestSessionActivity, fill, stroke, 14f, 2f)
            setTextColor(ink)
        }
    }

    /**
     * When loading ends, the button is enabled only if a result is waiting for continue or the
     * current answer is complete.
     */
    fun setLoading(loading: Boolean) {
        pbLoading.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) setActionEnabled(false)
        else setActionEnabled(awaitingContinue || isAnswerComplete())
    }

    // ========= اقتران (match) =========

    fun createMatchCell(k: Option?, mine: HashMap<Int, TextView>, isRight: Boolean, rCells: HashMap<Int, TextView>, lCells: HashMap<Int, TextView>): TextView {
        // Weight 1 with zero width gives both columns an equal share of the row.
        val cell = TextView(this).apply {
            text = k?.text ?: ""; textSize = 15.5f; gravity = Gravity.CENTER; setMinHeight(dpToPx(62))
            setPadding(dpToPx(10), dpToPx(12), dpToPx(10), dpToPx(14))
            layoutParams = android.widget.LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        // A padding cell stays INVISIBLE so it keeps its space, and it is never registered or made
        // clickable.
        if (k == null) { cell.visibility = View.INVISIBLE; return cell }
        mine[k.id] = cell
        styleMatchSide(cell, isRight)
        cell.isClickable = true
        cell.setOnClickListener { handleMatchTap(k, cell, isRight, rCells, lCells) }
        return cell
    }

    /**
     * Handles one tap on a match cell. The first tap selects, a tap on the same cell deselects, a
     * tap on the same column moves the selection, and a tap on the other column sends the pair to
     * the server.
     */
    fun handleMatchTap(k: Option, cell: TextView, isRight: Boolean, rCells: HashMap<Int, TextView>, lCells: HashMap<Int, TextView>): Unit {
        // Taps are ignored while a result is shown, while a pair check is pending, or on a cell
        // whose id is already in a confirmed pair on either side.
        if (awaitingContinue || matchBusy || matchPairs.containsKey(k.id) || matchPairs.containsValue(k.id)) return
        if (matchSel == k.id) { matchSel = 0; pendingRight = 0; styleMatchSide(cell, isRight); return }
        if (matchSel == 0 || matchSelIsRight == isRight) {   // اختيار عنصر أول
            // The old selection in the same column is restyled as plain before the new one is
            // marked.
            if (matchSel != 0) { (if (matchSelIsRight) rCells else lCells)[matchSel]?.let { styleMatchSide(it, matchSelIsRight) } }
            matchSel = k.id; matchSelIsRight = isRight; pendingRight = if (isRight) k.id else 0
            styleSelected(cell, isRight); return
        }
        // عنصر ثانٍ من الجانب الآخر: تحقّق عبر الخادم (لا توصيل محلياً).
        val rightId = if (isRight) k.id else matchSel
        val leftId = if (isRight) matchSel else k.id
        styleSelected(cell, isRight)
        val q = questions.getOrNull(index) ?: return
        // Set before the request so further taps wait until the reply arrives.
        matchBusy = true
        ApiClient.apiService.stCheckPair(studentId = studentId, sessionId = sessionId, questionId = q.id, rightId = rightId, leftId = leftId)
            .enqueue { ok, data ->
                runOnUiThread {
                    matchBusy = false
                    val d = data?.data
                    if (ok && data?.status == "success" && d != null) {
                        matchWrong = d.wrongAttempts
                        // A correct pair is stored and may finish the question; a wrong one only
                        // flashes. The progress text is refreshed either way.
                        if (d.correct == 1) onMatchCorrect(rightId, leftId, d.pairsTotal, rCells, lCells)
                        else onMatchWrong(rightId, leftId, rCells, lCells)
                        updateMatchProgress()
                    } else resetMatchPair(rightId, leftId, rCells, lCells)
                }
            }
    }

    private var matchPairsTotal = 0

    /**
     * Records a confirmed pair and the server's pair total, clears the selection, and locks both
     * cells in the matched style.
     */
    fun onMatchCorrect(rightId: Int, leftId: Int, pairsTotal: Int, rCells: HashMap<Int, TextView>, lCells: HashMap<Int, TextView>): Unit {
        matchPairs[rightId] = leftId; matchPairsTotal = pairsTotal
        matchSel = 0; matchSelIsRight = false; pendingRight = 0
        styleMatched(rCells[rightId]); styleMatched(lCells[leftId])
        VibratorHelper.vibratePattern(this, longArrayOf(0, 18, 45, 22), intArrayOf(0, 70, 0, 95))
        setActionEnabled(isAnswerComplete())
        // إكمال تلقائي عند تغطية الأزواج
        if (isAnswerComplete()) llBank.postDelayed({ if (!isFinishing && !isDestroyed && !awaitingContinue) submitAnswer() }, 420)
    }

    /**
     * Flashes both cells red and, after 620 ms, returns them to their column style unless either
     * one was matched in the meantime.
     */
    fun onMatchWrong(rightId: Int, leftId: Int, rCells: HashMap<Int, TextView>, lCells: HashMap<Int, TextView>): Unit {
        matchSel = 0; matchSelIsRight = false; pendingRight = 0
        val r = rCells[rightId]; val l = lCells[leftId]
        styleWrong(r); styleWrong(l); VibratorHelper.vibrate(this)
        llBank.postDelayed({
            if (!matchPairs.containsKey(rightId)) r?.let { styleMatchSide(it, true) }
            if (!matchPairs.containsValue(leftId)) l?.let { styleMatchSide(it, false) }
        }, 620)
    }

    /**
     * Used when the pair request fails; it clears the selection without counting a wrong attempt.
     */
    fun resetMatchPair(rightId: Int, leftId: Int, rCells: HashMap<Int, TextView>, lCells: HashMap<Int, TextView>) {
        matchSel = 0; matchSelIsRight = false; pendingRight = 0
        rCells[rightId]?.let { styleMatchSide(it, true) }
        lCells[leftId]?.let { styleMatchSide(it, false) }
    }

    /**
     * Does nothing until the server has sent a pair total. Example: 2 of 5 pairs with 1 wrong
     * attempt shows both counts in the near colour; 2 or more wrong attempts switch to the bad
     * colour.
     */
    fun updateMatchProgress() {
        if (matchPairsTotal <= 0) return
        tvCombo.visibility = View.VISIBLE
        val done = matchPairs.size
        // العداد الجانبي يعرض التقدم + عدد الأخطاء إن وجدت.
        tvCombo.text = if (matchWrong > 0) "$done من $matchPairsTotal · أخطاء: $matchWrong"
        else "$done من $matchPairsTotal"
        // لون التمييز الثابت مع لون للأخطاء فقط.
        tvCombo.setTextColor(when {
            matchWrong > 1 -> resources.getColor(R.color.st_bad, theme)
            matchWrong == 1 -> resources.getColor(R.color.st_near, theme)
            else -> accent
        })
    }

    // ===== أنماط خلايا الاقتران (نفس لغة الفقاعات) =====
    fun styleMatchSide(t: TextView, isRight: Boolean) {
        // The fill is the column tint at 10 percent alpha and the border at 55 percent, so the two
        // columns are told apart by hue.
        val c = getBubbleTint(isRight)
        t.background = ThemeUtils.createRoundedDrawable(this, ColorHelper.withAlpha(0.10f, c), ColorHelper.withAlpha(0.55f, c), 16f, 2f)
        t.setTextColor(ThemeUtils.darken(0.78f, c)); t.alpha = 1f
    }
    fun styleSelected(t: TextView, isRight: Boolean) {
        val c = getBubbleTint(isRight)
        t.background = ThemeUtils.createLayeredDrawable(this, c, ThemeUtils.darken(0.72f, c), 16f, 3f)
        t.setTextColor(ThemeUtils.contrastTextColor(c)); t.alpha = 1f
    }
    /**
     * Matched cells fade to 72 percent alpha and stop being clickable; handleMatchTap also rejects
     * their ids.
     */
    fun styleMatched(t: TextView?) {
        if (t == null) return
        val stroke = resources.getColor(R.color.st_ok, theme); val fill = resources.getColor(R.color.st_ok_soft, theme); val ink = resources.getColor(R.color.st_ok_deep, theme)
        t.background = ThemeUtils.createRoundedDrawable(this, fill, stroke, 16f, 2f)
        t.setTextColor(ink); t.alpha = 0.72f; t.isClickable = false
    }
    fun styleWrong(t: TextView?) {
        if (t == null) return
        val fill = resources.getColor(R.color.st_bad, theme); val ink = resources.getColor(R.color.st_bad_deep, theme)
        t.background = ThemeUtils.createLayeredDrawable(this, fill, ink, 16f, 3f)
        t.setTextColor(Color.WHITE); t.alpha = 1f
    }
    /**
     * Selection style for single-choice rows; hl picks the accent look or the plain bubble look.
     */
    fun styleBlock(t: TextView, hl: Boolean) {
        if (hl) {
            t.background = ThemeUtils.createLayeredDrawable(this, accentSoft, accentDeep, 16f, 3f)
            t.setTextColor(accent)
        } else {
            val fill = resources.getColor(R.color.st_bubble_bg, theme); val stroke = resources.getColor(R.color.st_bubble_stroke, theme)
            t.background = ThemeUtils.createRoundedDrawable(this, fill, stroke, 16f, 2f)
            t.setTextColor(ink)
        }
    }

    /**
     * Leaves only after the student confirms in the dialog; choosing to continue keeps the session
     * running.
     */
    override fun onBackPressed() {
        // تأكيد الخروج بكارت تنبيه بتصميم التطبيق بدل الحوار الافتراضي
        UiDialogs.showConfirm(this, title = "إنهاء التمرين؟",
            message = "إجاباتك حتى الآن محفوظة، لكن الجلسة لن تُحتسب ولن تكسب نقاطاً.",
            yes = "خروج", no = "متابعة التمرين", icon = R.drawable.ic_ui_alert,
            onYes = { finish() })
    }
    /**
     * Removes the pending timer runnable, which would otherwise keep reposting itself every second
     * after the screen is gone.
     */
    override fun onDestroy() { super.onDestroy(); tick?.let { ticker.removeCallbacks(it) } }

    /**
     * Shows elapsed session time as minutes and zero-padded seconds; for example 125 seconds shows
     * as 2:05.
     */
    fun startTimer() {
        sessionStartedAt = System.currentTimeMillis()
        val runnable = object : Runnable {
            override fun run() {
                val secs = (System.currentTimeMillis() - sessionStartedAt) / 1000
                // Locale.ROOT keeps Western digits even when the app runs in an Arabic locale.
                tvTimer.text = String.format(Locale.ROOT, "%d:%02d", secs / 60, secs % 60)
                ticker.postDelayed(this, 1000)
            }
        }
        tick = runnable
        ticker.post(runnable)
    }
    /**
     * Set by startTimer and read by every tick.
     */
    private var sessionStartedAt = 0L
}
