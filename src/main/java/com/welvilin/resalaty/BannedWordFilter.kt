/*
 * Decides whether chat text contains banned words or external links. Banned entries are read from
 * a JSON array in shared preferences and built once into an in-memory WordIndex of single words,
 * roots and multi-word phrases. That index is refetched from the server when stale or forced.
 * Matching splits text on whitespace and symbols and normalizes letter variants, diacritics,
 * repeated letters and digit look-alikes. Each token is then checked against listed words (bare or
 * after a prefix), roots as substrings, phrases as runs of chunks, and runs of single letters
 * joined back together. Link detection is separate and drops hosts on an allow list.
 */
package com.welvilin.resalaty

import android.content.Context
import com.google.gson.Gson
import unnamed.BannedWordEntry

/**
 * فلترة الكلمات المحظورة والروابط في رسائل الدردشة.
 */
object BannedWordFilter {

    /**
     * Public for callers to display; nothing in this object reads BLOCK_MSG or LINK_MSG itself.
     */
    const val BLOCK_MSG = "كلمةٌ غير لائقة — عدّلها لتُرسل رسالتك"
    const val LINK_MSG =
        "الروابط الخارجية غير مسموحة في التطبيق — أزل الرابط لتُرسل رسالتك"

    /**
     * K_JSON holds the raw banned-word JSON, K_VER the version string sent with a fetch, and K_AT
     * a millisecond timestamp compared against TTL_MS.
     */
    private const val FILE = "ChatListPrefs"
    private const val K_JSON = "bw_json"
    private const val K_VER = "bw_ver"
    private const val K_AT = "bw_at"
    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms.
     */
    private const val TTL_MS = 6 * 60 * 60 * 1000L  // تحديث كل 6 ساعات

    // كاش ذاكرة: الكلمات المُحمّلة (roots + words + phrases)
    @Volatile private var lists: ArabicNormalizer.WordIndex? = null
    /**
     * Set just before a fetch is queued so refreshWords starts no second one; in the shown code it
     * is cleared only through clearLoading.
     */
    @Volatile private var loading = false

    /**
     * Passing null drops the cache, so the next loadWords rebuilds the index from preferences.
     */
    @JvmStatic fun setLists(b: ArabicNormalizer.WordIndex?) { lists = b }

    // نهاية التحميل: يُطلق علم loading
    @JvmStatic fun clearLoading() {
        loading = false
    }

    // ── مطابقة نص ──
    @JvmStatic fun containsBannedWord(context: Context, text: CharSequence?): Boolean {
        return findBannedWords(context, text).isNotEmpty()
    }

    /** الكلمات المحظورة التي تطابقت في النص. */
    fun findBannedWords(
        context: Context,
        text: CharSequence?,
    ): List<ArabicNormalizer.Match> {
        // Null or blank text, no stored JSON, a failed parse or an index with no entries all yield
        // an empty list.
        if (text.isNullOrBlank()) return emptyList()
        val lists = loadWords(context) ?: return emptyList()
        val s = text.toString()
        if (s.isBlank() || (lists.words.isEmpty() && lists.roots.isEmpty() && lists.phrases.isEmpty())) return emptyList()
        // النص كما هو + النص مع 9→ص عند وجود الرقم 9 بأي صيغة
        val found = ArrayList<ArabicNormalizer.Match>()
        // In Arabic chunks the first pass reads 9 as ق and the second as ص, so a span can be
        // reported once by each pass.
        found += ArabicNormalizer.findMatches(lists, s, nineAsSad = false)
        // Arabic-Indic and Persian nines are checked too, because MAP folds them to '9' before
        // norm reads them.
        if (s.contains('9') || s.contains('٩') || s.contains('۹')) {
            found += ArabicNormalizer.findMatches(lists, s, nineAsSad = true)
        }
        return found
    }

