/*
 * Checks and requests the overlay-related permissions the app needs, with extra handling for
 * Xiaomi-family devices. hasOverlayPermission adds a reflective app-op check on those devices.
 * openPermissionSettings sends the user to the first settings screen still needed: overlay, then
 * full-screen intent, then the vendor permission editor.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import kotlin.text.StringsKt;

public final class PermissionHelper {
    private static final String PREF = "CallPerms";
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    public static boolean hasOverlayPermission(final Context context) {
        // Without the standard overlay grant the result is false, whatever the device.
        if (Settings.canDrawOverlays(context)) {
            if (isXiaomiDevice()) {
                try {
                    // Xiaomi devices need an extra app op, queried by reflection.
                    Object systemService = context.getSystemService("appops");
                    // The reflective call uses the caller's uid and package name.
                    Object invoke = AppOpsManager.class.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke((AppOpsManager) systemService, 10021, Integer.valueOf(Process.myUid()), context.getPackageName());
                    // A mode of 0 is AppOpsManager.MODE_ALLOWED; any other mode counts as not
                    // granted.
                    return ((Integer) invoke).intValue() == 0;
                } catch (Exception unused) {
                }
            }
            // Non-Xiaomi devices, and Xiaomi devices where the reflective check threw, are treated
            // as granted.
            return true;
        }
        return false;
    }

    /**
     * True when the manufacturer matches the first name or the brand matches either of the other
     * two, ignoring case.
     */
    public static boolean isXiaomiDevice() {
        String MANUFACTURER = Build.MANUFACTURER;
        if (!StringsKt.equals(MANUFACTURER, "Xiaomi", true)) {
            String BRAND = Build.BRAND;
            if (!StringsKt.equals(BRAND, "Redmi", true)) {
                if (!StringsKt.equals(BRAND, "POCO", true)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void openPermissionSettings(final Activity activity) {
        try {
            // Each check returns after opening one screen, so at most one settings page opens per
            // call.
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            }
            // Below Android 14 the full-screen intent permission does not exist, so it counts as
            // granted.
            boolean canUseFullScreenIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? ((NotificationManager) activity.getSystemService("notification")).canUseFullScreenIntent() : true;
            if (!canUseFullScreenIntent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Intent intent2 = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT");
                String packageName2 = activity.getPackageName();
                activity.startActivity(intent2.setData(Uri.parse("package:" + packageName2)));
                return;
            }
            // On other devices nothing opens once both earlier checks pass.
            if (isXiaomiDevice()) {
                Intent putExtra = new Intent("miui.intent.action.APP_PERM_EDITOR").setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity").putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivity(putExtra);
            }
        } catch (Exception unused2) {
            // If any screen above fails to open, for example a missing vendor activity, this falls
            // back to the app's details page. A second failure is ignored.
            try {
                activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())));
            } catch (Exception unused3) {
            }
        }
    }
}
