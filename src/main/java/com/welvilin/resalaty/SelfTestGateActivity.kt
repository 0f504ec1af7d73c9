/*
 * Shows the self-test entry screen. On create it renders any cached island list at once, and on
 * every resume it requests the student's island map again. renderSubjects groups the islands by
 * subject into Subject rows, fills the greeting, builds a resume card for the first subject that
 * has an open, unmastered island, and installs a new SubjectAdapter. showEmpty replaces the list
 * and the resume card with a message. The loaded flag links these steps: the cache path sets it,
 * and markLoaded lets GateLoadCallback set it too, so later resumes skip the spinner.
 */
package com.welvilin.resalaty

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ChamferShapes
import unnamed.ProgressRingDrawable
import unnamed.SelfTestCache
import unnamed.StIsland

class SelfTestGateActivity : BaseActivity() {

    /**
     * Holds one subject's islands, which all share the same subjectId because renderSubjects
     * builds each Subject from one group.
     */
    data class Subject(
        val id: Int,
        val name: String,
        val islands: List<StIsland>,
        val look: LookFactory.Look
    ) {
        val islandCount   get() = islands.size
        /**
         * An island counts as completed once progressPct reaches 100 or more, so islands at 100,
         * 60 and 100 give 2.
         */
        val completedCount get() = islands.count { it.progressPct >= 100 }
        // جزيرة مفتوحة لم تُتقن كلياً (أول فاتح غير متقَن) — لزرّ التابع
        val currentIsland: StIsland?
            get() = islands.firstOrNull { it.stations.orEmpty().any { st -> st.unlocked == 1 && st.mastered == 0 } }
    }