    // ── رصد روابط الإنترنت (http/https، www، أو لاحقة نطاقية معروفة) ──
    private val LINK_RX = Regex(
        "(?:https?://|www\\.)[^\\s<>\"]+" +
            "|\\b[a-z0-9][a-z0-9-]{0,62}(?:\\.[a-z0-9-]{1,63})*\\.(?:" +
            "com|net|org|info|biz|me|io|co|ly|gl|app|link|xyz|site|online" +
            "|store|top|tk|ru|ir|sy|tv|gg|cc|to|us|uk|de|fr|tr|ae|sa|eg|jo|lb|iq" +
            ")\\b(?:/[^\\s<>\"]*)?",
        RegexOption.IGNORE_CASE,
    )

    /**
     * A host passes when it equals an entry or ends with "." plus the entry, so x.appgroup.example
     * passes but appgroup.example.com does not.
     */
    private val OK_HOSTS = listOf("appgroup.example")   // مواقع مسموحة

    fun extractLinks(text: CharSequence?): List<ArabicNormalizer.Match> {
        if (text.isNullOrBlank()) return emptyList()
        // Each regex hit keeps its own range in the text, but the Match word is the bare host, not
        // the full URL.
        return LINK_RX.findAll(text.toString()).mapNotNull { m -> parseHostMatch(m) }.toList()
    }

    /** One link match: its host as a Match, or null for an empty or allowed host. */
    @JvmStatic fun parseHostMatch(m: MatchResult): ArabicNormalizer.Match? {
        val host = m.value.replaceFirst(Regex("^https?://", RegexOption.IGNORE_CASE), "")
            .split('/', '?', '#', ':').first().lowercase().removePrefix("www.")
        return if (host.isEmpty()) null
        else if (OK_HOSTS.any { host == it || host.endsWith(".$it") }) null
        else ArabicNormalizer.Match(m.range.first, m.range.last + 1, host)
    }

    fun loadWords(context: Context): ArabicNormalizer.WordIndex? {
        // A cached index is returned without touching preferences; otherwise the stored JSON is
        // parsed and the result cached, so later calls skip parsing.
        lists?.let { return it }
        val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        val json = prefs.getString(K_JSON, null) ?: return null
        return try {
            // A JSON literal null becomes an empty list and yields an empty index that is still
            // cached; any exception returns null and caches nothing.
            val arr = Gson().fromJson(json, Array<BannedWordEntry>::class.java)?.toList().orEmpty()
            // Type "root" selects substring matching in buildWordIndex; any other type becomes a
            // word or a phrase.
            val flat = arr.map { it.word to it.type }
            ArabicNormalizer.buildWordIndex(flat).also { lists = it }
        } catch (_: Exception) { null }
    }

    @JvmStatic fun refreshWords(context: Context, force: Boolean) {
        val ctx = context.applicationContext
        val prefs = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        // A pending fetch blocks even a forced refresh.
        if (loading) return
        // Without force, a loadable index plus a timestamp younger than TTL_MS skips the fetch; a
        // missing K_AT reads as 0, which always counts as stale.
        if (!force && loadWords(ctx) != null &&
            System.currentTimeMillis() - prefs.getLong(K_AT, 0L) < TTL_MS
        ) return
        loading = true
        // The stored version is sent only when the local list actually loads; otherwise an empty
        // string is sent.
        val oldVer = if (loadWords(ctx) != null) prefs.getString(K_VER, "") ?: "" else ""
        // The call is queued asynchronously with a callback built from the same prefs, so
        // refreshWords returns before any response.
        ApiClient.getApiService().getChatBannedWords(v = oldVer).enqueue(BandwidthSaver(prefs))
    }

    // ════════════════════════════════════════════════════════════════════
    // محرّك المطابقة: توحيد الحروف، تقسيم النص إلى كلمات، ومطابقة
    // الكلمات/الجذور/العبارات (مع بدائل الأرقام 9=ص|ق في العربيزي).
    // ════════════════════════════════════════════════════════════════════

