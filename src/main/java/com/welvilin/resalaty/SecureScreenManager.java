/*
 * Decides for each activity whether its window gets FLAG_SECURE and whether recents screenshots
 * are allowed, from settings in the "AppSession" shared preferences. A per-screen JSON map written
 * by saveSecureScreens wins when it holds the screen's name. Otherwise isScreenSecure falls back
 * to the LEGACY table, which maps the name to a boolean preference key and a default;
 * saveSecureSettings and setChatSecure write those keys. applySecureFlag checks the activity's
 * class simple name and, when offered, a second name from SecureScreenNamed.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import com.example.studntapp.AppLockPrefs;
import unnamed.SecureAreas;
import kotlin.Pair;

public final class SecureScreenManager {
    /**
     * Preference key whose value is a JSON object mapping screen names to booleans.
     */
    private static final String K_SCREENS = "secure_screens_json";
    /**
     * Screen simple name to (preference key, default). For example, PdfViewerActivity with no
     * saved secure_pdf value reads the default TRUE and is secure. Several screens share one key,
     * so a single area setting covers all of them.
     */
    private static final Map<String, Pair> LEGACY = MapsKt.mapOf(new Pair[]{
            new Pair("MessagesActivity", new Pair("chat_secure", Boolean.FALSE)), new Pair("LiveRoomActivity", new Pair("secure_lecture", Boolean.TRUE)), new Pair("LectureRoomActivity", new Pair("secure_lecture", Boolean.TRUE)), new Pair("MediaViewerActivity", new Pair("secure_media", Boolean.TRUE)), new Pair("MediaGalleryActivity", new Pair("secure_media", Boolean.TRUE)), new Pair("PdfViewerActivity", new Pair("secure_pdf", Boolean.TRUE)), new Pair("OfficeViewerActivity", new Pair("secure_pdf", Boolean.TRUE)), new Pair("OfficeShowActivity", new Pair("secure_pdf", Boolean.TRUE)), new Pair("VideoPlayerActivity", new Pair("secure_media", Boolean.TRUE)), new Pair("AudioPlayerActivity", new Pair("secure_media", Boolean.TRUE)), new Pair("MaterialsActivity", new Pair("secure_media", Boolean.TRUE))
    });
    private static final String PREFS = "AppSession";
    /**
     * applySecureFlag returns at once for these activities, so their window flags and recents
     * setting are left as they set them.
     */
    private static final Set<String> SELF_MANAGED = ArraysKt.toSet(new String[]{"LockActivity", "StatementPdfActivity"});

    public static final SecureScreenManager INSTANCE = new SecureScreenManager();
    private SecureScreenManager() {
    }

    public static void applySecureFlag(Activity activity) {
        String simpleName = activity.getClass().getSimpleName();
        if (SELF_MANAGED.contains(simpleName)) return;
        String screenName = (activity instanceof SecureScreenNamed) ? ((SecureScreenNamed) activity).getScreenName() : null;
        // Either name being secure is enough. A class missing from both sources whose
        // getScreenName returns "MessagesActivity" follows chat_secure.
        boolean isSecure = isScreenSecure(activity, simpleName) || (screenName != null && isScreenSecure(activity, screenName));
        if (isSecure) {
            // The flag is cleared explicitly so that a setting turned off takes effect.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // setRecentsScreenshotEnabled exists from API 33. Thumbnails are allowed only when the
        // screen is not secure and the app lock is off. Exceptions are swallowed, so a failure
        // here leaves the window flag already applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                boolean allowScreenshots = false;
                if (!isSecure) {
                    if (!AppLockPrefs.isLockEnabled(activity)) {
                        allowScreenshots = true;
                    }
                }
                activity.setRecentsScreenshotEnabled(allowScreenshots);
            } catch (Exception unused) {
            }
        }
    }

    public static boolean isScreenSecure(Context context, String screenName) {
        String saved = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString(K_SCREENS, null);
        if (saved != null) {
            try {
                JSONObject screens = new JSONObject(saved);
                // The has check keeps an explicit false from falling through to the legacy
                // default. optBoolean also gives false for a non-boolean value.
                if (screens.has(screenName)) {
                    return screens.optBoolean(screenName, false);
                }
            } catch (Exception unused) {
            }
        }
        // Reached when nothing is saved, the JSON fails to parse, or the screen is absent from it.
        Pair legacy = LEGACY.get(screenName);
        if (legacy == null) {
            // Screens found in neither the JSON nor LEGACY are never secure.
            return false;
        }
        return context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean((String) legacy.getFirst(), ((Boolean) legacy.getSecond()).booleanValue());
    }

    public static void setChatSecure(Context context, boolean secure) {
        context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putBoolean("chat_secure", secure).apply();
    }

    public static void saveSecureSettings(Context context, SecureAreas areas) {
        // A null argument writes nothing. Otherwise all four area keys go in one apply.
        if (areas == null) return;
        context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                .putBoolean("chat_secure", areas.getChats())
                .putBoolean("secure_lecture", areas.getLecture())
                .putBoolean("secure_media", areas.getMedia())
                .putBoolean("secure_pdf", areas.getPdf())
                .apply();
    }

    public static void saveSecureScreens(Context context, Map screens) {
        // A null or empty map keeps the previously saved JSON, so it cannot be cleared this way. A
        // non-empty map replaces the whole object, and names missing from it go back to the legacy
        // keys.
        if (screens == null || screens.isEmpty()) return;
        context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                .putString(K_SCREENS, new JSONObject(screens).toString())
                .apply();
    }

    /**
     * Lets an activity give a second name that applySecureFlag checks along with its class name.
     */
    public interface SecureScreenNamed {
        String getScreenName();
    }
}
