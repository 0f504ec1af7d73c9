package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowCompat;

import java.util.Locale;

/**
 * Applies the look saved in the "AppSession" preferences: the theme mode (THEME_MODE: "system",
 * "light" or "dark"), the palette (THEME_PALETTE: "indigo", "royal", "ocean", "crimson",
 * "emerald", "night" or "hueNNN" for a hue in steps of 10) and the Arabic locale.
 */
public final class ActivityLocaleHelper {

    public static final ActivityLocaleHelper INSTANCE = new ActivityLocaleHelper();

    private static final String PREFS = "AppSession";
    private static final String K_MODE = "THEME_MODE";
    private static final String K_PALETTE = "THEME_PALETTE";
    private static final String DEFAULT_MODE = "system";
    private static final String DEFAULT_PALETTE = "indigo";
    /** The app's only language; digits stay Latin. */
    private static final String LANGUAGE = "ar";
    private static final Locale LOCALE = Locale.forLanguageTag("ar-SY-u-nu-latn");

    private ActivityLocaleHelper() {
    }

    /** A palette offered in the settings. */
    public static final class PaletteOption {
        private final String id;
        private final String label;

        public PaletteOption(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public final String getId() {
            return id;
        }

        public final String getLabel() {
            return label;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSavedThemeMode(Context context) {
        return prefs(context).getString(K_MODE, DEFAULT_MODE);
    }

    public static String getSavedPalette(Context context) {
        return prefs(context).getString(K_PALETTE, DEFAULT_PALETTE);
    }

    public static String getLanguage(Context context) {
        return LANGUAGE;
    }

    /** Dark when the saved mode says so, or with "system" when the device is in night mode. */
    public static boolean isDarkMode(Context context) {
        switch (getSavedThemeMode(context)) {
            case "dark":
                return true;
            case "light":
                return false;
            default:
                return isSystemNight();
        }
    }

    private static boolean isSystemNight() {
        int night = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The palette's main colour. */
    public static int getAccentColor(Context context) {
        String palette = getSavedPalette(context);
        int res = 0;
        if (palette.startsWith("hue")) {
            res = context.getResources().getIdentifier("hue_" + palette.substring(3), "color", context.getPackageName());
        } else {
            switch (palette) {
                case "royal": res = R.color.p_royal; break;
                case "ocean": res = R.color.p_ocean; break;
                case "crimson": res = R.color.p_crimson; break;
                case "emerald": res = R.color.p_emerald; break;
                case "night": res = R.color.p_night_accent; break;
                default: break;
            }
        }
        return context.getColor(res != 0 ? res : R.color.p_indigo);
    }

    /** The Theme.Resalaty.* style of the saved palette; an unknown palette gets Indigo. */
    private static int themeOf(Context context) {
        String palette = getSavedPalette(context);
        if (palette.startsWith("hue")) {
            int res = context.getResources().getIdentifier("Theme.Resalaty.Hue" + palette.substring(3), "style", context.getPackageName());
            if (res != 0) return res;
        }
        switch (palette) {
            case "royal": return R.style.Theme_Resalaty_Royal;
            case "ocean": return R.style.Theme_Resalaty_Ocean;
            case "crimson": return R.style.Theme_Resalaty_Crimson;
            case "emerald": return R.style.Theme_Resalaty_Emerald;
            case "night": return R.style.Theme_Resalaty_Night;
            default: return R.style.Theme_Resalaty_Indigo;
        }
    }

    private static int nightModeOf(Context context) {
        switch (getSavedThemeMode(context)) {
            case "dark": return AppCompatDelegate.MODE_NIGHT_YES;
            case "light": return AppCompatDelegate.MODE_NIGHT_NO;
            default: return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
    }

    /** For attachBaseContext: the base context with the app's locale and right-to-left layout. */
    public static Context wrap(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(LOCALE);
        config.setLayoutDirection(LOCALE);
        return base.createConfigurationContext(config);
    }

    /** Before super.onCreate: the night mode and the palette's theme. */
    public static void applyBeforeCreate(Activity activity) {
        // Changing the default night mode recreates the started activities, so a mode saved in the
        // settings reaches every open screen.
        AppCompatDelegate.setDefaultNightMode(nightModeOf(activity));
        activity.setTheme(themeOf(activity));
    }

    /** After super.onCreate: status-bar icons that read on the theme's background. */
    public static void applyAfterCreate(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        WindowCompat.getInsetsController(activity.getWindow(), decor).setAppearanceLightStatusBars(!isDarkMode(activity));
    }

    /**
     * Everything that decides how a screen looks. A screen whose signature differs from the one
     * it was built with is out of date.
     */
    public static String currentSignature(Context context) {
        return getSavedThemeMode(context) + "|" + getSavedPalette(context) + "|" + isDarkMode(context) + "|" + LANGUAGE;
    }

    /** After THEME_MODE was saved: shows the mode in the settings row and applies it. */
    public static void applyThemeMode(Activity activity, TextView themeLabel) {
        switch (getSavedThemeMode(activity)) {
            case "dark": themeLabel.setText("داكن"); break;
            case "light": themeLabel.setText("فاتح"); break;
            default: themeLabel.setText("حسب النظام"); break;
        }
        AppCompatDelegate.setDefaultNightMode(nightModeOf(activity));
    }

    /** After THEME_PALETTE was saved: the screen fades out and is rebuilt in the new palette. */
    public static void applyPalette(Activity activity, View rootView) {
        rootView.animate().alpha(0f).setDuration(150L).withEndAction(activity::recreate).start();
    }
}