    object ArabicNormalizer {
        // توحيد أشكال الحروف + الأرقام العربية/الفارسية → 0-9
        private val MAP: Map<Char, Char> = buildMap {
            // Hamza and madda forms of alef fold to bare alef, so both spellings of a word compare
            // equal.
            put('أ', 'ا'); put('إ', 'ا'); put('آ', 'ا'); put('ٱ', 'ا')
            put('ة', 'ه'); put('ى', 'ي'); put('ی', 'ي'); put('ئ', 'ي'); put('ؤ', 'و')
            put('ک', 'ك')  // فارسي ک→ك
            put('ھ', 'ه')  // فارسي ھ→ه
            // '٠' + i shifts the char code by i, mapping Arabic-Indic and Persian digits to ASCII,
            // e.g. ٣ → 3.
            for (i in 0..9) { put('٠' + i, '0' + i); put('۰' + i, '0' + i) }
        }
        /**
         * matchWord tries these in list order and returns on the first prefix whose remainder is a
         * listed word.
         */
        private val PREFIXES = listOf("وال", "يال", "ال", "يا", "و")

        // يدمج الحروف المتكررة المتتالية في حرف واحد
        fun collapseRepeats(s: String): String {
            // Only adjacent duplicates collapse: "aaba" becomes "aba".
            val sb = StringBuilder()
            var last: Char? = null
            for (c in s) {
                if (last == null || c != last) {
                    sb.append(c)
                    last = c
                }
            }
            return sb.toString()
        }

        // كشف العربية: حروف ء..ي فقط (بدون التشكيل والأرقام)
        fun containsArabic(chars: List<Char>) = chars.any { it in '\u0621'..'\u064a' }

        // في النص العربي تُقرأ الأرقام كحروف (العربيزي) وتُحذف 0/1/4؛
        // في غيره تُقرأ البدائل الإنكليزية ($→s، !→i، @→a، 0→o، 1→i).
        fun norm(chars: List<Char>, nineAsSad: Boolean): String {
            // Arabic-ness is decided for the whole chunk, so a single Arabic letter makes every
            // digit in that chunk read as a letter.
            val ar = containsArabic(chars)
            val sb = StringBuilder()
            var last: Char? = null
            for (orig in chars) {
                val cc = if (ar) {
                    when (orig) {
                        '0', '1', '4' -> continue
                        '2' -> 'ء'; '3' -> 'ع'
                        '5' -> 'خ'; '6' -> 'ط'; '7' -> 'ح'; '8' -> 'غ'
                        '9' -> if (nineAsSad) 'ص' else 'ق'
                        else -> orig
                    }
                } else {
                    when (orig) {
                        '!' -> 'i'
                        '$' -> 's'
                        '@' -> 'a'
                        '0' -> 'o'
                        '1' -> 'i'
                        else -> orig
                    }
                }
                // Symbols left without a substitute are dropped here, e.g. '$' in an Arabic chunk.
                if (!cc.isLetterOrDigit()) continue
                // The check compares against the last appended char, and dropped chars never
                // update it, so "aa" and "a.a" both give "a".
                if (cc == last) continue  // تطبيع تعبيري: الحرف المكرر يُكتب مرة
                sb.append(cc); last = cc
            }
            return sb.toString()
        }
        /**
         * start and end are offsets into the raw text; end is exclusive.
         */
        class Token(val start: Int, val end: Int, val word: String)

        /**
         * Compares one UTF-16 unit against fixed space and line-break codes; zero-width spaces
         * from 0x200B on are not here and are stripped as invisible inside tokenize instead.
         */
        fun isWhitespace(cp: Int): Boolean = when (cp) {
            0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x20, 0x85, 0xA0, 0x1680 -> true
            in 0x2000..0x200A -> true
            0x2028, 0x2029, 0x202F, 0x205F, 0x3000 -> true
            else -> false
        }

