/*
 * Shows one announcement or article on a detail screen, built entirely in onCreate: it matches the
 * current SourceRegistry item to the intent, merges intent extras over that item's fields, and
 * turns the HTML body into a list of ArticleBlock values. Each block then becomes a native view
 * inside the body container, and the first paragraph is promoted to the lead. Around the body, the
 * screen adds a hero image or video, a row of related items, a scroll-driven header and share, ask
 * and like actions. Like state lives in liked and likes: toggleLike changes them, stores them in
 * SourceRegistry, redraws through updateLikeUi and sends the request, while the liking flag blocks
 * new taps until clearLiking runs. Looping button animators are kept in hop so onDestroy can
 * cancel them.
 */
package com.welvilin.resalaty

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.signature.ObjectKey
import unnamed.ActionClickListener9
import unnamed.AnnouncementActionListener
import unnamed.AnnouncementClickListener
import unnamed.AnnouncementDetailCallback
import unnamed.AnnouncementItem
import unnamed.ArticleLinkSpan
import unnamed.ChannelLookup
import unnamed.EmptyCallback
import unnamed.FormatterFunction
import unnamed.ImageLoader
import unnamed.InlineImageTarget
import unnamed.ItemClickAction
import unnamed.MultiTask
import unnamed.SectionHelper
import unnamed.SourceRegistry
import unnamed.TranslationAnimatorListener
import unnamed.ViewCountCallback

class AnnouncementDetailActivity : BaseActivity() {

    /**
     * Resolved on first use, since getColor needs the activity's resources, which are not ready at
     * construction time.
     */
    val linkColor: Int by lazy { getColor(R.color.gold) }
    private var item: AnnouncementItem? = null
    /**
     * Current like state and count for the shown item; toggleLike changes them and updateLikeUi
     * reads them.
     */
    var liked = false
    var likes = 0
    /**
     * Set by toggleLike while a like request is pending; while it is true, further toggles return
     * early until clearLiking resets it.
     */
    private var liking = false
    /**
     * Infinite pulse animators started by startHeartPulse, kept so onDestroy can cancel them.
     */
    private val hop = ArrayList<ValueAnimator>()
    /**
     * Date and reading-time text built in onCreate; updateLikeUi appends the like count to it, so
     * it must be set before the first updateLikeUi call.
     */
    private var metaLine = ""

    /**
     * Wraps the base context through ActivityLocaleHelper before anything reads resources, so
     * strings and layout direction follow the helper's locale.
     */
    override fun attachBaseContext(newBase: Context) =
        super.attachBaseContext(ActivityLocaleHelper.wrap(newBase))

    /**
     * kind is one of p, quote, li, h2, h3, h4, hr or img. depth is the list nesting level,
     * starting at 0, and marker is the bullet or number; both only matter for li. For img, html
     * holds the image URL rather than markup.
     */
    class ArticleBlock(val kind: String, val depth: Int = 0, val html: String = "", val marker: String = "")

