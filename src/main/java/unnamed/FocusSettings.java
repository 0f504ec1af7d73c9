/*
 * Holds fixed defaults and option tables for a focus timer. These are the default lengths and
 * cycle count, the two mode names and the preferences file name. There is also an ordered table
 * from sound key to Arabic label, and an ordered table from a reminder offset in seconds to its
 * label. The class cannot be instantiated except for INSTANCE, and every member is a constant or a
 * static accessor.
 */
package unnamed;

import java.util.LinkedHashMap;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class FocusSettings {
    public static final int DEF_CYCLES = 4;
    public static final int DEF_FOCUS = 25;
    public static final int DEF_LONG = 15;
    public static final int DEF_SHORT = 5;
    public static final FocusSettings INSTANCE = new FocusSettings();
    /**
     * linkedMapOf keeps insertion order, so iterating the catalog yields none first and then the
     * sounds in this order.
     */
    private static final LinkedHashMap<String, String> NOISE_CATALOG = MapsKt.linkedMapOf(new Pair("none", "الهدوء (بلا صوت)"), new Pair("noise_rain", "مطر"), new Pair("noise_ocean", "شاطئ البحر"), new Pair("noise_stream", "جدول ماء"), new Pair("noise_fire", "نار مشتعلة"), new Pair("noise_wind", "رياح بين الأشجار"), new Pair("noise_crickets", "رياح وصراصير الليل"), new Pair("noise_wilderness", "برية"), new Pair("noise_library", "مكتبة"), new Pair("noise_classroom", "قاعة دراسية"), new Pair("noise_coffeeshop", "مقهى"), new Pair("noise_brown", "ضوضاء بنية"), new Pair("noise_ticking", "دقّات ساعة"), new Pair("noise_fastticking", "دقّات سريعة"));
    public static final String MODE_POMODORO = "pomodoro";
    public static final String MODE_STOPWATCH = "stopwatch";
    public static final String NOISE_NONE = "none";
    public static final String PREFS = "FocusPrefs";
    /**
     * Keys are seconds before the end, and 0 means no reminder.
     */
    private static final LinkedHashMap<Integer, String> VIBRATE_OPTIONS = MapsKt.linkedMapOf(new Pair(0, "بلا تذكير"), new Pair(30, "قبل 30 ثانية"), new Pair(60, "قبل دقيقة"), new Pair(120, "قبل دقيقتين"), new Pair(180, "قبل 3 دقائق"), new Pair(300, "قبل 5 دقائق"));

    private FocusSettings() {
    }

    /**
     * Returns the shared map itself rather than a copy, so a change made by one caller is seen by
     * every later caller.
     */
    public static LinkedHashMap getNoiseCatalog() {
        return NOISE_CATALOG;
    }

    public static LinkedHashMap getVibrateOptions() {
        return VIBRATE_OPTIONS;
    }

    /**
     * An unknown or null key falls back to the label for none. For example, noise_rain gives its
     * own label and noise_x gives the label for none.
     */
    public static String getNoiseLabel(String key) {
        LinkedHashMap<String, String> catalog = NOISE_CATALOG;
        String label = catalog.get(key);
        return label == null ? catalog.get(NOISE_NONE) : label;
    }
}
