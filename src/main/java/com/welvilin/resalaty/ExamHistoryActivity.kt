package com.welvilin.resalaty

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.GestureTouchListener
import unnamed.GestureTouchListener2
import unnamed.SwitchCallable
import unnamed.IndexedRunnable
import unnamed.Quiz
import unnamed.RelativeDayFormatter
import unnamed.ShapeDrawables
import unnamed.ThemeAndResourceUtils
import unnamed.VibratorHelper

/**
 * Exam History — daily view with a 7-day week strip and swipe navigation.
 *
 * One instance serves students (their own quizzes) and teachers. The daily
 * report for the chosen day is requested from the API.
 *
 * Date navigation:
 * - The 7-day strip (Saturday to Friday): each cell selects a day directly.
 * - The toolbar carries a "back to today" button and a calendar action that
 *   opens the date picker.
 */
class ExamHistoryActivity : BaseActivity() {

    enum class LoadState { LIST, LOADING, EMPTY, ERROR }

    private var state: LoadState = LoadState.LOADING

    private val ui = Handler(Looper.getMainLooper())
    /** Show the skeleton only if the request is still in flight after a
     *  short grace period. */
    private val showLoading = Runnable { setState(LoadState.LOADING) }

    private lateinit var rv: RecyclerView
    private lateinit var tvDate: TextView
    private lateinit var tvRel: TextView
    private lateinit var tvEmpty: TextView
    private lateinit var summaryRow: View
    private lateinit var weekStrip: LinearLayout
    private lateinit var swipeHint: View
    private lateinit var body: View
    private lateinit var loadingView: View
    private lateinit var stateView: View
    private var loadingPulse: ObjectAnimator? = null

    /**
     * Locale.ENGLISH keeps the date sent to the API in ASCII digits, whatever the device locale.
     */
    private val sdfApi = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * The nu-latn extension keeps Arabic month and day names but uses Latin digits.
     */
    private val prettyFmt = SimpleDateFormat("EEEE d MMMM yyyy", Locale.forLanguageTag("ar-SY-u-nu-latn"))
    private val cal = Calendar.getInstance()

    private var studentId = 0
    private var isTeacher = false
    private var female = false
    private var genderSet = false
    private var lastDelta = 0
    /** Sequence of the latest list request; a late response from a rapidly
     *  abandoned day must not overwrite the day now on screen. */
    private var reqSeq = 0

    /** Toolbar "back to today" button; null until the options menu exists. */
    private var todayView: View? = null

    /** Jump to today's date, animating the slide in the direction of travel
     *  (scrolls the list to the top if today is already shown). */
    fun goToToday() {
        val today = Calendar.getInstance()
        // If today is already shown, the list only scrolls, with no reload and no vibration.
        if (dateKeyOf(today) == dateKeyOf(cal)) { rv.smoothScrollToPosition(0); return }
        VibratorHelper.vibrate(this)
        // The direction comes from comparing day keys, so the time of day has no effect.
        lastDelta = if (dateKeyOf(today) > dateKeyOf(cal)) 1 else -1
        cal.timeInMillis = today.timeInMillis
        loadDay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_history)
        supportActionBar?.title = "سجل الاختبارات"

        val prefs = getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // A positive STUDENT_ID extra wins. Otherwise the session's USER_ID is used, and 0 if
        // neither is set.
        studentId = intent.getIntExtra("STUDENT_ID", 0).takeIf { it > 0 }
            ?: prefs.getInt("USER_ID", 0)
        isTeacher = prefs.getString("USER_ROLE", "") == "teacher"
        // Only ever true for students. A teacher always gets false.
        female = !isTeacher && QuizListAdapter.isFemale(this, null)

        rv = findViewById(R.id.rvExamHistory)
        tvDate = findViewById(R.id.tvHistoryDate)
        tvRel = findViewById(R.id.tvHistoryRel)
        tvEmpty = findViewById(R.id.tvHistoryEmpty)
        summaryRow = findViewById(R.id.summaryRow)
        body = findViewById(R.id.historyBody)
        loadingView = findViewById(R.id.historyLoading)
        stateView = findViewById(R.id.historyState)
        swipeHint = findViewById(R.id.swipeHintWrap)

        weekStrip = findViewById(R.id.weekStrip)

