/*
 * Shows one subject's self-test map as a list, with one row per unit holding a coloured banner, a
 * progress ring and a grid of station tiles. onCreate reads the subject from the intent and the
 * student id from session preferences, then draws any cached units right away. onResume then asks
 * the server for the map through stGetMap and hands this activity to SelfTestPathCallback.
 * UnitAdapter binds each unit and calls populatePath, which lays the station tiles into rows of
 * PER_COURSE and ends them with a trophy or chest tile. Tapping an unlocked tile goes through
 * openStation to a practice session.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.cos
import kotlin.math.sin
import unnamed.ChamferShapes
import unnamed.ProgressRingDrawable
import unnamed.SelfTestCache
import unnamed.StIsland
import unnamed.StationRecord
import unnamed.StWallet

/** خريطة «أختبر نفسي»: شريط لكل وحدة، وتحته محطات الوحدة مرتّبة في صفوف. */
@Suppress("DEPRECATION")
class SelfTestActivity : BaseActivity() {

    /**
     * Stays 0 when the session has no USER_ID, and loadMap then shows the empty message instead of
     * calling the API.
     */
    private var studentId = 0
    /**
     * A value of 0 or less turns off the subject filter on cached units; it is also passed to
     * AchievementsActivity.
     */
    var subjectId = 0
    private var subjectName = ""

    lateinit var swipe: SwipeRefreshLayout
    lateinit var rvPath: RecyclerView
    lateinit var pbLoading: ProgressBar
    lateinit var llEmpty: View
    private lateinit var tvEmpty: TextView
    lateinit var btnScrollCurrent: View
    /**
     * Theme colours 0 and 1, read in onCreate and used to paint mastered and unlocked tiles.
     */
    private var accent: Int = 0
    private var accentDeep: Int = 0

    lateinit var tvIslandCount: TextView
    private lateinit var tvStreak: TextView
    private lateinit var tvGems: TextView
    private lateinit var tvChests: TextView

