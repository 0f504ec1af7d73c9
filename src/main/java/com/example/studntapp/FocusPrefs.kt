/*
 * Holds the constants shared with the Context preference accessors: the preferences file name, the
 * mode strings, the silent-noise key, the default Pomodoro durations in minutes, and two
 * insertion-ordered label maps for the noise and vibrate pickers.
 */
package com.example.studntapp

/** إعدادات وضع التركيز (بومودورو) — تُحفظ في SharedPreferences ("FocusPrefs"). */
object FocusPrefs {
    const val PREFS = "FocusPrefs"
    const val MODE_POMODORO = "pomodoro"
    const val MODE_STOPWATCH = "stopwatch"

    const val NOISE_NONE = "none"

    /**
     * Default durations in minutes. The accessors clamp them too, so each default must stay inside
     * its range; for example, 25 lies within the 1..180 range used for focus.
     */
    const val DEF_FOCUS = 25
    const val DEF_SHORT = 5
    const val DEF_LONG = 15
    const val DEF_CYCLES = 4

    /** خريطة المفتاح المُخزَّن → الاسم العربي المعروض. */
    val NOISE_CATALOG = linkedMapOf(
        NOISE_NONE to "🔇 الهدوء (بلا صوت)",
        "noise_rain" to "🌧 مطر",
        "noise_ocean" to "🌊 شاطئ البحر",
        "noise_stream" to "💧 جدول ماء",
        "noise_fire" to "🔥 نار مشتعلة",
        "noise_wind" to "🍃 رياح بين الأشجار",
        "noise_crickets" to "🦗 رياح وصراصير الليل",
        "noise_wilderness" to "🌲 برية",
        "noise_library" to "📚 مكتبة",
        "noise_classroom" to "🏫 قاعة دراسية",
        "noise_coffeeshop" to "☕ مقهى",
        "noise_brown" to "🎧 ضوضاء بنية",
        "noise_ticking" to "⏱ دقّات ساعة",
        "noise_fastticking" to "⏱ دقّات سريعة",
    )

    /**
     * Unknown keys fall back to the silent label, so a stale stored key still shows text. The !!
     * depends on NOISE_NONE staying in the catalog.
     */
    fun noiseLabel(key: String): String = NOISE_CATALOG[key] ?: NOISE_CATALOG[NOISE_NONE]!!

    /** خيارات "تذكير بالاهتزاز قبل نهاية" — None=0 (بدون)، القيم بالثواني. */
    val VIBRATE_OPTIONS = linkedMapOf(
        0 to "بلا تذكير",
        30 to "قبل 30 ثانية",
        60 to "قبل دقيقة",
        120 to "قبل دقيقتين",
        180 to "قبل 3 دقائق",
        300 to "قبل 5 دقائق",
    )
}
