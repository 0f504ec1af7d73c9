/*
 * Shows a teacher's live-lecture log for one subject and lets the teacher set the absence policy
 * and per-student marks. loadLog sends the session user id and the current subjectId to ApiClient
 * and hands the reply to LectureLogCallback. renderLog rebuilds the liveLogContent container from
 * scratch each time: subject tabs or the subject name, a summary card, the lecture list, then
 * three absence-policy options. All views are built in code through shared factories such as
 * createTextView, createRoundedBackground and dpToPx. userId and subjectId are the state read by
 * every request, and the companion's addSessionRows builds the per-student rows of a lecture
 * detail sheet.
 */
package com.welvilin.resalaty

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.ActionClickListener7
import unnamed.ActivityActionTask
import unnamed.BackgroundTask2
import unnamed.BonusChoiceAction
import unnamed.ButtonClickListener2
import unnamed.ClickActionListener2
import unnamed.ClickHandler
import unnamed.ClickHandler5
import unnamed.ClickHandler8
import unnamed.DeductCallback
import unnamed.LambdaTask
import unnamed.LiveLectureDetailResponse
import unnamed.LiveLectureLog
import unnamed.LiveLectureRow
import unnamed.LiveLectureStudent
import unnamed.LiveLogCounterTask
import unnamed.LogSummary
import unnamed.PolicyRules
import kotlin.Triple
import unnamed.SubjectItem
import unnamed.ViewHelper

/**
 * Holds only two ids, the last log and the content container. A refresh or a subject switch
 * therefore re-requests the log and redraws everything, with no incremental updates.
 */
class TeacherLiveLogActivity : BaseActivity() {

    /**
     * Read once in onCreate from the "AppSession" preferences. It stays NO_VALUE (0) when no
     * USER_ID is stored, and that 0 is then sent with every request.
     */
    private var userId = NO_VALUE
    /**
     * Starts from the SUBJECT_ID intent extra, or 0 when the extra is missing. The log and policy
     * requests send it; lecture detail and mark requests do not.
     */
    private var subjectId = NO_VALUE
    /**
     * Written only through the companion's setLog.
     */
    private var log: LiveLectureLog? = null

    /**
     * Bound in onCreate. renderLog and showError both clear and refill it, so calling either
     * before onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var content: LinearLayout

    /**
     * Both ids and the content container are set before the first loadLog, so the first request
     * carries the real ids and its reply has a view to draw into.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_live_log)

        supportActionBar?.setTitle("محاضراتي المباشرة")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        userId = getSharedPreferences("AppSession", MODE_PRIVATE)
            .getInt("USER_ID", NO_VALUE)

        subjectId = intent.getIntExtra("SUBJECT_ID", NO_VALUE)

        content = findViewById(R.id.liveLogContent)

        // A pull-to-refresh re-issues the same log request with whatever userId and subjectId hold
        // at that moment.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener { loadLog() }

        loadLog()
    }

    /**
     * The up arrow finishes this activity instead of navigating to a declared parent.
     */
    override fun onSupportNavigateUp(): Boolean {

        finish()

        return true
    }

    /**
     * The call is enqueued, so it runs asynchronously and this method returns at once. The reply
     * goes to LectureLogCallback, which receives this activity.
     */
    fun loadLog() {

        ApiClient.apiService.liveLectureLog(
            userId = userId,
            subjectId = subjectId
        ).enqueue(LectureLogCallback(this))
    }