    /**
     * Set to true once cached units are on screen, so onResume passes !loaded and shows the
     * spinner only when nothing is drawn yet.
     */
    var loaded = false
    /**
     * Index of the first unit that has an unlocked, unmastered station, or -1 when there is none;
     * it drives the scroll button and the first scroll.
     */
    var currentUnitPos = -1
    /**
     * Tiles per row, and also each row's weightSum, so a tile with weight 1 takes one third of the
     * width.
     */
    private val PER_COURSE = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_test)
        findViewById<View>(R.id.stRoot)?.let {
            PatternBackgrounds.applyPatternBackgroundWithColor(it, getColor(R.color.st_path_bg))
        }

        subjectId = intent.getIntExtra(EXTRA_SUBJECT_ID, 0)
        subjectName = intent.getStringExtra(EXTRA_SUBJECT_NAME) ?: ""
        supportActionBar?.title = if (subjectName.isBlank()) "أختبر نفسي" else subjectName

        accent = ThemeUtils.getThemeColor(0, this)
        accentDeep = ThemeUtils.getThemeColor(1, this)
        // Reads the session's USER_ID, which defaults to 0 when it is missing.
        studentId = getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0)

        rvPath = findViewById(R.id.rvPath)
        swipe = findViewById(R.id.swipeRefresh)
        pbLoading = findViewById(R.id.pbLoading)
        llEmpty = findViewById(R.id.llEmpty)
        tvEmpty = findViewById(R.id.tvEmpty)
        btnScrollCurrent = findViewById(R.id.btnScrollCurrent)
        tvIslandCount = findViewById(R.id.tvIslandCount)
        tvStreak = findViewById(R.id.tvStreak)
        tvGems = findViewById(R.id.tvGems)
        tvChests = findViewById(R.id.tvChests)

        BottomInsetHelper.applyBottomInset(this, rvPath)
        rvPath.layoutManager = LinearLayoutManager(this)
        // Pull-to-refresh reloads without the centre spinner, since the swipe indicator already
        // shows progress.
        swipe.setOnRefreshListener { loadMap(false) }
        MascotHelper.setMood(
            findViewById<ImageView>(R.id.ivMascot),
            MascotHelper.MascotMood.SELFTEST_MAP
        )
        findViewById<View>(R.id.llShop).setOnClickListener {
            startActivity(Intent(this, AchievementsActivity::class.java)
                .putExtra("initial_stage", "shop"))
        }
        findViewById<View>(R.id.llSections).setOnClickListener {
            startActivity(Intent(this, AchievementsActivity::class.java)
                .putExtra("initial_subject_id", subjectId)
                .putExtra("initial_subject_name", subjectName))
        }
        btnScrollCurrent.setOnClickListener { scrollToCurrentUnit() }
        // The wallet counters are filled from the cache only after the cache holds a positive
        // synced_at time.
        if (getSharedPreferences("SelfTestCache", Context.MODE_PRIVATE).getLong("synced_at", 0L) > 0L) {
            showStats(SelfTestCache.readWallet(this))
        }
        SelfTestCache.loadCached(this)?.let { cached ->
            val filtered = if (subjectId > 0) cached.filter { it.subjectId == subjectId } else cached
            if (filtered.isNotEmpty()) {
                loaded = true
                llEmpty.visibility = View.GONE
                rvPath.visibility = View.VISIBLE
                tvIslandCount.text = filtered.size.toString()
                // indexOfFirst returns -1 when every unit is fully mastered or fully locked.
                currentUnitPos = filtered.indexOfFirst { isi ->
                    isi.stations.orEmpty().any { it.unlocked == 1 && it.mastered == 0 }
                }
                // The button is hidden at 0, where the current unit is already at the top, and at
                // -1, where there is nowhere to scroll.
                btnScrollCurrent.visibility =
                    if (currentUnitPos <= 0) View.GONE else View.VISIBLE
                rvPath.adapter = UnitAdapter(filtered)
                if (currentUnitPos > 0) rvPath.scrollToPosition(currentUnitPos)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadMap(!loaded)
    }

    fun loadMap(showSpinner: Boolean) {
        // isRefreshing is cleared here because a swipe may have started this call.
        if (studentId == 0) {
            showEmpty("لم يتم التعرّف على حسابك — أعد تسجيل الدخول.")
            swipe.isRefreshing = false
            return
        }
        if (showSpinner) pbLoading.visibility = View.VISIBLE
        // The request runs asynchronously, and the callback gets the activity so it can update
        // these views when the reply arrives.
        ApiClient.apiService.stGetMap(studentId = studentId).enqueue(SelfTestPathCallback(this))
    }

    /** صف من PER_COURSE عملة بالتساوي. */
    fun createRow(container: LinearLayout): LinearLayout {
        return LinearLayout(container.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // 14dp converted to pixels, for example 14 × 2.0 density = 28 px between rows.
                bottomMargin = (14 * this@SelfTestActivity.resources.displayMetrics.density).toInt()
            }
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
            weightSum = PER_COURSE.toFloat()
        }
    }

    /** Fills the header counters: streak, gems and chests. */
    fun showStats(stats: StWallet) {
        tvStreak.text = stats.currentStreak.toString()
        tvGems.text = stats.gems.toString()
        tvChests.text = stats.unopenedChests.toString()
    }

    fun showEmpty(message: String) {
        rvPath.visibility = View.GONE
        // The scroll button is hidden too, so it cannot point into a list that is not shown.
        btnScrollCurrent.visibility = View.GONE
        llEmpty.visibility = View.VISIBLE
        tvEmpty.text = message
    }

    /** يرسم محطات الوحدة في صفوف من PER_COURSE عملات: المتقنة بشمسة، والمفتوحة بنجمة أو بنسبة
     *  إتقانها (والحالية تنبض)، والمقفلة بقفل، ثم صندوق الوحدة أو كأسها في الآخر. */
    fun populatePath(container: LinearLayout, island: StIsland) {
        // Bound holders are reused, so old tiles must be removed or the last unit's stations would
        // stay in place.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        val stations = island.stations.orEmpty()
        // -1 when no station is unlocked and unmastered; in that case no tile is marked current or
        // pulses.
        val currentIndex = stations.indexOfFirst { it.unlocked == 1 && it.mastered == 0 }
        // Holds the row being filled; that row is attached to the container only when the next
        // tile overflows it, or at the end.
        val rowHolder = object { var value: LinearLayout = createRow(container) }
        var coinIndex = 0
        val delayHolder = object { var value: Long = 0L }
        // Starts a new row when the current one already has PER_COURSE tiles. For example, 7
        // stations plus the closing tile make 8 tiles, laid out as rows of 3, 3 and 2. Each tile's
        // entrance is delayed 28 ms more than the last, from 0 to 196 ms.
        fun addCoinToPath(coin: View) {
            if (coinIndex == PER_COURSE) {
                container.addView(rowHolder.value)
                rowHolder.value = createRow(container)
                coinIndex = 0
            }
            rowHolder.value.addView(coin)
            coinIndex++
            val delayMs = delayHolder.value
            ChamferShapes.animateIn(coin, delayMs)
            delayHolder.value += 28L
        }
        stations.forEachIndexed { index, station ->
            val isCurrent = index == currentIndex
            val coin = inflater.inflate(R.layout.item_bn_tile, rowHolder.value, false)
            // Width 0 with weight 1 inside a weightSum of 3 keeps every tile one third wide, even
            // in a short last row, which the row's gravity centres.
            coin.layoutParams = LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            val token = coin.findViewById<FrameLayout>(R.id.flTile)
            val icon = coin.findViewById<ImageView>(R.id.ivTileIcon)
            val caption = coin.findViewById<TextView>(R.id.tvTileCaption)
            when {
                // Mastery is checked first, so a mastered station always gets the sun tile
                // whatever its unlocked flag says.
                station.mastered == 1 -> {
                    // محطة متقنة: لوح بإطار داكن تعلوه شمسة بست عشرة رأساً.
                    val navy = accentDeep
                    val panel = ChamferShapes.createPathDrawable(
                        ChamferShapes.octagonPath(), navy
                    )
                    // The 3.5dp inset on the accent octagon leaves a navy border of the panel
                    // showing around it.
                    val inset = ChamferShapes.dpToPx(this, 3.5f).toInt()
                    val sun = Path().apply {
                        // Builds 16 vertices around (50,50), 22.5° apart, starting at -90°
                        // (straight up). Even vertices lie at radius 50 and odd ones at radius 26,
                        // so i=0 lands at (50,0) and the shape has 8 long points.
                        for (i in 0 until 16) {
                            val radius = if (i % 2 == 0) 50f else 26f
                            val angle = Math.toRadians(i * 22.5 - 90.0)
                            val x = 50f + radius * cos(angle).toFloat()
                            val y = 50f + radius * sin(angle).toFloat()
                            if (i == 0) moveTo(x, y) else lineTo(x, y)
                        }
                        close()
                    }
                    // Layer order matters: setLayerInset indexes 1 (the accent octagon) and 2 (the
                    // sun), while the panel at 0 fills the whole tile.
                    val gem = LayerDrawable(arrayOf(
                        panel,
                        ChamferShapes.createPathDrawable(ChamferShapes.octagonPath(), accent),
                        ChamferShapes.createPathDrawable(sun, navy)
                    ))
                    // A 15dp inset keeps the sun well inside the accent octagon.
                    val sunInset = ChamferShapes.dpToPx(this, 15f).toInt()
                    gem.setLayerInset(1, inset, inset, inset, inset)
                    gem.setLayerInset(2, sunInset, sunInset, sunInset, sunInset)
                    token.background = gem
                    icon.setImageDrawable(null)
                    caption.text = "متقنة"
                    caption.setTextColor(accentDeep)
                }
                station.unlocked == 1 -> {
                    // غير الحالية: لون التمييز ممزوجاً بالأبيض بنسبة 30%.
                    val borderColor = if (isCurrent) accent else {
                        // Blends 70% accent with 30% white per channel, truncating. For example,
                        // (0,100,200) becomes (76,146,216).
                        Color.rgb(
                            (Color.red(accent) * 0.7f + Color.red(Color.WHITE) * 0.3f).toInt(),
                            (Color.green(accent) * 0.7f + Color.green(Color.WHITE) * 0.3f).toInt(),
                            (Color.blue(accent) * 0.7f + Color.blue(Color.WHITE) * 0.3f).toInt()
                        )
                    }
                    token.background = ChamferShapes.createBorderedOctagon(
                        this, borderColor, accentDeep
                    )
                    // A dumbbell shows once the station has any attempts, with the mastery percent
                    // as caption; an untried station shows a star and "ابدأ".
                    icon.setImageResource(
                        if (station.attempts > 0) R.drawable.ic_st_dumbbell
                        else R.drawable.ic_st_star
                    )
                    // Tints the icon with a contrast colour worked out from the border colour, so
                    // it stays readable on both the full and the lightened accent.
                    icon.imageTintList = ColorStateList.valueOf(
                        ThemeUtils.contrastTextColor(borderColor)
                    )
                    caption.text = if (station.attempts > 0) "${station.masteryPct}%" else "ابدأ"
                    caption.setTextColor(if (isCurrent) accentDeep else getColor(R.color.ink_muted))
                }
                else -> {
                    // Locked stations get a dashed outline, a lock icon and no caption.
                    token.background = ChamferShapes.createDashedOutline(
                        this, getColor(R.color.st_track)
                    )
                    icon.setImageResource(R.drawable.ic_st_lock)
                    icon.imageTintList = ColorStateList.valueOf(getColor(R.color.st_locked_ink))
                    caption.text = ""
                }
            }
            if (isCurrent) {
                // Fades to 0.72 over 760 ms and back once per bind; the pulse does not loop.
                token.animate().alpha(0.72f).setDuration(760L)
                    .withEndAction { token.animate().alpha(1f).setDuration(760L).start() }
                    .start()
            }
            // Locked tiles get a listener too; openStation answers them with a toast instead of a
            // session.
            token.setOnClickListener { openStation(station, island) }
            addCoinToPath(coin)
        }
        // خاتمة الوحدة: كأس إذا أُتقنت كل المحطات، وإلا صندوق؛ ولا تُضغط.
        if (stations.isNotEmpty()) {
            val allMastered = stations.all { it.mastered == 1 }
            val coin = inflater.inflate(R.layout.item_bn_tile, rowHolder.value, false)
            coin.layoutParams = LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            val token = coin.findViewById<FrameLayout>(R.id.flTile)
            token.background = ChamferShapes.createDashedOutline(this, getColor(R.color.st_track))
            // The closing tile has no listener and is set non-clickable, so tapping it does
            // nothing.
            token.setClickable(false)
            coin.findViewById<ImageView>(R.id.ivTileIcon).apply {
                setImageResource(
                    if (allMastered) R.drawable.ic_st_trophy else R.drawable.ic_st_chest)
                imageTintList = ColorStateList.valueOf(
                    getColor(if (allMastered) R.color.st_trophy else R.color.st_locked_ink))
            }
            coin.findViewById<TextView>(R.id.tvTileCaption).text = ""
            addCoinToPath(coin)
        }
        // Attaches the last row, full or partial; without this the final one to PER_COURSE tiles
        // would never appear.
        if (coinIndex > 0) container.addView(rowHolder.value)
    }

    /** Opens a station's practice session; a locked station only explains why it cannot open. */
    fun openStation(station: StationRecord, island: StIsland) {
        // Any value other than 1 counts as locked.
        if (station.unlocked != 1) {
            // The unit title falls back to "الوحدة" when it is null.
            Toast.makeText(this, "أتقن المحطة السابقة في ${island.title ?: "الوحدة"} لفتح هذه المحطة", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(Intent(this, SelfTestSessionActivity::class.java)
            .putExtra(SelfTestSessionActivity.EXTRA_STATION_ID, station.stationId)
            .putExtra(SelfTestSessionActivity.EXTRA_STATION_TITLE, station.title))
    }

    private fun scrollToCurrentUnit() {
        // Does nothing while currentUnitPos is -1.
        if (currentUnitPos >= 0) rvPath.smoothScrollToPosition(currentUnitPos)
    }

    inner class UnitAdapter(private val items: List<StIsland>) :
        RecyclerView.Adapter<UnitAdapter.UnitViewHolder>() {
        /**
         * Banner colours repeat every five units.
         */
        private val bannerColors = intArrayOf(
            R.color.st_banner_1,
            R.color.st_banner_2,
            R.color.st_banner_3,
            R.color.st_banner_4,
            R.color.st_banner_5
        )

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_st_unit, parent, false)
            return UnitViewHolder(view)
        }

        override fun onBindViewHolder(holder: UnitViewHolder, position: Int) {
            val island = items[position]
            // position.mod(5) cycles the colours; for example, position 6 gets st_banner_2.
            val accent = getColor(bannerColors[position.mod(bannerColors.size)])
            val deep = ThemeUtils.darken(0.68f, accent)
            // The deep chamfer sits under the accent chamfer, and the accent is inset 5dp at the
            // end side, leaving a darker strip there.
            holder.llBanner.background = LayerDrawable(
                arrayOf(
                    ChamferShapes.createChamferParams(this@SelfTestActivity, deep),
                    ChamferShapes.createChamferParams(this@SelfTestActivity, accent)
                )
            ).apply {
                setLayerInsetEnd(1, ChamferShapes.dpToPx(this@SelfTestActivity, 5f).toInt())
            }

            val mastered = island.stations.orEmpty().count { it.mastered == 1 }
            // The total is at least 1, so an empty unit draws a ring of 0 out of 1 instead of
            // dividing by zero segments.
            holder.vTower.background = ProgressRingDrawable(
                ChamferShapes.dpToPx(this@SelfTestActivity, 3f),
                ChamferShapes.dpToPx(this@SelfTestActivity, 2f),
                maxOf(1, island.stations.orEmpty().size),
                mastered,
                ChamferShapes.withAlpha(0.22f, Color.WHITE)
            )
            // Unit numbers follow list order after the subject filter, starting at 1.
            holder.tvKicker.text = "${island.subjectName} · الوحدة ${position + 1}"
            holder.tvTitle.text = island.title
            holder.tvMeta.text = "$mastered من ${island.stations.orEmpty().size} مدماكاً"
            holder.btnGuide.setOnClickListener {
                // A null or blank attachment URL shows a toast instead of opening the file viewer.
                val url = island.attachmentUrl
                if (url.isNullOrBlank()) {
                    Toast.makeText(
                        this@SelfTestActivity,
                        "لا يوجد ملف إرشادي لهذه الوحدة",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    startActivity(Intent(this@SelfTestActivity, FileViewerActivity::class.java)
                        .putExtra("file_url", url)
                        .putExtra("file_name", "ملف وحدة ${island.title}"))
                }
            }
            // Redraws the station grid on every bind, since populatePath clears the reused
            // container first.
            populatePath(holder.llPath, island)
        }

        inner class UnitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val llBanner: LinearLayout = itemView.findViewById(R.id.llBanner)
            val vTower: View = itemView.findViewById(R.id.vTower)
            val tvKicker: TextView = itemView.findViewById(R.id.tvBannerKicker)
            val tvTitle: TextView = itemView.findViewById(R.id.tvBannerTitle)
            val tvMeta: TextView = itemView.findViewById(R.id.tvBannerMeta)
            val btnGuide: ImageView = itemView.findViewById(R.id.btnUnitGuide)
            val llPath: LinearLayout = itemView.findViewById(R.id.llPath)
        }
    }

    companion object {
        /**
         * Intent keys that callers use to pass the subject id and name into this screen.
         */
        const val EXTRA_SUBJECT_ID = "st_subject_id"
        const val EXTRA_SUBJECT_NAME = "st_subject_name"
    }
}