        // الأولى: كل كتلة بين المسافات (قد تكون فارغة بعد التطبيع).
        // الثانية: الكتل غير الفارغة + أجزاؤها المفصولة بالرموز.
        fun tokenize(raw: String, nineAsSad: Boolean): Pair<List<Token>, List<Token>> {
            val tokens = ArrayList<Token>()
            val vtok = ArrayList<Token>()

            var i = 0
            while (i < raw.length) {
                val cp = raw[i].code
                if (isWhitespace(cp)) { i++; continue }
                // حروف الكتلة بعد حذف التشكيل والمحارف غير المرئية، مع مواقعها في النص
                val chars = ArrayList<Char>()
                val idx = ArrayList<Int>()
                var j = i
                while (j < raw.length && !isWhitespace(raw[j].code)) {
                    val cc = raw[j]
                    // Diacritics, tatweel and Quranic marks are skipped without ending the chunk,
                    // so letters around them stay one word.
                    val tashkeel = cc.code in 0x064B..0x065F || cc.code == 0x0670 ||
                        cc.code == 0x0640 || cc.code in 0x06D6..0x06ED
                    val invisible = cc.code in 0x200B..0x200F || cc.code in 0x202A..0x202E ||
                        cc.code in 0x2060..0x2069 || cc.code == 0xFEFF || cc.code == 0x00AD
                    if (!tashkeel && !invisible) {
                        val lower = cc.lowercaseChar()
                        // Lowercasing happens before the MAP lookup; idx keeps each kept char's
                        // raw position so split parts can be mapped back to raw offsets.
                        chars.add(MAP[lower] ?: lower)
                        idx.add(j)
                    }
                    j++
                }
                val word = norm(chars, nineAsSad)
                tokens.add(Token(i, j, word))
                if (word.isNotEmpty()) vtok.add(Token(i, j, word))

                // تقسيم الكتلة عند الرموز؛ في النص غير العربي تبقى @ $ ! داخل الجزء
                val arabic = containsArabic(chars)
                val groups = ArrayList<Triple<Int, Int, List<Char>>>()
                var group = ArrayList<Char>()
                var groupIdx = ArrayList<Int>()
                var separators = 0
                for (k in chars.indices) {
                    val ch = chars[k]
                    // In Latin chunks @, $ and ! stay inside a part so norm can turn them into a,
                    // s and i; in Arabic chunks every non-letter, non-digit char splits.
                    if (!ch.isLetterOrDigit() && (arabic || ch != '@' && ch != '$' && ch != '!')) {
                        separators++
                        if (group.isNotEmpty()) {
                            // A part ends one past the raw index of its last kept char, so
                            // trailing diacritics fall outside its span.
                            groups.add(Triple(groupIdx.first(), groupIdx.last() + 1, group))
                        }
                        group = ArrayList()
                        groupIdx = ArrayList()
                    } else {
                        group.add(ch)
                        groupIdx.add(idx[k])
                    }
                }
                if (group.isNotEmpty()) {
                    groups.add(Triple(groupIdx.first(), groupIdx.last() + 1, group))
                }
                // Parts are added only when a chunk splits into two or more; e.g. "cat.dog" adds
                // "cat" and "dog" besides the whole "catdog".
                if (separators > 0 && groups.size > 1) {
                    for (g in groups) {
                        val part = norm(g.third, nineAsSad)
                        if (part.isNotEmpty()) vtok.add(Token(g.first, g.second, part))
                    }
                }
                i = j
            }
            return Pair(tokens, vtok)
        }