        // Apply now and once more after the window has been laid out.
        val refresh = SwitchCallable(10, this)
        refresh.invoke()
        window.decorView.post(IndexedRunnable(29, refresh))

        rv.layoutManager = LinearLayoutManager(this)

        // Circular pressed feedback on the prev/next buttons.
        val navTint = QuizListAdapter.buttonColor(this)
        listOf(R.id.btnPrevDate, R.id.btnNextDate).forEach { id ->
            val b = findViewById<ImageButton>(id)
            b.background = rippleOf(circleShape(QuizListAdapter.buttonBg(this)), null)
            b.imageTintList = ColorStateList.valueOf(navTint)
            b.tooltipText = b.contentDescription
        }
        findViewById<ImageButton>(R.id.btnPrevDate).setOnClickListener { shiftDay(-1) }
        findViewById<ImageButton>(R.id.btnNextDate).setOnClickListener { shiftDay(+1) }

        // The date block opens the picker; the whole block is the target.
        findViewById<View>(R.id.dateBlock).apply {
            setOnClickListener { openDatePicker() }
            contentDescription = "اختر اليوم"
            tooltipText = "اختر اليوم"
        }

        // Horizontal swipes on the list change the day.
        val gd = GestureDetector(this, SwipeDayListener(dpToPx(56), this))
        rv.addOnItemTouchListener(GestureTouchListener(gd))
        // Swipe on the empty/error state screen too.
        stateView.setOnTouchListener(GestureTouchListener2(gd, 2))