    /**
     * Builds a body TextView with the given size, colour and line-spacing multiplier, then applies
     * the text through setLinkText so that link handling and selectability match the content.
     */
    fun createTextView(text: SpannableStringBuilder, sizeSp: Float, color: Int, bold: Boolean, spacing: Float): TextView {
        return TextView(this).apply {
            textSize = sizeSp; setTextColor(color); setLineSpacing(0f, spacing)
            if (bold) setTypeface(typeface, Typeface.BOLD)
            setLinkText(this, text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The locale helper must run before and after super.onCreate, in this order, so the
        // created views pick up the chosen locale.
        ActivityLocaleHelper.applyBeforeCreate(this); super.onCreate(savedInstanceState); ActivityLocaleHelper.applyAfterCreate(this)
        // Draws edge to edge behind transparent system bars; the insets listener set on the root
        // later supplies the padding.
        WindowCompat.setDecorFitsSystemWindows(window, false); setContentView(R.layout.activity_announcement_detail)
        window.statusBarColor = Color.TRANSPARENT; window.navigationBarColor = Color.TRANSPARENT
        val title = intent.getStringExtra("title") ?: "التفاصيل"
        val cur = SourceRegistry.getCurrentSource()
        // The registry's current item is used only when its title or id matches the intent;
        // otherwise item stays null and the page is driven by intent extras alone.
        item = cur?.takeIf { it.title == title || intent.getIntExtra("id", 0) == it.id }
        // Each field prefers the intent extra and falls back to the matched item, then to a
        // default.
        val tag = intent.getStringExtra("tag") ?: item?.tag ?: "إعلان"
        val date = intent.getStringExtra("date") ?: item?.createdAt ?: ""
        val image = intent.getStringExtra("image") ?: item?.image
        val content = intent.getStringExtra("content") ?: item?.content ?: ""
        val articleUrl = intent.getStringExtra("article_url") ?: item?.articleUrl
        val videoUrl = intent.getStringExtra("video") ?: item?.video
        // Only a matched item whose kind is article counts as an article; this gates the view
        // count, the share buttons and the Arabic tag label.
        val isArticle = item?.kind == "article"

        // Records a view for articles only, with user id 0 and role student as defaults when the
        // session holds no values.
        if (isArticle && item != null) { val prefs = getSharedPreferences("AppSession", MODE_PRIVATE); ApiClient.apiService.annView(userId = prefs.getInt("USER_ID", 0), role = prefs.getString("USER_ROLE", "student") ?: "student", annId = item!!.id).enqueue(ViewCountCallback()) }

        // In case of link-only content without inline text
        if (content.isBlank() && !articleUrl.isNullOrEmpty()) {
            // If no app can open the link, the exception is swallowed and the screen renders
            // normally with its empty body.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(articleUrl))); finish(); return
            } catch (e: Exception) {
            }
        }

        val root = findViewById<View>(R.id.detailRoot)
        val top = findViewById<View>(R.id.detailTop); val bar = findViewById<View>(R.id.detailBar); val like = findViewById<View>(R.id.detailLikeBox)
        ViewCompat.setOnApplyWindowInsetsListener(root, MultiTask(this, bar, like, 1))
        findViewById<TextView>(R.id.tvDetailTitle).text = title
        findViewById<TextView>(R.id.tvDetailTopTitle).text = title
        findViewById<TextView>(R.id.tvDetailTag).apply {
            text = if (isArticle) "مقال" else tag; setTextColor(0xFF1B1E3A.toInt())
            background = GradientDrawable().apply { cornerRadius = dpToPx(12).toFloat(); setColor(0xF2F7A61B.toInt()) }
        }
        // Pin and badge views are bound only when an item matched.
        item?.let { AnnouncementUi.bindBadge(findViewById(R.id.tvDetailPin), findViewById(R.id.tvDetailBadge), it) }
        val ivHero = findViewById<ImageView>(R.id.ivDetailImage)
        val heroUrls = ApiClient.resolveMediaUrls(image)
        // The Glide ObjectKey ties the cached bitmap to both the image path and the date, so a
        // change in either forces a reload. With no resolvable URL, category art is drawn instead.
        if (heroUrls.isNotEmpty()) ImageLoader.loadNews(ImageLoader.INSTANCE, this, heroUrls, ObjectKey("${image ?: ""}:$date"), FormatterFunction(4), 0)?.into(ivHero)
        else ivHero.setImageDrawable(CategoryArt.CategoryDrawable(this, CategoryArt.categoryFor(CategoryArt.categoryFor(item?.category, item?.kind, tag), item?.kind, null)))
        val videoFullUrl = ApiClient.resolveUrl(videoUrl, "uploads/news/")
        // The play button and a tappable hero appear only when the video URL resolves to non-null.
        if (videoFullUrl != null) {
            val open = ActionClickListener9(this, videoFullUrl, title, 3)
            findViewById<View>(R.id.btnDetailPlay).apply { visibility = VISIBLE; setOnClickListener(open) }
            ivHero.setOnClickListener(open)
        }
        // Tag-free body text with a placeholder when empty; it becomes the lead when no blocks are
        // parsed and it feeds the reading-time estimate.
        val body = AnnouncementUi.stripHtml(content).ifBlank { "سيتم نشر تفاصيل هذا الإعلان قريباً." }
        val tvLead = findViewById<TextView>(R.id.tvDetailLead); val bodyBox = findViewById<LinearLayout>(R.id.detailBody)
        bodyBox.removeAllViews()
        // Content counts as plain when nothing in it looks like an opening or closing tag.
        val plain = !Regex("<\\s*/?\\s*[a-zA-Z][^>]*>").containsMatchIn(content)
        // Plain text is split on blank lines into paragraphs, and single newlines become breaks.
        // For example, "A\nB\n\n C" becomes "<p>A<br>B</p><p>C</p>".
        val src = if (plain) { content.trim().split(Regex("\\r?\\n[ \\t]*\\r?\\n")).map { it.trim() }.filter { it.isNotEmpty() }.joinToString("") { "<p>${it.replace("\n", "<br>")}</p>" } } else content
        val blocks = ArrayList<ArticleBlock>()
        // Split the HTML into blocks: paragraphs, headings, list items, quotes, images and rules
        run {
            // curTag is the kind the buffered text will take, quoteDepth counts open blockquotes
            // and listDepth counts open li tags.
            val buf = StringBuilder(); var curTag = "p"; var quoteDepth = 0; var listDepth = 0
            // Each open list holds [ordered flag, item counter]
            val listStack = ArrayDeque<IntArray>(); var listMarker = ""
            // Emits the buffered fragment as a block only if it renders to non-blank text. A plain
            // paragraph inside a blockquote becomes quote. Afterwards the tag resets to li inside
            // a list or to p otherwise.
            fun flush() {
                val raw = buf.toString(); buf.setLength(0)
                val kind = if (curTag == "p" && quoteDepth > 0) "quote" else curTag
                if (Html.fromHtml(raw, Html.FROM_HTML_MODE_COMPACT).toString().isNotBlank()) {
                    // The depth of the first list level is 0; text outside any list also gets 0
                    // through the coerce.
                    blocks.add(ArticleBlock(kind, (listStack.size - 1).coerceAtLeast(0), raw, if (kind == "li") listMarker else ""))
                    if (kind == "li") listMarker = ""
                }
                curTag = if (listDepth > 0) "li" else "p"
            }
            // Group 1 is the closing slash, group 2 the tag name and group 3 the raw attributes.
            val tok = Regex("<(/?)([a-zA-Z][a-zA-Z0-9]*)([^>]*)>")
            var pos = 0
            for (match in tok.findAll(src)) {
                // Text between tags is copied raw, keeping entities for Html.fromHtml to decode
                // later.
                if (match.range.first > pos) buf.append(src, pos, match.range.first)
                pos = match.range.last + 1
                val close = match.groupValues[1] == "/"; val name = match.groupValues[2].lowercase()
                when (name) {
                    "br" -> buf.append("<br>")
                    "p" -> flush()
                    "ul", "ol" -> { flush(); if (close) { if (listStack.isNotEmpty()) listStack.removeLast() } else listStack.addLast(intArrayOf(if (name == "ol") 1 else 0, 0)) }
                    "li" -> { flush(); if (close) { listDepth = (listDepth - 1).coerceAtLeast(0); curTag = if (listDepth > 0) "li" else "p" } else { listDepth += 1
                        val list = listStack.lastOrNull()
                        if (list != null) list[1]++
                        listMarker = if (list != null && list[0] == 1) "${list[1]}." else "•"
                        curTag = "li" } }
                    "h2", "h3", "h4" -> { flush(); if (!close) curTag = name }
                    "blockquote" -> { flush(); quoteDepth = if (close) (quoteDepth - 1).coerceAtLeast(0) else quoteDepth + 1 }
                    "hr" -> { flush(); blocks.add(ArticleBlock("hr")) }
                    "img" -> { flush(); Regex("""src\s*=\s*["']([^"']+)["']""", RegexOption.IGNORE_CASE).find(match.groupValues[3])?.groupValues?.get(1)?.replace("&amp;", "&")?.trim()?.takeIf { it.isNotEmpty() }?.let { blocks.add(ArticleBlock("img", html = it)) } }
                    else -> buf.append(match.value)
                }
            }
            // Text after the last tag is appended and flushed; without this, a trailing paragraph
            // would be lost.
            if (pos < src.length) buf.append(src, pos, src.length); flush()
        }
        if (blocks.isEmpty()) {
            // With no parsed blocks, the stripped body or placeholder becomes the lead and the
            // body container is hidden.
            tvLead.text = body; bodyBox.visibility = GONE
        } else {
            var contentBlocks: List<ArticleBlock> = blocks
            // A leading paragraph moves into the lead view and is removed from the body; if the
            // first block is anything else, the lead view is hidden.
            if (contentBlocks[0].kind == "p") { setLinkText(tvLead, linkify(contentBlocks[0].html)); contentBlocks = contentBlocks.drop(1) }
            else tvLead.visibility = GONE
            bodyBox.visibility = if (contentBlocks.isEmpty()) GONE else VISIBLE
            val inkC = getColor(R.color.ink); val muted = getColor(R.color.ink_muted); val gold = getColor(R.color.gold); val quoteBg = getColor(R.color.surface_alt)
            // Gallery URLs are taken from image blocks whose URL resolves. An inline image is
            // clickable only when its own URL resolves, and its position counts only such images.
            val blockImages = ArrayList(blocks.filter { it.kind == "img" }.mapNotNull { ApiClient.resolveUrlFor(ApiClient.INSTANCE, it.html) })
            // Counts clickable images only, so it stays equal to the next free index in
            // blockImages.
            var imgIdx = 0
            for ((i, b) in contentBlocks.withIndex()) {
                val v: View
                val marginDp: Int
                when (b.kind) {
                    "h2" -> { v = createTextView(linkify(b.html), 22f, inkC, true, 1.3f); marginDp = 22 }
                    "h3" -> { v = createTextView(linkify(b.html), 19f, inkC, true, 1.3f); marginDp = 18 }
                    "h4" -> { v = createTextView(linkify(b.html), 17f, inkC, true, 1.35f); marginDp = 14 }
                    "hr" -> { v = View(this).apply { setBackgroundResource(R.drawable.bg_ann_gold_rule) }; marginDp = 18 }
                    "quote" -> { marginDp = 14; v = android.widget.LinearLayout(this).apply { orientation = android.widget.LinearLayout.HORIZONTAL
                        background = GradientDrawable().apply { cornerRadius = dpToPx(12).toFloat(); setColor(quoteBg) }; setPaddingRelative(dpToPx(12), dpToPx(12), dpToPx(14), dpToPx(12))
                        addView(View(this@AnnouncementDetailActivity).apply { background = GradientDrawable().apply { cornerRadius = dpToPx(2).toFloat(); setColor(gold) } },
                            android.widget.LinearLayout.LayoutParams(dpToPx(3), -1))
                        addView(createTextView(linkify(b.html), 15f, inkC, false, 1.55f), android.widget.LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = dpToPx(12) }) } }
                    "li" -> { marginDp = 6; v = android.widget.LinearLayout(this).apply { orientation = android.widget.LinearLayout.HORIZONTAL
                        // Nested items indent 16 dp per depth level on top of a 4 dp base; for
                        // example, depth 2 gives 36 dp.
                        setPaddingRelative(dpToPx(4 + b.depth * 16), 0, 0, 0)
                        addView(TextView(this@AnnouncementDetailActivity).apply { text = b.marker; textSize = 14.5f; minWidth = dpToPx(18)
                            // Bullets are drawn in gold and numbers in the muted colour.
                            setTextColor(if (b.marker == "•") gold else muted); setTypeface(typeface, Typeface.BOLD); setLineSpacing(0f, 1.6f) })
                        addView(createTextView(linkify(b.html), 14.5f, muted, false, 1.6f), android.widget.LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = dpToPx(6) }) } }
                    "img" -> { marginDp = 14; val url = b.html; val clickable = ApiClient.resolveUrlFor(ApiClient.INSTANCE, url) != null && imgIdx < blockImages.size
                        val imgPos = if (clickable) imgIdx++ else imgIdx
                        v = ImageView(this).apply { adjustViewBounds = true; scaleType = ImageView.ScaleType.FIT_CENTER
                            // A 160 dp minimum height keeps a visible placeholder before the
                            // bitmap arrives.
                            minimumHeight = dpToPx(160)
                            background = GradientDrawable().apply { cornerRadius = dpToPx(14).toFloat(); setColor(getColor(R.color.surface_alt)) }
                            clipToOutline = true; contentDescription = "صورة من المقال"
                            val resolved = ApiClient.resolveMediaUrls(url)
                            ImageLoader.loadNews(ImageLoader.INSTANCE, this@AnnouncementDetailActivity, resolved, null, FormatterFunction(3), 0)?.into(InlineImageTarget(this))
                            if (clickable) setOnClickListener(ItemClickAction(this@AnnouncementDetailActivity, blockImages, imgPos, title, 2)) } }
                    else -> { marginDp = 10; v = createTextView(linkify(b.html), 14.5f, muted, false, 1.6f) }
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Rules are 1 dp tall with 8 dp below
                // them, and the first body view gets no top margin.
                v.layoutParams = android.widget.LinearLayout.LayoutParams(-1, if (b.kind == "hr") dpToPx(1) else -2).apply {
                    topMargin = if (i == 0) 0 else dpToPx(marginDp)
                    if (b.kind == "hr") bottomMargin = dpToPx(8) }
                bodyBox.addView(v)
            }
        }
        // Like state comes from SourceRegistry, so changes made through toggleLike show up again
        // when the screen reopens.
        liked = item?.let { SourceRegistry.isLiked(it) } == true
        likes = item?.let { SourceRegistry.getLikeCount(it) } ?: 0
        // Splitting on whitespace counts words at 180 per minute, rounded down with a floor of 1;
        // for example, 500 words gives 2 minutes.
        val words = body.split(Regex("\\s+")).size; val mins = (words / 180).coerceAtLeast(1)
        // Picks one of four Arabic phrasings by count: 1, 2, 3 to 10, and 11 or more.
        val read = when (mins) { 1 -> "دقيقة قراءة"; 2 -> "دقيقتا قراءة"; in 3..10 -> "$mins دقائق قراءة"; else -> "$mins دقيقة قراءة" }
        // A blank relative date is dropped, so the line can be just the reading time.
        metaLine = listOf(AnnouncementUi.formatRelativeDate(date), read).filter { it.isNotBlank() }.joinToString(" · ")
        updateLikeUi(false)

        // Up to six other announcements from the registry list; when no item matched, none is
        // excluded.
        val moreSrc = SourceRegistry.getSourceList().filterIsInstance<AnnouncementItem>().filter { item == null || it.id != item!!.id }.take(6)
        if (moreSrc.isNotEmpty()) {
            findViewById<View>(R.id.detailMoreBox).visibility = VISIBLE
            val more = findViewById<LinearLayout>(R.id.detailMore)
            for (m in moreSrc) {
                more.addView(LinearLayout(this).apply { orientation = android.widget.LinearLayout.VERTICAL
                    background = GradientDrawable().apply { cornerRadius = dpToPx(16).toFloat(); setColor(getColor(R.color.surface_alt)) }
                    // Fixed 150 dp cards with an end margin, laid out side by side in the
                    // related-items container.
                    clipToOutline = true; layoutParams = android.widget.LinearLayout.LayoutParams(dpToPx(150), -2).apply { marginEnd = dpToPx(10) }
                    setOnClickListener(AnnouncementActionListener(m, this@AnnouncementDetailActivity, 1))
                    addView(ImageView(this@AnnouncementDetailActivity).apply { scaleType = ImageView.ScaleType.CENTER_CROP
                        val mUrls = ApiClient.resolveMediaUrls(m.image)
                        if (mUrls.isNotEmpty())
                            ImageLoader.loadNews(ImageLoader.INSTANCE, this@AnnouncementDetailActivity, mUrls, ObjectKey("${m.image ?: ""}:${m.createdAt ?: ""}"), FormatterFunction(1), 0)?.into(this)
                        else setImageDrawable(CategoryArt.CategoryDrawable(this@AnnouncementDetailActivity, CategoryArt.categoryFor(CategoryArt.categoryFor(m.category, m.kind, m.tag), m.kind, null))) }, android.widget.LinearLayout.LayoutParams(-1, dpToPx(74)))
                    addView(TextView(this@AnnouncementDetailActivity).apply { text = m.title ?: ""; maxLines = 2; ellipsize = TextUtils.TruncateAt.END; textSize = 12f
                        setTypeface(typeface, Typeface.BOLD); setTextColor(getColor(R.color.ink)); setPadding(dpToPx(10), dpToPx(8), dpToPx(10), dpToPx(10)); gravity = Gravity.START })
                })
            }
        }

        // Scroll
        val scroll = findViewById<NestedScrollView>(R.id.detailScroll); val topBg = findViewById<View>(R.id.detailTopBg)
        val tvTopTitle = findViewById<View>(R.id.tvDetailTopTitle); val btnBack = findViewById<ImageView>(R.id.btnDetailBack)
        val btnShareTop = findViewById<ImageView>(R.id.btnDetailShareTop); val progress = findViewById<View>(R.id.detailProgress)
        val inkColor = getColor(R.color.ink); btnBack.imageTintList = ColorStateList.valueOf(Color.WHITE)
        btnBack.setOnClickListener(AnnouncementClickListener(this, 1))
        val dark = ActivityLocaleHelper.isDarkMode(this)
        // All header views, the dark-mode flag and the progress view go to one scroll listener,
        // which updates them as the page scrolls.
        scroll.setOnScrollChangeListener(SectionHelper(this, top, topBg, tvTopTitle, inkColor, btnBack, btnShareTop, dark, progress))

        // Actions
        val btnShare = findViewById<View>(R.id.btnDetailShare); val it = item
        // Share buttons exist only for articles; the top button becomes INVISIBLE rather than
        // GONE, so the header keeps its layout.
        if (isArticle) {
            btnShare.setOnClickListener(AnnouncementActionListener(this, it, 2))
            btnShareTop.setOnClickListener(AnnouncementActionListener(this, it, 3))
            startHeartPulse(btnShare)
            startHeartPulse(btnShareTop)
        } else { btnShare.visibility = GONE; btnShareTop.visibility = INVISIBLE }
        findViewById<View>(R.id.btnDetailAsk).setOnClickListener(AnnouncementClickListener(this, 0))
        val btnLike = findViewById<View>(R.id.btnDetailLike)
        // The like box is hidden when no item matched, although its listener is still set;
        // toggleLike returns early on null.
        if (it == null) like.visibility = GONE
        btnLike.setOnClickListener(AnnouncementActionListener(it, this, 0))
    }