        @JvmStatic fun buildWordIndex(words: List<Pair<String, String>>): WordIndex {
            val set = HashSet<String>()
            val roots = ArrayList<String>()
            val phrases = ArrayList<List<String>>()
            for ((w, r) in words) {
                // Entries go through the same tokenizer as chat text, with nineAsSad false, so
                // list and text compare in one form.
                val first = tokenize(w, false).first.map { it.word }.filter { it.isNotEmpty() }
                if (first.isEmpty()) continue
                if (r == "root") {
                    // Chunks are joined and then de-duplicated, so "ab bc" becomes root "abc";
                    // roots under 3 chars or already listed are skipped.
                    val s = collapseRepeats(first.joinToString(""))
                    if (s.length >= 3 && !roots.contains(s)) roots.add(s)
                } else {
                    if (first.size == 1) set.add(first[0])
                    else {
                        phrases.add(first)
                        // Tokenizing the entry with whitespace removed yields a single chunk, so
                        // "ab cd" also lists "abcd" to catch the phrase typed without spaces.
                        val signif = tokenize(w.filter { !isWhitespace(it.code) }.toString(), false)
                            .first.firstOrNull()?.word
                        if (!signif.isNullOrEmpty()) set.add(signif)
                    }
                }
            }
            return WordIndex(set, roots, phrases)
        }

        /**
         * The returned string is the listed entry, not the token; a prefix is stripped only if at
         * least 2 chars remain.
         */
        fun matchWord(lists: WordIndex, clean: String): String? {
            if (clean in lists.words) return clean
            for (p in PREFIXES) if (clean.length - p.length >= 2 && clean.startsWith(p) &&
                clean.substring(p.length) in lists.words) return clean.substring(p.length)
            for (r in lists.roots) if (clean.contains(r)) return r
            return null
        }

        class Match(val start: Int, val end: Int, val word: String)

        class WordIndex(val words: Set<String>, val roots: List<String>, val phrases: List<List<String>>)

        /**
         * كل مطابقات كلمات البلاك-ليست في النص.
         */
        fun findMatches(
            lists: WordIndex,
            text: String,
            nineAsSad: Boolean,
        ): List<Match> {
            val (tokens, vtok) = tokenize(text, nineAsSad)
            val out = ArrayList<Match>()

            /**
             * Whole chunks and symbol-split parts are each checked, so one chunk can yield several
             * overlapping matches.
             */
            vtok.forEach { t ->
                matchWord(lists, t.word)?.let { out += Match(t.start, t.end, it) }
            }

            // ── العبارات: كلمات متتالية بين المسافات ──
            val tk = tokens.filter { it.word.isNotEmpty() }

            /**
             * If the text has fewer non-empty chunks than the phrase, 0..negative is an empty
             * range and the phrase is skipped.
             */
            for (ph in lists.phrases) {
                (0..(tk.size - ph.size)).forEach { i ->
                    if (ph.indices.all { tk[i + it].word == ph[it] })
                        out += Match(tk[i].start, tk[i + ph.size - 1].end, ph.joinToString(" "))
                }
            }

            // هروب متجاوز المسافات/الرموز بين حروف مفردة: تُجمع وتُطابق ككلمة واحدة
            var i = 0
            while (i < tk.size) {
                // A run of one-char chunks such as "a b c" is joined to "abc" and checked; a run
                // of one is ignored.
                if (tk[i].word.length == 1) {
                    var j = i
                    val sb = StringBuilder()
                    while (j < tk.size && tk[j].word.length == 1) { sb.append(tk[j].word); j++ }
                    if (j - i >= 2) {
                        val esc = collapseRepeats(sb.toString())
                        val m = matchWord(lists, esc)
                        if (m != null) {
                            out += Match(tk[i].start, tk[j - 1].end, m)
                        } else if (i > 0) {
                            val with = collapseRepeats(tk[i - 1].word + sb.toString())
                            matchWord(lists, with)?.let { out += Match(tk[i - 1].start, tk[j - 1].end, it) }
                        }
                    }
                    // i jumps past the run, so each single-letter run is examined once.
                    i = j
                } else i++
            }
            /**
             * Results from all passes are returned unsorted and may overlap or repeat.
             */
            return out
        }

    }
}