        loadDay()
    }

    // Toolbar actions: a "back to today" button showing today's day number
    // (hidden while today is shown) and the calendar icon opening the picker.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val todayItem = menu.add(Menu.NONE, MENU_TODAY, 0, "العودة لليوم")
        val dark = DisplayModeHelper.isNightMode(this)
        val inkColor = getColor(R.color.ink)
        // In night mode the fill is the ink colour's RGB with alpha 0x14 (20/255, about 8%), a
        // faint tint.
        val btnFill = if (dark) (inkColor and 0x00FFFFFF) or 0x14000000
                      else getColor(R.color.surface)
        val todayLabel = TextView(this).apply {
            // The day number is fixed when the menu is built. It does not update if the activity
            // stays open past midnight.
            text = Calendar.getInstance().get(Calendar.DATE).toString()
            gravity = Gravity.CENTER
            textSize = 13f
            setTypeface(typeface, Typeface.BOLD)
            includeFontPadding = false
            setTextColor(QuizListAdapter.buttonColor(this@ExamHistoryActivity))
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(btnFill)
                setStroke(dpToPx(2), getColor(R.color.exh_gold_ring))
            }
            // The white oval only bounds the ripple to the circle.
            foreground = rippleOf(null, circleShape(Color.WHITE))
            // Lets the label's ripple follow the pressed state of the clickable frame around it.
            isDuplicateParentStateEnabled = true
            // The frame carries the description and click, so the inner label is left out of
            // accessibility.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        val todayButton = FrameLayout(this).apply {
            addView(todayLabel, FrameLayout.LayoutParams(
                dpToPx(40), dpToPx(40), Gravity.CENTER).apply {
                setMargins(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
            })
            setTag(R.id.toolbar, true)
            isClickable = true
            isFocusable = true
            contentDescription = "العودة لليوم"
            tooltipText = "العودة لليوم"
            setOnClickListener { goToToday() }
        }
        todayView = todayButton
        // Set before the view is attached, so it is already hidden when today is the shown day.
        updateTodayVisibility()
        todayItem.actionView = todayButton
        todayItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val calendarItem = menu.add(Menu.NONE, MENU_PICK, 1, "اختر اليوم")
        calendarItem.setIcon(R.drawable.ic_act_calendar)
        calendarItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_PICK) { openDatePicker(); return true }
        if (item.itemId == MENU_TODAY) {
            goToToday()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Apply now and once more after the window has been laid out.
        val refresh = SwitchCallable(10, this)
        refresh.invoke()
        window.decorView.post(IndexedRunnable(29, refresh))
    }

    override fun onDestroy() {
        // Drops any pending showLoading so it can't change views after the activity is gone.
        ui.removeCallbacksAndMessages(null)
        loadingPulse?.cancel(); loadingPulse = null
        super.onDestroy()
    }

    fun shiftDay(delta: Int) {
        // Calendar.add carries over month and year boundaries.
        cal.add(Calendar.DATE, delta)
        lastDelta = delta
        loadDay()
    }

    /** Shows the day in [cal]: header, week strip, then requests its report. */
    fun loadDay() {
        val day = sdfApi.format(cal.time)
        tvDate.text = prettyFmt.format(cal.time)
        tvRel.text = RelativeDayFormatter.relativeLabel(day)
        updateTodayVisibility()
        // Week strip: every column gets an equal weight, so the Sat-Fri row
        // spans the full container width. Selected day = primary capsule;
        // today = gold ring (2dp).
        weekStrip.removeAllViews()
        val today = Calendar.getInstance()
        // Sat(7) -> Fri(6): the Arabic week order that Calendar's
        // Sunday-based week doesn't give us.
        val openCal = (cal.clone() as Calendar).apply {
            // Moves back to the Saturday that opens the week. Calendar numbers Sunday 1 through
            // Saturday 7, so DAY_OF_WEEK % 7 is the number of days since Saturday. A Saturday
            // gives 7 % 7 = 0 and stays put, a Sunday goes back 1 day, and a Friday goes back 6
            // days.
            add(Calendar.DATE, -(get(Calendar.DAY_OF_WEEK) % 7))
        }
        val primary = UiDialogs.getPrimaryColor(this)
        val secondary = run {
            val tv = TypedValue()
            theme.resolveAttribute(R.attr.colorOnPrimary, tv, true); tv.data
        }
        val todayRing = getColor(R.color.exh_gold_ring)
        val inkColor = getColor(R.color.ink)
        val mutedColor = getColor(R.color.ink_muted)
        val radius = dpToPx(15).toFloat()

        for (i in 0 until 7) {
            // Each cell keeps its own clone, so every click listener sees its own day and not the
            // last loop value.
            val slot = openCal.clone() as Calendar
            slot.add(Calendar.DATE, i)
            val isActive = dateKeyOf(slot) == dateKeyOf(cal)
            val isToday = dateKeyOf(slot) == dateKeyOf(today)

            val cell = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1f
                ).apply { marginStart = dpToPx(1); marginEnd = dpToPx(1) }
                background = when {
                    isActive -> QuizListAdapter.roundedBackground(radius, primary, todayRing,
                        if (isToday) dpToPx(2) else 0)
                    // Today, when not selected, gets a transparent fill with only the 2dp gold
                    // ring.
                    isToday -> QuizListAdapter.roundedBackground(radius, 0, todayRing, dpToPx(2))
                    else -> null
                }
                // The mask only limits the ripple to the rounded cell. Its colour is not drawn.
                foreground = rippleOf(null, QuizListAdapter.roundedBackgroundFor(Color.WHITE, radius))
                isClickable = true
                isFocusable = true
                contentDescription = prettyFmt.format(slot.time) +
                    (if (isToday) "، اليوم" else "") + (if (isActive) "، المعروض" else "")
                setOnClickListener {
                    // Jump to the tapped day, animating in the direction of travel.
                    if (dateKeyOf(slot) == dateKeyOf(cal)) return@setOnClickListener
                    // Day keys are year*10000 + month*100 + day, with a 0-based month. They sort
                    // in date order, but their difference is not a day count, so only its sign is
                    // used. For example, month index 11 day 31 against the next year's month index
                    // 0 day 1 gives a negative difference and therefore direction -1.
                    lastDelta = Integer.signum(dateKeyOf(slot) - dateKeyOf(cal))
                    // Copies only the year, month and day into cal. The time of day in cal is
                    // kept.
                    cal.set(slot.get(Calendar.YEAR), slot.get(Calendar.MONTH), slot.get(Calendar.DATE))
                    loadDay()
                }
            }
            val dayName = TextView(this).apply {
                text = DAY_SHORT[slot.get(Calendar.DAY_OF_WEEK)]
                textSize = 9.5f
                maxLines = 1
                includeFontPadding = false
                gravity = Gravity.CENTER
                setTypeface(typeface, Typeface.BOLD)
                // The selected day's name uses colorOnPrimary at alpha 0xD9 (217/255, about 85%),
                // a little softer than the number under it.
                setTextColor(if (isActive) secondary and 0x00FFFFFF or 0xD9000000.toInt() else mutedColor)
            }
            val number = TextView(this).apply {
                text = slot.get(Calendar.DATE).toString()
                textSize = 14.5f
                maxLines = 1
                includeFontPadding = false
                gravity = Gravity.CENTER
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(if (isActive) secondary else inkColor)
                setPadding(0, dpToPx(3), 0, 0)
            }
            cell.addView(dayName)
            cell.addView(number)
            weekStrip.addView(cell)
        }
        // While a new day loads, the previous list stays visible but dimmed;
        // the loading state appears only after a short delay.
        val seq = ++reqSeq
        // Only a visible list is dimmed. setState always resets alpha to 1.
        if (state == LoadState.LIST) rv.alpha = 0.45f
        ui.removeCallbacks(showLoading)
        // When a list is already on screen it gets a longer grace period (350 ms) before any
        // loading state, because the dimmed list already shows that something is happening.
        // Otherwise the period is 120 ms.
        ui.postDelayed(showLoading, if (state == LoadState.LIST) 350L else 120L)
        val call = if (isTeacher) {
            // For teachers, studentId holds the teacher's own session id unless the intent
            // supplied one.
            ApiClient.api.getDailyReport(teacherId = studentId, date = day)
        } else {
            ApiClient.api.getDailyReport(studentId = studentId, date = day)
        }
        // The callback gets this request's sequence number so it can be checked against reqSeq.
        call.enqueue(ExamHistoryLoadCallback(seq, this))
    }

    fun openDatePicker() {
        CalendarPicker.showDialog(this, "اختر اليوم", cal, onPick = { picked -> onDatePicked(picked) })
    }

    /** Moves to the picked day and loads it. */
    fun onDatePicked(picked: Calendar) {
        lastDelta = Integer.signum(dateKeyOf(picked) - dateKeyOf(cal))
        cal.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DATE))
        loadDay()
    }

    /** Processes a successful day response (LIST or EMPTY). */
    fun renderList(list: List<Quiz>) {
        // The old adapter is left in place but hidden, because EMPTY hides the list.
        if (list.isEmpty()) {
            setState(LoadState.EMPTY)
        } else {
            rv.adapter = QuizListAdapter(list, isTeacher, female, 2)
            val s = QuizListAdapter.summarize(list, isTeacher)
            val goodText = getColor(R.color.exh_ok_text)
            val badText = getColor(R.color.exh_bad_text)
            val mutedColor = getColor(R.color.ink_muted)
            val inkColor = getColor(R.color.ink)

            // Slot 1 — average + its own daily caption
            findViewById<TextView>(R.id.tvSumAvg).apply {
                text = s.average?.let { "${QuizListAdapter.formatScore(it)}%" } ?: "—"
                setTextColor(when {
                    s.average == null -> mutedColor
                    // An average of 50 or more is good. A null average shows "—" in the muted
                    // colour.
                    s.average >= 50.0 -> goodText
                    else              -> badText
                })
            }
            findViewById<TextView>(R.id.tvSumAvgLabel).apply {
                text = if (isTeacher) "متوسّط اليوم" else "معدّل اليوم"
                drawSummaryIcon(this, R.drawable.ic_exh_chart)
            }

            // Slot 2 — count
            findViewById<TextView>(R.id.tvSumCount).text = s.count.toString()
            findViewById<TextView>(R.id.tvSumCountLabel).apply {
                text = if (s.count == 1) "اختبار" else "اختبارات"
                drawSummaryIcon(this, R.drawable.ic_exh_list)
            }

            // Slot 3 — role-dependent third slot:
            //  - quizzes awaiting grading → pending counter
            //  - otherwise teacher → distinct subject count
            //  - otherwise student → "passed/graded" with a smaller graded part
            findViewById<TextView>(R.id.tvSumThird).also { third ->
                val thirdLabel = findViewById<TextView>(R.id.tvSumThirdLabel)
                when {
                    // A pending count takes precedence over both role branches.
                    s.pending > 0 -> {
                        third.text = s.pending.toString()
                        third.setTextColor(getColor(R.color.exh_gold_text))
                        thirdLabel.text = "بانتظار التصحيح"
                        drawSummaryIcon(thirdLabel, R.drawable.ic_exh_clock)
                    }
                    isTeacher -> {
                        // Counts subjects by their label, so entries with the same label count
                        // once.
                        val distinct = list.map { QuizListAdapter.subjectLabel(it) }.distinct().size
                        third.text = distinct.toString()
                        third.setTextColor(inkColor)
                        thirdLabel.text = if (distinct == 1) "مادة" else "مواد"
                        drawSummaryIcon(thirdLabel, R.drawable.ic_act_book)
                    }
                    else -> {
                        val spannable = SpannableString("${s.passed}/${s.graded}").apply {
                            // The smaller, muted span starts at the slash. For "12/15", denomStart
                            // is 2, so the span covers "/15".
                            val denomStart = s.passed.toString().length
                            setSpan(RelativeSizeSpan(0.65f), denomStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(ForegroundColorSpan(mutedColor), denomStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        third.text = spannable
                        // Below half passed is shown as bad and exactly half counts as good. For
                        // example, 2/4 is good and 1/3 is bad. With nothing graded, 0 < 0 is
                        // false, so it shows as good.
                        third.setTextColor(if (s.passed * 2 < s.graded) badText else goodText)
                        thirdLabel.text = QuizListAdapter.passFailLabel(true, female)
                        drawSummaryIcon(thirdLabel, R.drawable.ic_act2_check_circle)
                    }
                }
            }

            setState(LoadState.LIST)
        }

        // Runs for both LIST and EMPTY, so an empty day also slides in.
        playSlideAnimation()
    }

    fun setQuizItems(items: List<Quiz>) = renderList(items)

    fun setLoadState(newState: LoadState) {
        state = newState
    }

    fun renderState() = setState(state)

    /** Switches the content area between list, loading, empty and error. */
    fun setState(newState: LoadState) {
        state = newState
        // Needed because loadDay dims a visible list while the next day loads.
        rv.alpha = 1f // undo the dimming applied while the day was loading
        rv.visibility = if (newState == LoadState.LIST) View.VISIBLE else View.GONE
        summaryRow.visibility = if (newState == LoadState.LIST) View.VISIBLE else View.GONE
        // The swipe hint appears with content or an empty day, not over
        // errors or loading screens.
        swipeHint.visibility = when {
            newState == LoadState.LIST || newState == LoadState.EMPTY -> View.VISIBLE
            else -> View.GONE
        }
        // Cancelling stops the pulse wherever it is, so alpha is forced back to 1 below.
        loadingPulse?.cancel()
        loadingPulse = null
        // reset any alpha left behind by the pulse
        loadingView.alpha = 1f
        loadingView.visibility = if (newState == LoadState.LOADING) View.VISIBLE else View.GONE
        if (newState == LoadState.LOADING) {
            loadingPulse = ObjectAnimator.ofFloat(loadingView, View.ALPHA, 1f, 0.55f).apply {
                duration = 900
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }

        stateView.visibility = if (newState == LoadState.EMPTY || newState == LoadState.ERROR) View.VISIBLE else View.GONE
        if (newState == LoadState.EMPTY || newState == LoadState.ERROR) {
            val wrap = findViewById<View>(R.id.historyStateIconWrap)
            val icon = findViewById<ImageView>(R.id.ivHistoryState)
            val action = findViewById<TextView>(R.id.btnHistoryAction)
            if (newState == LoadState.EMPTY) {
                // Neutral: a day without quizzes is normal, not an error.
                wrap.background = circleShape(QuizListAdapter.buttonBg(this))
                icon.setImageResource(R.drawable.ic_act_calendar)
                icon.imageTintList = ColorStateList.valueOf(QuizListAdapter.buttonColor(this))
                tvEmpty.text = "لا توجد اختبارات في هذا التاريخ"
                action.text = "اختر يوماً آخر"
                action.setTextColor(QuizListAdapter.buttonColor(this))
                val actionFill = getColor(R.color.surface)
                action.background = rippleOf(QuizListAdapter.roundedBackground(dpToPx(22).toFloat(), actionFill, 0, 0), null)
                action.elevation = dpToPx(1).toFloat()
                action.setOnClickListener { openDatePicker() }
            } else {
                // Error state: a filled retry button in the primary colour.
                wrap.background = circleShape(getColor(R.color.exh_bad_bg))
                icon.setImageResource(R.drawable.ic_exh_wifi_off)
                icon.imageTintList = ColorStateList.valueOf(getColor(R.color.exh_bad_text))
                tvEmpty.text = "تعذّر الاتصال بالخادم"
                action.text = "إعادة المحاولة"
                val on = TypedValue(); theme.resolveAttribute(R.attr.colorOnPrimary, on, true)
                action.setTextColor(on.data)
                action.background = rippleOf(QuizListAdapter.roundedBackgroundFor(UiDialogs.getPrimaryColor(this), dpToPx(22).toFloat()), null)
                action.elevation = 0f
                action.setOnClickListener {
                    // Retrying reloads the same day, so there is no slide.
                    lastDelta = 0
                    loadDay()
                }
            }
        }
    }

    /** One slide+fade per day change. Direction follows lastDelta: a later
     *  day slides in from the left, an earlier one from the right. */
    fun playSlideAnimation() {
        // lastDelta is consumed here, so each day change slides only once. A delta of 0 (retry,
        // first load) shows the content without motion.
        val delta = lastDelta
        lastDelta = 0
        if (delta == 0) return
        val dist = dpToPx(36).toFloat()
        // Cancels any slide still running before the start position is reset, so rapid day changes
        // don't stack animations.
        body.animate().cancel()
        // A later day (delta > 0) starts to the left and an earlier day starts to the right.
        body.translationX = if (delta > 0) -dist else dist
        body.alpha = 0f
        body.animate().translationX(0f).alpha(1f).setDuration(200)
            .setInterpolator(DecelerateInterpolator()).start()
    }

    /** Small muted icon at the start of a summary caption. */
    fun drawSummaryIcon(view: TextView, iconRes: Int) {
        getDrawable(iconRes)?.mutate()?.let { icon ->
            icon.setBounds(0, 0, dpToPx(12), dpToPx(12))
            icon.setTint(getColor(R.color.ink_muted))
            view.setCompoundDrawablesRelative(icon, null, null, null)
        }
    }

    /** Hides the toolbar "today" button while today is the shown day. */
    fun updateTodayVisibility() {
        // INVISIBLE rather than GONE keeps the button's space, so the calendar icon does not move
        // when it appears.
        todayView?.let { view ->
            view.visibility = if (dateKeyOf(Calendar.getInstance()) == dateKeyOf(cal)) View.INVISIBLE else View.VISIBLE
        }
    }

    // ═══════════════════════ HELPERS ════════════════════════════

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /** Comparable day key (year, month, day of month) ignoring the time. */
    private fun dateKeyOf(c: Calendar): Int =
        c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DATE)

    private fun circleShape(color: Int): GradientDrawable = ShapeDrawables.create(GradientDrawable.OVAL, color)

    fun rippleOf(content: GradientDrawable?, mask: GradientDrawable?): RippleDrawable {
        val pressColor = ThemeAndResourceUtils.getColorStateList(R.color.press_primary, this)
            ?: ColorStateList.valueOf(0x22888888)
        return RippleDrawable(pressColor, content, mask)
    }

    companion object {
        const val MENU_TODAY = 1
        const val MENU_PICK = 2

        // ExamHistoryLoadCallback's view of the screen's load state.
        @JvmStatic fun getLoadSeq(a: ExamHistoryActivity) = a.reqSeq
        @JvmStatic fun getHandler(a: ExamHistoryActivity) = a.ui
        @JvmStatic fun getTimeoutRunnable(a: ExamHistoryActivity) = a.showLoading
        @JvmStatic fun isGenderSet(a: ExamHistoryActivity) = a.genderSet
        /** The wording's gender, resolved once from the first loaded report's date. */
        @JvmStatic fun setGenderLabel(a: ExamHistoryActivity, female: Boolean) {
            a.female = !a.isTeacher && female
            a.genderSet = true
        }

        val DAY_SHORT = mapOf(
            Calendar.SATURDAY to "سبت",
            Calendar.SUNDAY to "أحد",
            Calendar.MONDAY to "اثنين",
            Calendar.TUESDAY to "ثلاثاء",
            Calendar.WEDNESDAY to "أربعاء",
            Calendar.THURSDAY to "خميس",
            Calendar.FRIDAY to "جمعة"
        )
    }
}
