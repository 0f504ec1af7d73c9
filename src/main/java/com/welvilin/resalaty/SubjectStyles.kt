/*
 * resolveLook chooses the kind and the colour separately, so a server colour can pair with an icon
 * found by name. When neither key nor name matches, the word-less general kind supplies the icon,
 * and its colour too unless a server colour parses.
 */
package com.welvilin.resalaty

import android.graphics.Color

/**
 * A subject's look (icon and colour): from the server's icon key when it names a known subject,
 * else from words in the subject's name; a valid colour string from the server wins over the
 * subject's own colour.
 */
object SubjectStyles {

    data class Look(val iconRes: Int, val color: Int)

    private class Kind(val key: String, val icon: Int, val color: Int, vararg val words: String)

    /**
     * Order matters for name matching: the first kind with a matching word wins, so a name
     * containing both a computer word and a science word resolves to computer, which comes first.
     */
    private val kinds = listOf(
        Kind("arabic", R.drawable.ic_sub_arabic, 0xFF2E7D32.toInt(), "عربي", "العربية", "نحو", "قراءة"),
        Kind("math", R.drawable.ic_sub_math, 0xFF1565C0.toInt(), "رياضيات", "رياضة", "جبر", "هندسة", "math"),
        Kind("physics", R.drawable.ic_sub_physics, 0xFF6A1B9A.toInt(), "فيزياء", "physics"),
        Kind("chemistry", R.drawable.ic_sub_chemistry, 0xFF00838F.toInt(), "كيمياء", "chemistry"),
        Kind("biology", R.drawable.ic_sub_biology, 0xFF558B2F.toInt(), "أحياء", "احياء", "biology"),
        Kind("english", R.drawable.ic_sub_english, 0xFFC62828.toInt(), "إنجليزي", "انجليزي", "الإنجليزية", "english"),
        Kind("french", R.drawable.ic_sub_french, 0xFF283593.toInt(), "فرنسي", "الفرنسية", "french"),
        Kind("history", R.drawable.ic_sub_history, 0xFF8D6E63.toInt(), "تاريخ", "history"),
        Kind("geography", R.drawable.ic_sub_geography, 0xFF00897B.toInt(), "جغرافيا", "جغرافية", "geography"),
        Kind("religion", R.drawable.ic_sub_religion, 0xFF2E7D32.toInt(), "إسلامية", "اسلامية", "دين", "قرآن", "religion"),
        Kind("computer", R.drawable.ic_sub_computer, 0xFF37474F.toInt(), "حاسوب", "حاسب", "برمجة", "computer"),
        Kind("civics", R.drawable.ic_sub_civics, 0xFFEF6C00.toInt(), "وطنية", "مواطنة", "civics"),
        Kind("science", R.drawable.ic_sub_science, 0xFF0277BD.toInt(), "علوم", "science"),
    )

    /**
     * It has no words, so it is reached only as the final fallback.
     */
    private val general = Kind("general", R.drawable.ic_sub_general, 0xFF5C6BC0.toInt())

    @JvmStatic
    fun resolveLook(name: String?, icon: String?, color: String?): Look {
        // A null icon gives a null key, which matches no kind, so the lookup falls through to the
        // name.
        val key = icon?.trim()?.lowercase()
        val text = name.orEmpty().lowercase()
        val kind = kinds.firstOrNull { it.key == key }
            ?: kinds.firstOrNull { k -> k.words.any { text.contains(it) } }
            ?: general
        // Color.parseColor throws IllegalArgumentException for strings it cannot read; that is
        // caught and becomes null, as blank or null input does, leaving the kind's colour.
        val parsed = try {
            if (color.isNullOrBlank()) null else Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            null
        }
        return Look(kind.icon, parsed ?: kind.color)
    }
}