    private lateinit var rv: RecyclerView
    private lateinit var pb: ProgressBar
    private lateinit var tvEmpty: TextView
    private lateinit var llResume: LinearLayout
    private lateinit var scroll: View
    /**
     * ZERO_VALUE means there is no signed-in user, and onResume then shows an error message and
     * makes no request.
     */
    private var studentId: Int = ZERO_VALUE
    /**
     * This is true once island data has been shown, either from the cache in onCreate or through
     * markLoaded. onResume reads it to decide whether to show the spinner.
     */
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_st_gate)
        findViewById<View>(R.id.stRoot)?.let { PatternBackgrounds.applyPatternBackgroundWithColor(it, getColor(R.color.st_path_bg)) }
        supportActionBar?.title = "أختبر نفسي"
        rv = findViewById(R.id.rvSubjects)
        pb = findViewById(R.id.pbGate)
        tvEmpty = findViewById(R.id.tvGateEmpty)
        llResume = findViewById(R.id.llResume)
        scroll = findViewById(R.id.scrollGate)
        BottomInsetHelper.applyBottomInset(this, scroll)
        rv.layoutManager = LinearLayoutManager(this)
        rv.isNestedScrollingEnabled = false
        val female = GenderHelper.isFemaleStudent(this)
        findViewById<ImageView>(R.id.ivGateMascot).let { MascotHelper.setMood(it, MascotHelper.MascotMood.SELFTEST_GATE) }
        // It is read before the cache is rendered so that onResume has the id. A missing USER_ID
        // key leaves it at ZERO_VALUE.
        studentId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", ZERO_VALUE)
        // إظهار فوري من الذاكرة إن وُجد كاش
        SelfTestCache.loadCached(this)?.let { loaded = true; renderSubjects(it) }
    }

    override fun onResume() {
        super.onResume()
        // The value is captured before the request. The map is requested on every resume, even
        // after cached data is already on screen.
        val hadFresh = loaded
        if (studentId == ZERO_VALUE) { showEmpty("لم يتم التعرّف على حسابك — أعد تسجيل الدخول."); return }
        if (!hadFresh) pb.visibility = View.VISIBLE // دوّار فقط في أول دخول (لا كاش قديم)
        ApiClient.getApiService().stGetMap(studentId = studentId)
            .enqueue(GateLoadCallback(this))
    }

    fun renderSubjects(res: List<StIsland>) {
        // An empty list, whether from the cache or the server, shows a message that names the hero
        // by gender, and showEmpty hides the list and the resume card.
        if (res.isEmpty()) {
            showEmpty("${ if (GenderHelper.isFemaleStudent(this)) "سَنا" else "سِراج" } ما زال يُجهّز جزر موادك — لم تُنشر أي وحدة بعد.")
            return
        }
        tvEmpty.visibility = View.GONE
        rv.visibility = View.VISIBLE

        // جَمع الجزر حسب المادة
        val subjects = res
            .groupBy { it.subjectId }
            .map { (sid, islands) ->
                val name = islands.firstOrNull()?.subjectName ?: ""
                Subject(sid, name,
                    islands,
                    LookFactory.resolveLook(name, islands.firstOrNull()?.subjectIcon, islands.firstOrNull()?.subjectColor))
            }

        val female = GenderHelper.isFemaleStudent(this)
        val heroName = if (female) "سَنا" else "سِراج"
        val totalIslands = subjects.sumOf { it.islandCount }
        val totalDone = subjects.sumOf { it.completedCount }
        findViewById<TextView>(R.id.tvGateHello).text = "أهلاً بك!"
        // If 2 of 5 islands are done across all subjects, the line reads 2 of 5. If none are done,
        // it shows the hero's invitation instead.
        findViewById<TextView>(R.id.tvGateSub).text = if (totalDone == ZERO_VALUE)
            "$heroName بانتظارك — اختر مادّة وابدأ أول جزيرة."
        else
            "أتممتَ $totalDone من $totalIslands جزيرة. أكمِل البناء."

        // بطاقة الاستكمال — لأول مادة بها جزيرة في المسار الحالي
        val resume = subjects.firstOrNull { it.currentIsland != null }
        // The island is read once into a local so that the null check below lets the title use it
        // as non-null.
        val resumeIsland = resume?.currentIsland
        if (resume != null && resumeIsland != null) {
            llResume.visibility = View.VISIBLE
            // خلفية بطبقة ظلّ داكنة لبطاقة الاستكمال (بأسلوب المواد)
            val accentR = resume.look.color
            val darkCard = ChamferShapes.createChamferParams(this, ThemeUtils.darken(0.68f, accentR))
            val lightCard = ChamferShapes.createChamferParams(this, resume.look.color)
            val cardParams = arrayOf<Drawable>(darkCard, lightCard)
            // Layer 0 is the darkened colour and layer 1 is the plain colour. Insetting layer 1 by
            // 5dp at its end side leaves a 5dp dark strip showing along that edge.
            val layer = LayerDrawable(cardParams)
            layer.setLayerInsetEnd(1, ChamferShapes.dpToPx(this, 5f).toInt())
            llResume.background = layer
            findViewById<ImageView>(R.id.ivResumeIcon).apply {
                setImageResource(resume.look.iconRes)
                background = ChamferShapes.createPathDrawable(
                    ChamferShapes.octagonPath(), ChamferShapes.withAlpha(0.18f, Color.WHITE))
                imageTintList = ColorStateList.valueOf(Color.WHITE)
            }
            findViewById<TextView>(R.id.tvResumeTitle).text = "${resume.name} · ${resumeIsland.title}"
            llResume.setOnClickListener {
                // The island is read again at click time, and the click does nothing if there is
                // none. Since Subject is immutable, this gives the same island as resumeIsland.
                val island = resume.currentIsland ?: return@setOnClickListener
                StPasser.startIslandFlow(this,
                    islandId = island.islandId,
                    title = island.title,
                    subjectName = resume.name,
                    subjectLook = resume.look)
            }
            ChamferShapes.animateIn(llResume, 0L)
        } else llResume.visibility = View.GONE

        // A new adapter is created on every render, so a cached render followed by a fresh one
        // replaces the whole list.
        rv.adapter = SubjectAdapter(subjects)
    }

    /**
     * This does not hide the spinner or change the greeting texts. Only the list, the resume card
     * and the message are affected.
     */
    fun showEmpty(msg: String) {
        rv.visibility = View.GONE
        llResume.visibility = View.GONE
        tvEmpty.visibility = View.VISIBLE
        tvEmpty.text = msg
    }

    inner class SubjectAdapter(private val items: List<Subject>) :
        RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder>() {

        inner class SubjectViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val panel  = itemView.findViewById<LinearLayout>(R.id.llSubjectPanel)
            val tower  = itemView.findViewById<View>(R.id.vSubjectTower)
            val tile   = itemView.findViewById<FrameLayout>(R.id.flSubjectTile)
            val icon   = itemView.findViewById<ImageView>(R.id.ivSubjectIcon)
            val name   = itemView.findViewById<TextView>(R.id.tvSubjectName)
            val meta   = itemView.findViewById<TextView>(R.id.tvSubjectMeta)
            val nudge  = itemView.findViewById<TextView>(R.id.tvSubjectNudge)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SubjectViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_st_subject, parent, false)
            )

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
            val s = items[position]
            val accent = s.look.color
            // (١) اللوح = طبقة اللون الداكنة؛ الكتلة الداخلية = اللون الزاهي
            val dark = ThemeUtils.darken(0.68f, accent)
            // The panel uses the same two-layer layout as the resume card: a dark base, with the
            // bright layer inset 5dp at its end side.
            holder.panel.background = LayerDrawable(arrayOf(
                ChamferShapes.createChamferParams(this@SelfTestGateActivity, dark),
                ChamferShapes.createChamferParams(this@SelfTestGateActivity, accent)
            )).apply { setLayerInsetEnd(1, ChamferShapes.dpToPx(this@SelfTestGateActivity, 5f).toInt()) }

            // (٢) البرج = مؤشّر تقدّم منقَّط: المُتقَن من مجموع جزر المادة
            holder.tower.background = ProgressRingDrawable(
                radius = ChamferShapes.dpToPx(this@SelfTestGateActivity, 3f),
                dotSize = ChamferShapes.dpToPx(this@SelfTestGateActivity, 2f),
                total = maxOf(1, s.islandCount),
                done = s.completedCount,
                offColor = ChamferShapes.withAlpha(0.22f, Color.WHITE)
            )

            // (٣) البلاطة = إطار أبيض شفيف + أيقونة بيضاء صريحة
            holder.tile.background = ChamferShapes.createPathDrawable(
                ChamferShapes.octagonPath(), ChamferShapes.withAlpha(0.18f, Color.WHITE))
            holder.icon.setImageResource(s.look.iconRes)
            holder.icon.imageTintList = ColorStateList.valueOf(Color.WHITE)

            // (٤) النصوص: الاسم والتقدّم ولون التحفيز
            holder.name.text = s.name.ifBlank { "مادة" }
            holder.meta.text = "${s.completedCount} من ${s.islandCount} جزيرة"
            holder.nudge.setTextColor(ChamferShapes.withAlpha(0.92f, Color.WHITE))

            // تحفيز ديناميكي صادق
            val cur = s.currentIsland
            // The checks run in order: all islands complete, then an open island to continue, then
            // nothing done. For 4 islands with 1 done and no unlocked, unmastered station, the
            // text is blank and the view is hidden.
            val nudge = when {
                s.islandCount > ZERO_VALUE && s.completedCount == s.islandCount -> "أتممتَ المادة كاملة"
                cur != null -> "تابِع: ${cur.title}"
                s.completedCount == ZERO_VALUE -> "لم تبدأ بعد"
                else -> ""
            }
            holder.nudge.visibility = if (nudge.isNotBlank()) View.VISIBLE else View.GONE
            holder.nudge.text = nudge

            holder.panel.setOnClickListener(SubjectClickListener(this@SelfTestGateActivity, s, 0))
            // Rows are staggered by 45ms each, capped at 270ms. Row 3 waits 135ms, and row 6 and
            // later wait 270ms.
            ChamferShapes.animateIn(holder.itemView, (position * 45L).coerceAtMost(270L))
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        // GateLoadCallback reaches the screen's views and load state through these.
        @JvmStatic fun getPb(a: SelfTestGateActivity): View = a.pb
        @JvmStatic fun getRv(a: SelfTestGateActivity): RecyclerView = a.rv
        @JvmStatic fun getTvEmpty(a: SelfTestGateActivity): View = a.tvEmpty
        @JvmStatic fun getLlResume(a: SelfTestGateActivity): LinearLayout = a.llResume
        @JvmStatic fun getScroll(a: SelfTestGateActivity): View = a.scroll
        @JvmStatic fun hasContent(a: SelfTestGateActivity): Boolean = a.loaded
        /**
         * Setting loaded here stops onResume from showing the spinner on later visits.
         */
        @JvmStatic fun markLoaded(a: SelfTestGateActivity) { a.loaded = true }
    }
}