    /**
     * Clears content first so that repeated calls from a refresh or a subject change never stack
     * old views. It then adds views in a fixed order: subject selector or name, "this month"
     * label, the three-tile summary, the lecture card or an empty card, the policy heading and
     * note, and finally the three options. When the subjects list is null or empty it returns
     * right after the empty card, so no summary or policy is shown.
     */
    fun renderLog(data: LiveLectureLog) {

        content.removeAllViews()

        val subjects = data.subjects ?: emptyList()

        if (subjects.isEmpty()) {

            content.addView(
                createEmptyCard(
                    "لم تُلقِ محاضرةً مباشرة بعد. حين تبدأ محاضرتك الأولى تظهر هنا بحضورها وانتباه طلابها وتسجيلها."
                ),
                createTopMarginParams(24)
            )

            return
        }

        // Tabs appear only when there are two or more subjects. A single subject is shown as muted
        // plain text in the else branch.
        if (subjects.size > 1) {

            val holder = HorizontalScrollView(this)

            holder.isHorizontalScrollBarEnabled = false
            // Right-to-left direction makes the row start at the right edge, matching the Arabic
            // UI text.
            holder.layoutDirection = View.LAYOUT_DIRECTION_RTL

            val row = LinearLayout(this)

            row.orientation = LinearLayout.HORIZONTAL

            // A tab is highlighted when its id equals data.selectedSubjectId. The regex removes a
            // trailing whitespace-hyphen-bracket tail, so "Physics - [A]" displays as "Physics". A
            // null name gives an empty tab.
            subjects.forEach { select ->

                val selected = (select.id == data.selectedSubjectId)

                // Subject names may end in a " - [...]" suffix that is not shown
                val tab = createTextView(
                    select.name
                        ?.replace(Regex("\\s*-\\s*\\[.*]$"), "") ?: "",
                    13f,
                    if (selected) Color.WHITE else getColor(R.color.ink),
                    true
                )

                tab.gravity = Gravity.CENTER
                tab.setPadding(dpToPx(14), 0, dpToPx(14), 0)

                // The selected tab is filled with the primary color under white text. The other
                // tabs get the surface color with a 1dp line-colored border and ink text.
                tab.background = if (selected) {

                    createRoundedBackground(
                        dpToPx(18).toFloat(),
                        UiDialogs.getPrimaryColor(this)
                    )
                }
                else {

                    createRoundedBackground(
                        dpToPx(18).toFloat(),
                        getColor(R.color.surface),
                        getColor(R.color.line),
                        dpToPx(1)
                    )
                }

                // Passes the tapped subject and this activity into ActivityActionTask, wrapped by
                // ClickHandler5. Nothing in this loop changes subjectId or reloads by itself.
                tab.setOnClickListener(
                    ClickHandler5(
                        16,
                        ActivityActionTask(
                            select,
                            28,
                            this
                        )
                    )
                )

                // Every tab has a fixed 36dp height and a wrapped width, with an 8dp end margin as
                // the gap between tabs.
                val tabParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    dpToPx(36)
                )

                tabParams.marginEnd = dpToPx(8)

                row.addView(tab, tabParams)
            }

            holder.addView(row)

            content.addView(holder, createTopMarginParams(4))
        }
        else {

            // NO_VALUE is 0, so this reads the first and only subject. The list is known to be
            // non-empty because of the early return above.
            val rawName = subjects[NO_VALUE].name

            val name = (rawName ?: "")
                .replace(Regex("\\s*-\\s*\\[.*]$"), "")

            content.addView(
                createTextView(
                    name,
                    13f,
                    getColor(R.color.ink_muted),
                    false
                ),
                createTopMarginParams(2)
            )
        }

        content.addView(
            createTextView(
                "هذا الشهر",
                12.5f,
                getColor(R.color.ink_muted),
                false
            ),
            createTopMarginParams(10)
        )

        // A null summary falls back to a default LogSummary, so the three tiles are still drawn.
        val summary = data.summary ?: LogSummary()

        val stats = createCard()

