/*
 * Static pass-throughs to newer platform APIs for notifications, remote input, menu items, view
 * scrolling, receiver registration and foreground services. Each method makes exactly one
 * framework call, so callers can keep those calls in one place; none of them keeps state or checks
 * the SDK level itself.
 */
package unnamed;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.ViewConfiguration;

public abstract class NotificationApi {
    /**
     * Builds a notification builder bound to the given channel id.
     */
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    /**
     * Returns the platform's scaled horizontal scroll factor for the given configuration.
     */
    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    /**
     * Bit 4 of the flags selects registration guarded by the app's dynamic receiver permission;
     * otherwise registers with no permission and flag value 0, ignoring the other bits.
     */
    public static Intent registerReceiverCompat(ContextWrapper contextWrapper, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        if ((i & 4) != 0) {
            // In this branch the flags themselves are not forwarded; only the permission and a
            // null handler are given.
            return contextWrapper.registerReceiver(broadcastReceiver, intentFilter, ThemeAndResourceUtils.getDynamicReceiverPermission(contextWrapper), null);
        }
        return contextWrapper.registerReceiver(broadcastReceiver, intentFilter, null, null, 0);
    }

    /**
     * Unlike the compat form, the flags are passed straight through and no permission is required.
     */
    public static Intent registerReceiverUnchecked(ContextWrapper contextWrapper, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return contextWrapper.registerReceiver(broadcastReceiver, intentFilter, null, null, i);
    }

    /**
     * Starts the service as a foreground service; the service is then expected to call
     * startForeground promptly.
     */
    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /**
     * Marks the given MIME type as accepted in addition to free text.
     */
    public static void allowDataType(RemoteInput.Builder builder, String mimeType) {
        builder.setAllowDataType(mimeType, true);
    }

    /**
     * The int is the modifier key mask passed along with the shortcut character.
     */
    public static void applyAlphabeticShortcut(MenuItem menuItem, char c, int i) {
        menuItem.setAlphabeticShortcut(c, i);
    }

    public static void applyContentDescription(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setContentDescription(charSequence);
    }

    public static void applyGroupAlertBehavior(Notification.Builder builder, int i) {
        builder.setGroupAlertBehavior(i);
    }

    public static void applyIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }

    public static void applyIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    public static void applyNumericShortcut(MenuItem menuItem, char c, int i) {
        menuItem.setNumericShortcut(c, i);
    }

    public static void applyTooltipText(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setTooltipText(charSequence);
    }

    /**
     * Passing null removes any settings text previously set.
     */
    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    /**
     * Badge icon type 0 means no badge icon.
     */
    public static void disableBadgeIcon(Notification.Builder builder) {
        builder.setBadgeIconType(0);
    }

    /**
     * Duration is in milliseconds after posting, after which the notification is cancelled.
     */
    public static void setTimeoutAfter(Notification.Builder builder, long durationMs) {
        builder.setTimeoutAfter(durationMs);
    }

    /**
     * Wraps the bitmap as an adaptive icon, which the system may crop to its mask shape.
     */
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }
}