    /**
     * The pulse animators repeat forever, so they are cancelled here before the activity is torn
     * down.
     */
    override fun onDestroy() { hop.forEach { it.cancel() }; super.onDestroy() }

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    fun clearLiking() { liking = false }

    fun startHeartPulse(btn: View) {
        // No hop when animations are switched off system-wide
        if (Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1f) == 0f) return
        val amp = dpToPx(10).toFloat()
        // The 1 s start delay applies only before the first cycle; after that the 3200 ms cycle
        // repeats without a pause. The listener moves the button by up to 10 dp.
        val anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 3200
            startDelay = 1000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(TranslationAnimatorListener(btn, amp)) }
        anim.start(); hop.add(anim) }

    /**
     * Redraws the heart and the meta line from liked and likes. pop adds the burst animation and
     * vibration, but only when the change has just turned the like on.
     */
    fun updateLikeUi(pop: Boolean) {
        val iv = findViewById<ImageView>(R.id.ivDetailHeart)
        iv.setImageResource(if (liked) R.drawable.ic_ann_heart else R.drawable.ic_ann_heart_line)
        iv.imageTintList = ColorStateList.valueOf(if (liked) 0xFFE5484D.toInt() else 0xFF1B1E3A.toInt())
        // The separate count view is kept hidden; the count is shown instead in red at the end of
        // the date line, and only when above zero.
        findViewById<TextView>(R.id.tvDetailLikes).apply { visibility = GONE; text = "$likes" }
        findViewById<TextView>(R.id.tvDetailDate).text = if (likes > 0) {
            SpannableStringBuilder(metaLine).append(" · ").also { val start = it.length; it.append("♥ $likes"); it.setSpan(ForegroundColorSpan(0xFFE5484D.toInt()), start, it.length, 0) }
        } else metaLine
        if (!pop || !liked) return
        val iv2 = findViewById<View>(R.id.ivDetailHeart); val box = findViewById<View>(R.id.btnDetailLike)
        val ring = findViewById<View>(R.id.detailLikeRing); val plus = findViewById<View>(R.id.tvDetailPlus)
        AnimatorSet().apply { playTogether(
            ObjectAnimator.ofFloat(iv2, android.view.View.ROTATION, 0f, -14f, 12f, -9f, 6f, 0f).setDuration(620),
            ObjectAnimator.ofFloat(box, android.view.View.SCALE_X, 1f, 1.12f, 1f).setDuration(420),
            ObjectAnimator.ofFloat(box, android.view.View.SCALE_Y, 1f, 1.12f, 1f).setDuration(420),
            ObjectAnimator.ofFloat(box, android.view.View.TRANSLATION_Y, 0f, -dpToPx(6).toFloat(), 0f).setDuration(420),
            ObjectAnimator.ofFloat(ring, android.view.View.ALPHA, 0.6f, 0f).setDuration(650),
            ObjectAnimator.ofFloat(ring, android.view.View.SCALE_X, 0.8f, 1.6f).setDuration(650),
            ObjectAnimator.ofFloat(ring, android.view.View.SCALE_Y, 0.8f, 1.6f).setDuration(650),
            ObjectAnimator.ofFloat(plus, android.view.View.ALPHA, 0f, 1f, 0f).setDuration(800),
            ObjectAnimator.ofFloat(plus, android.view.View.TRANSLATION_Y, 0f, -dpToPx(24).toFloat()).setDuration(800)); start() }
        try { val vib = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // Vibrates only on API 26 and later; any failure to get or use the vibrator is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vib.vibrate(ChannelLookup.likeVibration()) } catch (e: Exception) { }
    }

    /**
     * Opens the staff chat in MessagesActivity; the announcement details are attached only when a
     * matched item has a positive id.
     */
    fun openAskChat() { val i = Intent(this, MessagesActivity::class.java)
        .putExtra("OPEN_CHAT_ID", 2).putExtra("OPEN_CHAT_TYPE", "staff").putExtra("OPEN_CHAT_NAME", "شؤون الطلاب")
        item?.takeIf { it.id > 0 }?.let { i.putExtra("ASK_ANN_ID", it.id).putExtra("ASK_ANN_TITLE", it.title).putExtra("ASK_ANN_IMAGE", it.image).putExtra("ASK_ANN_DATE", it.createdAt) }
        startActivity(i) }

    /**
     * Applies the change before the server replies: it flips the state, keeps the count at 0 or
     * above, stores it, redraws with the pop animation, then sends the request. The liking flag
     * stays set until clearLiking runs.
     */
    fun toggleLike(article: AnnouncementItem?) { if (article == null || liking) return
        liking = true; liked = !liked; likes = (likes + (if (liked) 1 else -1)).coerceAtLeast(0)
        SourceRegistry.putLikeState(article.id, likes, liked); updateLikeUi(true)
        val prefs = getSharedPreferences("AppSession", MODE_PRIVATE)
        ApiClient.apiService.annLike(userId = prefs.getInt("USER_ID", 0), role = prefs.getString("USER_ROLE", "student") ?: "student", annId = article.id, on = if (liked) "1" else "0")
            .enqueue(AnnouncementDetailCallback(article, this)) }

    /**
     * Does nothing when the item has no non-blank magazine URL. Otherwise it opens the share
     * chooser with the title and URL on separate lines and records the share on the server.
     */
    fun shareArticle(article: AnnouncementItem) { val magazineUrl = article.magUrl?.takeIf { it.isNotBlank() } ?: return
        val shareText = article.title.orEmpty() + "\n" + magazineUrl
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText),
            "شارك المقال"))
        ApiClient.apiService.annShare(annId = article.id).enqueue(EmptyCallback()) }

    /**
     * Converts an HTML fragment to styled text and trims whitespace at both ends, which removes
     * the line breaks Html.fromHtml adds after block tags.
     */
    fun linkify(html: String): SpannableStringBuilder {
        val sb = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT))
        while (sb.isNotEmpty() && sb.last().isWhitespace()) sb.delete(sb.length - 1, sb.length)
        while (sb.isNotEmpty() && sb.first().isWhitespace()) sb.delete(0, 1)
        for (span in sb.getSpans(0, sb.length, URLSpan::class.java)) {
            val s = sb.getSpanStart(span); val e = sb.getSpanEnd(span)
            // Each URLSpan is replaced by an ArticleLinkSpan carrying the resolved URL; when the
            // URL does not resolve, the span is dropped and the text stays as plain text.
            val fullUrl = ApiClient.resolveUrlFor(ApiClient.INSTANCE, span.url); sb.removeSpan(span)
            if (fullUrl != null && s >= 0 && e > s) sb.setSpan(ArticleLinkSpan(this, fullUrl), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return sb
    }

    companion object {
        // Text without links stays selectable; links need the link movement method instead
        fun setLinkText(view: TextView, text: SpannableStringBuilder) {
            view.text = text
            if (text.getSpans(0, text.length, ClickableSpan::class.java).isEmpty()) {
                view.setTextIsSelectable(true)
                return
            }
            // Selectability is switched off first, because setTextIsSelectable installs its own
            // movement method, which would replace the link handler.
            view.setTextIsSelectable(false)
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