        stats.orientation = LinearLayout.HORIZONTAL
        stats.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12))

        // The percentage is truncated by toInt, not rounded: 87.9 shows as "87٪". A null average
        // shows "—".
        ViewHelper.addChildView(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f,
            stats,
            createStatTile(
                summary.averagePresence?.let {
                    "${it.toInt()}٪"
                }
                    ?: "—",
                "متوسّط الحضور",
                getColor(R.color.ink)
            )
        )

        // Attention is drawn in the lr_ok color only when a value exists; a missing value uses the
        // same ink color as the other tiles.
        ViewHelper.addChildView(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f,
            stats,
            createStatTile(
                summary.averageAttention?.let {
                    "${it.toInt()}٪"
                }
                    ?: "—",
                "متوسّط الانتباه",
                if (summary.averageAttention != null) getColor(
                    R.color.lr_ok
                ) else getColor(R.color.ink)
            )
        )

        ViewHelper.addChildView(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f,
            stats,
            createStatTile(
                summary.lectureCount.toString(),
                "محاضرات",
                getColor(R.color.ink)
            )
        )

        content.addView(stats, createTopMarginParams(6))

        val lectures = data.lectures ?: emptyList()

        // With no lectures, a message card (no lectures for this subject in the last 60 days)
        // replaces the list, but the policy section below still renders.
        if (lectures.isEmpty()) {

            content.addView(
                createEmptyCard("لا محاضرات لهذه المادة في آخر ٦٠ يوماً."),
                createTopMarginParams(8)
            )
        }
        else {

            val card = createCard()

            // A divider goes before every row except the first (index > NO_VALUE, which is 0).
            // Three lectures therefore give exactly two dividers.
            lectures.withIndex().forEach { indexed ->

                if (indexed.index > NO_VALUE) {

                    val divider = View(this)

                    divider.setBackgroundColor(getColor(R.color.line))

                    card.addView(
                        divider,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            dpToPx(1)
                        )
                    )
                }

                val row = LinearLayout(this)

                row.orientation = LinearLayout.HORIZONTAL
                row.gravity = Gravity.CENTER_VERTICAL
                row.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12))

                // Resolves the theme's selectableItemBackground to a resource id and loads it,
                // giving each row the standard touch feedback.
                row.background =
                    getDrawable(
                        TypedValue().run {

                            theme.resolveAttribute(
                                android.R.attr.selectableItemBackground,
                                this,
                                true
                            )

                            resourceId
                        }
                    )

                val detail = LinearLayout(this)

                detail.orientation = LinearLayout.VERTICAL

                detail.addView(
                    createTextView(
                        "${indexed.value.day ?: ""} · ${indexed.value.minutes} د",
                        13.5f,
                        getColor(R.color.ink),
                        true
                    )
                )

                // The attended count adds present and partial students: present 12, partial 3,
                // enrolled 20 shows "حضر 15 من 20". The attention part is appended only when
                // attention is non-null, joined by " · ".
                var status =
                    mutableListOf(
                        "حضر ${indexed.value.present + indexed.value.partial} من ${indexed.value.enrolled}"
                    )

                indexed.value.attention?.run {

                    status.add("انتباه ${toInt()}٪")
                }

                detail.addView(
                    createTextView(
                        status.joinToString(" · "),
                        12.5f,
                        getColor(R.color.ink_muted),
                        false
                    )
                )

                // The pending-deduction warning line appears only when pendingDeduct is above 0.
                if (indexed.value.pendingDeduct > NO_VALUE) {

                    detail.addView(
                        createTextView(
                            "غاب ${indexed.value.pendingDeduct} — خصمٌ مقترح ينتظرك",
                            12f,
                            getColor(R.color.lr_warn),
                            true
                        )
                    )
                }

                ViewHelper.addChildView(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f,
                    row,
                    detail
                )

                // The badge holds text, text color and background color. live takes priority over
                // any recState. Otherwise recState is matched against the listed strings in order.
                // A null or unknown recState gives an empty text, which means no chip.
                var badge: Triple<String, Int, Int> =
                    if (indexed.value.live) {

                        Triple(
                            "جارية الآن",
                            getColor(R.color.lr_bad),
                            getColor(R.color.lr_bad_bg)
                        )
                    }
                    else if (indexed.value.recState == "published") {

                        Triple(
                            "منشور",
                            getColor(R.color.lr_ok),
                            getColor(R.color.lr_ok_bg)
                        )
                    }
                    else if (indexed.value.recState == "pending") {

                        Triple(
                            "بانتظار الموافقة",
                            getColor(R.color.lr_warn),
                            getColor(R.color.lr_warn_bg)
                        )
                    }
                    else if (indexed.value.recState == "processing" ||
                                indexed.value.recState == "publishing") {

                        Triple(
                            "\u064a\u064f\u062c\u0647\u064e\u0651\u0632",
                            getColor(R.color.ink_muted),
                            getColor(R.color.surface_alt)
                        )
                    }
                    else if (indexed.value.recState == "rejected") {

                        Triple(
                            "لم يُنشر",
                            getColor(R.color.ink_muted),
                            getColor(R.color.surface_alt)
                        )
                    }
                    else if (indexed.value.recState == "failed") {

                        Triple(
                            "تعذّر التسجيل",
                            getColor(R.color.lr_bad),
                            getColor(R.color.lr_bad_bg)
                        )
                    }
                    else {

                        // These colors are never used, because the chip is only built for
                        // non-empty text.
                        Triple("", NO_VALUE, NO_VALUE)
                    }

                if (badge.first.isNotEmpty()) {

                    val chip = createTextView(badge.first, 11.5f, badge.second, true)

                    chip.setPadding(dpToPx(9), dpToPx(2), dpToPx(9), dpToPx(3))
                    // A 999dp radius is far larger than half the chip's height, so the background
                    // is drawn as a full pill.
                    chip.background =
                        createRoundedBackground(
                            dpToPx(999).toFloat(),
                            badge.third
                        )

                    row.addView(chip)
                }

                // A row tap hands this lecture row and the activity to ClickActionListener2.
                row.setOnClickListener(
                    ClickActionListener2(
                        this,
                        13,
                        indexed.value
                    )
                )

                card.addView(row)
            }

            content.addView(card, createTopMarginParams(8))
        }

        content.addView(
            createTextView(
                "الغياب عن المحاضرة المباشرة",
                13f,
                getColor(R.color.ink),
                true
            ),
            createTopMarginParams(16)
        )

        content.addView(
            createTextView(
                "يسري على الغائبين كلياً عن المحاضرة. الخصم اقتراحٌ يظهر لك في كشفها، ولا يُطب\u064e\u0651ق إلا حين تضغط «اخصم».",
                12f,
                getColor(R.color.ink_muted),
                false
            ),
            createTopMarginParams(2)
        )

        // A null policy falls back to a default PolicyRules, so the three options are always
        // drawn.
        val policy = data.policy ?: PolicyRules()

        // At most one option looks selected: the one whose literal ("none", "nobonus" or "deduct")
        // equals policy.mode. Any other mode leaves all three unselected. Each option gets a
        // BonusChoiceAction with index 0, 1 or 2. Only the deduct option passes deductAmount as
        // extra, so only it can show the amount stepper.
        content.addView(
            createPolicyOption(
                "لا أثر على العلامات",
                null,
                policy.mode == "none",
                null,
                BonusChoiceAction(
                    this,
                    policy,
                    0
                )
            ),
            createTopMarginParams(8)
        )

        content.addView(
            createPolicyOption(
                "لا يأخذ العلامات الإضافية",
                "في أسبوع غيابه",
                policy.mode == "nobonus",
                null,
                BonusChoiceAction(
                    this,
                    policy,
                    1
                )
            ),
            createTopMarginParams(8)
        )

        content.addView(
            createPolicyOption(
                "يُخصم من علامة نشاط هذه المحاضرة",
                null,
                policy.mode == "deduct",
                policy.deductAmount,
                BonusChoiceAction(
                    this,
                    policy,
                    2
                )
            ),
            createTopMarginParams(8)
        )
    }

    /**
     * Builds one policy choice as a card: a ring-style dot, a bold title and an optional subtitle.
     * An amount stepper is added only when both extra is non-null and the option is selected. Taps
     * on the whole card go through ClickHandler, which also receives the selected flag.
     */
    fun createPolicyOption(
        title: String,
        subtitle: String?,
        selected: Boolean,
        extra: Int?,
        clickListener: Function0<Any?>) : LinearLayout {

        val root = LinearLayout(this)

        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10))

        // The mask keeps the primary color's RGB and replaces its alpha with 0x14, which is 20 of
        // 255 (about 8% opacity). For example, 0xFF1E88E5 becomes 0x141E88E5.
        root.background = if (selected) {

            // Translucent tint of the primary color
            createRoundedBackground(
                dpToPx(14).toFloat(),
                (UiDialogs.getPrimaryColor(this) and 0xffffff) or 0x14000000
            )
        }
        else {

            createRoundedBackground(
                dpToPx(14).toFloat(),
                getColor(R.color.surface),
                getColor(R.color.line),
                dpToPx(1)
            )
        }

        val titleRow = LinearLayout(this)

        titleRow.orientation = LinearLayout.HORIZONTAL
        titleRow.gravity = Gravity.CENTER_VERTICAL

        val dot = View(this)

        // The dot's ring is 6dp thick in the primary color when selected and 2dp in ink_faint
        // otherwise. The dot itself is 18dp across.
        dot.background = ViewHelper.createShape(GradientDrawable.OVAL).apply {

            setStroke(
                dpToPx(if (selected) 6 else 2),
                if (selected) UiDialogs.getPrimaryColor(this@TeacherLiveLogActivity) else
                    getColor(R.color.ink_faint)
            )
        }

        val dotParams = LinearLayout.LayoutParams(
            dpToPx(18),
            dpToPx(18)
        )

        dotParams.marginEnd = dpToPx(10)

        titleRow.addView(dot, dotParams)

        val texts = LinearLayout(this)

        texts.orientation = LinearLayout.VERTICAL

        texts.addView(
            createTextView(
                title,
                13f,
                getColor(R.color.ink),
                true
            )
        )

        // The subtitle line is added only when non-null. Of the three calls in renderLog, only the
        // "nobonus" option passes one.
        subtitle?.run {

            texts.addView(
                createTextView(
                    this,
                    11.5f,
                    getColor(R.color.ink_muted),
                    false
                )
            )
        }

        ViewHelper.addChildView(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f,
            titleRow,
            texts
        )

        root.addView(titleRow)

        // Inside run, this is the Int amount, so the activity has to be named as
        // this@TeacherLiveLogActivity wherever a Context is needed.
        extra?.run {

            if (selected) {

                val stepperRow = LinearLayout(this@TeacherLiveLogActivity)

                stepperRow.orientation = LinearLayout.HORIZONTAL
                stepperRow.gravity = Gravity.CENTER_VERTICAL
                // The 28dp start padding equals the 18dp dot plus its 10dp end margin, lining the
                // stepper up under the title text.
                stepperRow.setPadding(dpToPx(28), dpToPx(8), NO_VALUE, NO_VALUE)

                // The minus and plus buttons each pass the current amount and the activity to
                // DeductCallback, with 0 for minus and 1 for plus. The amount text is not changed
                // here.
                stepperRow.addView(
                    createActionButton(
                        "−",
                        DeductCallback(
                            this,
                            this@TeacherLiveLogActivity,
                            0
                        )
                    )
                )

                val amount = createTextView(
                    this.toString(),
                    18f,
                    getColor(R.color.ink),
                    true
                )

                amount.gravity = Gravity.CENTER
                amount.minWidth = dpToPx(34)

                stepperRow.addView(amount)

                stepperRow.addView(
                    createActionButton(
                        "+",
                        DeductCallback(
                            this,
                            this@TeacherLiveLogActivity,
                            1
                        )
                    )
                )

                // The singular Arabic wording is used when the amount is exactly 1, and the plural
                // wording for any other value.
                val hint = createTextView(
                    if (this == 1) {

                        "علامة من نشاط المحاضرة التي غاب عنها"
                    }
                    else {

                        "علامات من نشاط المحاضرة التي غاب عنها"
                    },
                    12.5f,
                    getColor(R.color.ink_muted),
                    false
                )

                // Zero width with weight 1 lets the hint take whatever width remains after the
                // buttons and the amount.
                val hintParams = LinearLayout.LayoutParams(
                    NO_VALUE,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )

                hintParams.marginStart = dpToPx(8)

                stepperRow.addView(hint, hintParams)

                root.addView(stepperRow)
            }
        }

        // The whole card is made clickable, so a tap anywhere on it, not only on the dot, reaches
        // the handler.
        root.isClickable = true
        root.setOnClickListener(ClickHandler(selected, clickListener, 4))

        return root
    }

    /**
     * The argument order (amount, then mode string) differs from the request's field order. The
     * mode goes as mode and the amount as deductN for the current user and subject. The reply is
     * handled by LiveLogCallback2.
     */
    fun setLivePolicy(deductAmount: Int, policy: String) {

        ApiClient.apiService.livePolicySet(
            userId = userId,
            subjectId = subjectId,
            mode = policy,
            deductN = deductAmount
        ).enqueue(LiveLogCallback2(this))
    }

    /**
     * Keyed by lecture id and user only, not by subjectId. The same row object is also given to
     * LiveLogCallback along with the activity.
     */
    fun loadLectureDetail(lecture: LiveLectureRow) {

        ApiClient.apiService.liveLectureDetail(
            userId = userId,
            lectureId = lecture.id
        ).enqueue(LiveLogCallback(this, lecture))
    }

    /**
     * Replaces all content with a single error box. The whole box carries the click handler, so
     * the retry text is only a label and tapping anywhere in the box triggers ClickHandler5.
     */
    fun showError(message: String) {

        content.removeAllViews()

        val box = LinearLayout(this)

        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER

        // The drawable returned by the padding helper is configured here and then set as the box
        // background. The four-argument setStroke draws a dashed 1dp border with 6dp dashes and
        // 4dp gaps.
        val boxDrawable =
            ViewHelper.setLayoutPadding(
                box,
                dpToPx(16),
                dpToPx(18),
                dpToPx(16),
                dpToPx(18)
            )
                .apply {

                    cornerRadius = dpToPx(18).toFloat()
                    setColor(getColor(R.color.lr_bad_bg))
                    setStroke(
                        dpToPx(1),
                        getColor(R.color.lr_bad),
                        dpToPx(6).toFloat(),
                        dpToPx(4).toFloat()
                    )
                }

        box.background = boxDrawable

        val text = createTextView(
            message,
            14f,
            getColor(R.color.lr_bad),
            true
        )

        text.gravity = Gravity.CENTER

        box.addView(text)

        val retryText = "إعادة المحاولة"

        val retry = createTextView(
            retryText,
            13f,
            getColor(R.color.ink_muted),
            false
        )

        retry.gravity = Gravity.CENTER

        box.addView(retry)
        box.setOnClickListener(ClickHandler5(15, this))

        content.addView(box, createTopMarginParams(24))
    }

    /**
     * clipToOutline clips the children, such as row ripples and dividers, to the card's 18dp
     * rounded corners.
     */
    fun createCard(): LinearLayout {

        val card = LinearLayout(this)

        card.orientation = LinearLayout.VERTICAL

        card.background =
            createRoundedBackground(
                dpToPx(18).toFloat(),
                getColor(R.color.surface),
                getColor(R.color.line),
                dpToPx(1)
            )

        card.clipToOutline = true

        return card
    }

    /**
     * Reuses the card look as one padded TextView, for the "no subjects" and "no lectures"
     * messages.
     */
    fun createEmptyCard(message: String) : TextView {

        val empty = createTextView(message, 13.5f, getColor(R.color.ink_muted), false)

        empty.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16))

        empty.background =
            createRoundedBackground(
                dpToPx(18).toFloat(),
                getColor(R.color.surface),
                getColor(R.color.line),
                dpToPx(1)
            )

        return empty
    }

    /**
     * Stacks a 22sp value above an 11.5sp muted label. Only the value takes the caller's color.
     */
    fun createStatTile(value: String, label: String, color: Int): LinearLayout {

        val tile = LinearLayout(this)

        tile.orientation = LinearLayout.VERTICAL

        tile.addView(
            createTextView(
                value,
                22f,
                color,
                true
            )
        )

        tile.addView(
            createTextView(
                label,
                11.5f,
                getColor(R.color.ink_muted),
                false
            )
        )

        return tile
    }

    /**
     * The 38dp square size is set on the view itself, so callers can add it with a plain addView,
     * as the stepper and counter rows do. Taps go through ButtonClickListener2 along with the
     * given action.
     */
    fun createActionButton(
        text: String,
        clickListener: Function0<Any?>): TextView {

        val button = createTextView(
            text,
            18f,
            UiDialogs.getPrimaryColor(this),
            true
        )

        button.gravity = Gravity.CENTER

        button.background =
            createRoundedBackground(
                dpToPx(10).toFloat(),
                getColor(R.color.surface),
                getColor(R.color.line),
                dpToPx(1)
            )

        button.layoutParams = LinearLayout.LayoutParams(
            dpToPx(38),
            dpToPx(38)
        )

        button.setOnClickListener(
            ButtonClickListener2(
                17,
                clickListener
            )
        )

        return button
    }

    /**
     * The textSize property is in sp, so the given sizes scale with the user's font setting. Bold
     * keeps the current typeface family and only changes its style.
     */
    fun createTextView(
        text: String,
        size: Float,
        color: Int,
        bold: Boolean
    ): TextView {

        return TextView(this).apply {

            setText(text)
            textSize = size
            setTextColor(color)

            if (bold) {

                setTypeface(typeface, Typeface.BOLD)
            }
        }
    }

    /**
     * Full width and wrapped height, with only a top margin given in dp.
     */
    fun createTopMarginParams(topMarginDp: Int): LinearLayout.LayoutParams {

        return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {

            topMargin = dpToPx(topMarginDp)
        }
    }

    /**
     * A border is drawn only when strokeWidth is above 0. With the default width of 0, strokeColor
     * is ignored and the shape is fill-only.
     */
    fun createRoundedBackground(
        radius: Float,
        color: Int,
        strokeColor: Int = Color.TRANSPARENT,
        strokeWidth: Int = NO_VALUE) : GradientDrawable
        {

        return GradientDrawable().apply {

            cornerRadius = radius
            setColor(color)

            if (strokeWidth > NO_VALUE) {

                setStroke(strokeWidth, strokeColor)
            }
        }
    }

    /**
     * The result is truncated, not rounded: 18dp at density 2.625 is 47.25, which becomes 47px. At
     * density 0.75, 1dp becomes 0, so 1dp borders are skipped and dividers get zero height.
     */
    fun dpToPx(dp: Int): Int {

        return (dp * resources.displayMetrics.density).toInt()
    }

    companion object {

        /**
         * Adds nothing when rows is empty. Otherwise it adds a "label · count" header and then one
         * card per student to holder.root. Each row gets its own LambdaTask built from the holder,
         * the activity and the lecture, shared by that row's deduct chip and its row click.
         */
        @JvmStatic
        fun addSessionRows(
            holder: UiDialogs.SheetHolder,
            activity: TeacherLiveLogActivity,
            lecture: LiveLectureRow,
            data: LiveLectureDetailResponse,
            label: String,
            rows: List<LiveLectureStudent>
        ) {

            if (rows.isNotEmpty()) {

                holder.root.addView(
                    activity.createTextView(
                        "$label · ${rows.size}",
                        12.5f,
                        activity.getColor(R.color.ink_muted),
                        true
                    ),
                    activity.createTopMarginParams(14)
                )

                rows.forEach { rr ->

                    val refresh = LambdaTask(holder, activity, lecture, 22)

                    val row = LinearLayout(activity)

                    row.orientation = LinearLayout.HORIZONTAL
                    row.gravity = Gravity.CENTER_VERTICAL
                    row.setPadding(
                        activity.dpToPx(12),
                        activity.dpToPx(10),
                        activity.dpToPx(12),
                        activity.dpToPx(10)
                    )

                    row.background =
                        activity.createRoundedBackground(
                            activity.dpToPx(14).toFloat(),
                            activity.getColor(R.color.surface),
                            activity.getColor(R.color.line),
                            activity.dpToPx(1)
                        )

                    val info = LinearLayout(activity)

                    info.orientation = LinearLayout.VERTICAL

                    // The name is kept to one line and ellipsized at the end, so a long name
                    // cannot push the mark chip off the row.
                    val name =
                        activity.createTextView(
                            rr.name ?: "",
                            14f,
                            activity.getColor(R.color.ink),
                            true
                        )

                    name.maxLines = 1
                    name.ellipsize = TextUtils.TruncateAt.END

                    info.addView(name)

                    // State "absent" shows only "لم يحضر". Any other state shows the minutes, plus
                    // attention when present; listOfNotNull drops a null attention before joining.
                    val status =
                        if (rr.state == "absent") {

                            "لم يحضر"
                        }
                        else {

                            listOfNotNull(
                                "حضر ${rr.minutes} د",
                                rr.attention?.let { "انتباه ${it.toInt()}٪" }
                            ).joinToString(" · ")
                        }

                    row.addView(
                        info,
                        ViewHelper.addViewAndCreateParams(
                            1f,
                            NO_VALUE,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            info,
                            activity.createTextView(
                                status,
                                12f,
                                activity.getColor(R.color.ink_muted),
                                false
                            )
                        )
                    )

                    // A deduct chip appears only when a suggestion exists and has not been
                    // applied. Inside run, this is the suggested amount shown in the chip text.
                    rr.suggest?.run {

                        if (!rr.isApplied) {

                            val deduct =
                                activity.createTextView(
                                    "اخصم $this",
                                    12.5f,
                                    activity.getColor(R.color.lr_warn),
                                    true
                                )

                            deduct.setPadding(
                                activity.dpToPx(10),
                                activity.dpToPx(5),
                                activity.dpToPx(10),
                                activity.dpToPx(6)
                            )

                            deduct.background =
                                activity.createRoundedBackground(
                                    activity.dpToPx(10).toFloat(),
                                    activity.getColor(R.color.lr_warn_bg)
                                )

                            deduct.setOnClickListener(

                                ActionClickListener7(
                                    activity,
                                    lecture,
                                    rr,
                                    refresh,
                                    20
                                )
                            )

                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )

                            params.marginEnd = activity.dpToPx(8)

                            row.addView(deduct, params)
                        }
                    }

                    // Marks are formatted without a trailing ".0": mark 7, markMax 10 and bonus
                    // 1.5 give "7/10 +1.5". A bonus of 0 adds nothing. A null mark shows the muted
                    // prompt instead of a value.
                    val markValue = rr.mark

                    val mark = if (markValue != null) {

                        formatNumber(markValue.toDouble()) +
                                "/" + data.markMax + if (rr.bonus > 0.0) {

                            " +" + formatNumber(rr.bonus)
                                    }
                        else {

                        ""
                        }
                    }
                    else {

                        "ضع علامة"
                    }

                    val markText =
                        activity.createTextView(
                            mark,
                            13f,
                            if (rr.mark != null) UiDialogs.getPrimaryColor(
                                activity
                            ) else activity.getColor(R.color.ink_muted),
                            true
                        )

                    markText.setPadding(
                        activity.dpToPx(10),
                        activity.dpToPx(5),
                        activity.dpToPx(10),
                        activity.dpToPx(6)
                    )

                    // Translucent tint of the primary color
                    markText.background =
                        activity.createRoundedBackground(
                            activity.dpToPx(10).toFloat(),
                            (UiDialogs.getPrimaryColor(activity) and 0xffffff) or 0x14000000
                        )

                    row.addView(markText)
                    // Tapping the row gives ClickHandler8 the lecture, the detail response, the
                    // student and the shared refresh task.
                    row.setOnClickListener(ClickHandler8(
                        activity,
                        lecture,
                        data,
                        rr,
                        refresh,
                        6
                    ))

                    holder.root.addView(row, activity.createTopMarginParams(6))
                }
            }
        }

        /**
         * Reloads only when the subject differs from the current one, so tapping the
         * already-selected subject sends no request.
         */
        fun onSubjectSelected(newSubject: SubjectItem, activity: TeacherLiveLogActivity) {

            if (newSubject.id != activity.subjectId) {

                activity.subjectId = newSubject.id
                activity.loadLog()
            }
        }

        /**
         * Changes the subject without reloading; a caller that wants new data must also call
         * loadLog.
         */
        @JvmStatic
        fun setSubjectId(activity: TeacherLiveLogActivity, value: Int) {

            activity.subjectId = value
        }

        /**
         * Whole values drop the fraction: 8.0 gives "8", while 8.5 keeps its Double form "8.5".
         */
        @JvmStatic
        fun formatNumber(number: Double): String {

            return if (number % 1.0 == 0.0) {

                number.toInt().toString()
            }
            else {

                number.toString()
            }
        }

        /**
         * Builds a row with the label (weight 1), a minus button, the count and a plus button. The
         * count is filled from valueHolder, whose result must be a Number or the cast throws. Both
         * button tasks receive saveAction, valueHolder, the count view and the activity; only the
         * plus task also receives number.
         */
        @JvmStatic
        fun createCounterRow(
            activity: TeacherLiveLogActivity,
            label: String,
            valueHolder: Function0<Any?>,
            saveAction: Function1<Any?, Any?>,
            number: Double): LinearLayout
            {

            val count = activity.createTextView(
                "",
                22f,
                activity.getColor(R.color.ink),
                true
            )

            count.gravity = Gravity.CENTER
            count.minWidth = activity.dpToPx(64)
            count.text = formatNumber((valueHolder.invoke() as Number).toDouble())

            val row = LinearLayout(activity)

            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL

            row.addView(
                activity.createTextView(
                    label,
                    14f,
                    activity.getColor(R.color.ink),
                    true
                ),
                LinearLayout.LayoutParams(
                    NO_VALUE,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
            )

            row.addView(

                activity.createActionButton(
                    "−",
                    BackgroundTask2(
                        saveAction,
                        valueHolder,
                        count,
                        activity,
                        10
                    )
                )
            )

            row.addView(count)

            row.addView(

                activity.createActionButton(
                    "+",
                    LiveLogCounterTask(
                        saveAction,
                        valueHolder,
                        number,
                        count,
                        activity
                    )
                )
            )

            return row
        }

        /**
         * Serves both as the "missing id" default and as the literal zero used for the first
         * index, zero widths and padding, and the "> 0" checks.
         */
        const val NO_VALUE = 0

        /**
         * mark, bonus and op default to null and are sent exactly as given, together with the
         * activity's userId. LiveMarkCallback receives op and ds; ds is not invoked here.
         */
        @JvmStatic
        fun applyLiveMark(
            activity: TeacherLiveLogActivity,
            lectureId: Int,
            studentId: Int,
            mark: String? = null,
            bonus: Double? = null,
            op: String? = null,
            ds: Function0<Any?>) {

            ApiClient.apiService.liveMarkSet(
                userId = activity.userId,
                lectureId = lectureId,
                studentId = studentId,
                mark = mark,
                bonus = bonus,
                op = op
            ).enqueue(LiveMarkCallback(activity, op, ds))
        }

        /**
         * The only shown writer of the private log field.
         */
        @JvmStatic
        fun setLog(activity: TeacherLiveLogActivity, value: LiveLectureLog) {

            activity.log = value
        }
    }
}
