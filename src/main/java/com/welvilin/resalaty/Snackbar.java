/*
 * Shows short messages as a rounded bar added to the bottom of the top activity's decor view. When
 * no live activity or decor view is available, it falls back to an application Toast. The shared
 * static state is current, the one bar being shown; top, a weak reference to the activity allowed
 * to host bars, set by callers through setTop; and a main-thread handler that schedules the
 * runnable named hide. Calls from other threads are reposted to the main thread. Each new bar
 * first fades out the previous one, picks a color and icon from a given or guessed severity, and
 * reschedules hide after 2.2 or 3.5 seconds. The short overloads, showWithDefaults and
 * PendingToast.show all end in show(Context, CharSequence, Severity, boolean).
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import unnamed.ActionRunnable;
import unnamed.TapListener;
import unnamed.TaskRunner;
import unnamed.Unreachable;
import unnamed.ViewHelper;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Snackbar {
    /**
     * At most one bar is tracked, and it is cleared as soon as it starts to fade out.
     */
    private static View current;
    /**
     * Held weakly, so the stored activity can still be collected; a cleared or finishing activity
     * counts as none.
     */
    private static WeakReference<Activity> top;
    public static final Snackbar INSTANCE = new Snackbar();
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared runnable, so removeCallbacks can cancel the previous schedule before the next one
     * is posted.
     */
    private static final Runnable hide = new TaskRunner(1);

    private Snackbar() {
    }

    public static final WeakReference getTop() {
        return top;
    }

    public static final void setTop(WeakReference top) {
        Snackbar.top = top;
    }

    // Bottom margin: above the bar background when it is visible, else above the system insets
    public static int getBottomInset(Activity act, ViewGroup deco) {
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(deco);
        int nav;
        Insets insets;
        // The bottom of the insets for type mask 15, or 0 when the decor view has no root insets
        // yet.
        if (rootInsets != null && (insets = rootInsets.getInsets(15)) != null) {
            nav = insets.bottom;
        } else {
            nav = 0;
        }

        View bar = act.findViewById(ResourceIds.IdRes.barBackground);
        if (bar != null && bar.isShown()) {
            int h = bar.getHeight();
            // A bar that is not laid out yet (height 0) falls through to the inset rule.
            if (h > 0) {
                int[] loc = new int[2];
                bar.getLocationInWindow(loc);
                // The distance from the bar's top edge to the bottom of the decor view. For
                // example, decor height 2000 and a bar top at 1850 give 150, plus 10 dp (30 px at
                // density 3), for 180.
                int top = deco.getHeight() - loc[1];

                return top + dpToPx(act, 10);
            }
        }

        // Without a visible bar: a 48 px inset at density 3 gives 48 + 252 = 300.
        return nav + dpToPx(act, 84);
    }

    public static void hideCurrent() {
        View r = current;
        if (r == null) return;

        // Cleared before the animation starts, so a new bar can become current while this one
        // fades out.
        current = null;

        r.animate()
                .alpha(0.0F)
                .setDuration(160L)
                .withEndAction(() -> {
                        // Once faded out, the bar leaves its parent.
                        if (r.getParent() instanceof ViewGroup) ((ViewGroup) r.getParent()).removeView(r);
                })
                .start();
    }

    public static int dpToPx(Activity activity, int dp) {
        // The cast truncates: 10 dp at density 2.625 gives 26 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    public static PendingToast makeText(Context context, CharSequence message, int duration) {
        // A null message becomes "". Only LENGTH_LONG counts as long; every other duration is
        // short.
        message = message == null ? "" : message;
        return new PendingToast(context, message, duration == Toast.LENGTH_LONG);
    }

    public static void show(Context context, CharSequence message, Severity severity, boolean isLong) {
        // Off the main thread, the same arguments are handed to an ActionRunnable posted to the
        // main handler, and this call returns.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            uiHandler.post(
                    new ActionRunnable(context, message, severity, isLong, 0));
            return;
        }

        Activity activity = null;

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // Only the current top activity may host the bar; otherwise fall back to it
        if (activity != null && (activity.isFinishing() || (top != null ? top.get() : null) != activity)) {
            activity = null;
        }

        // With no usable caller activity, top's activity is used unless it has been cleared or is
        // finishing.
        if (activity == null) {
            WeakReference<Activity> wr = top;
            if (wr != null) {
                activity = wr.get();
                if (activity != null && activity.isFinishing()) {
                    activity = null;
                }
            }
        }

        View decorView = null;

        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) decorView = window.getDecorView();
        }

        ViewGroup deco;

        if (decorView instanceof ViewGroup) {
            deco = (ViewGroup) decorView;
        } else {
            deco = null;
        }

        // Without an activity and a decor view, a plain Toast on the application context shows the
        // message instead.
        if (activity == null || deco == null) {
            Toast.makeText(
                    context.getApplicationContext(),
                    message,
                    isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT
            ).show();
            return;
        }

        // The previous bar is removed before the new one is built.
        hideCurrent();

        Severity sev = severity;
        String lower;

        // Guess the severity from the message wording
        if (severity == null) {
            lower = message.toString();

            // A message containing either copy word is always INFO and skips both patterns.
            if (!StringsKt.contains(lower, "نسخ", false) && !StringsKt.contains(lower, "نُسخ", false)) {
                // A match anywhere in the text makes the message ERROR. This runs before the
                // success check, so a message with both kinds of words is an error.
                Pattern pattern = Pattern.compile("فشل|تعذّر|تعذر|خطأ|لا اتصال|انقطع|غير متاح|لا يمكن|مرفوض|ممنوع|لم يُ|لم ي");

                pattern.getClass();
                if (pattern.matcher(lower).find()) {
                    sev = Severity.ERROR;
                } else {
                    Pattern pattern1 = Pattern.compile("^(تمّ|تم |حُفظ|حفظت|أُرسل|أرسلت|ثُبّت|نُسخ|أُضيف|أضيفت|تم$)");

                    pattern1.getClass();
                    // Success words must start the trimmed text, so leading spaces do not block a
                    // match.
                    String trimmed = StringsKt.trim(lower).toString();

                    trimmed.getClass();
                    if (pattern1.matcher(trimmed).find()) {
                        sev = Severity.SUCCESS;
                    } else {
                        sev = Severity.INFO;
                    }
                }
            } else {
                sev = Severity.INFO;
            }
        }

        int bgColor;
        // Each severity has its own fixed ARGB background color.
        switch (sev) {
            case ERROR:

                bgColor = -1750963;
                break;

            case SUCCESS:
                bgColor = -15293622;
                break;

            case INFO:
                bgColor = -15000006;
                break;

            default:
                Unreachable.fail();
                return;
        }

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // The icon sits at the right edge.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        root.setMinimumHeight(dpToPx(activity, 44));

        // The helper gets the 14 dp and 8 dp padding values and returns the GradientDrawable that
        // then gets the 22 dp corners and the severity color.
        GradientDrawable background = ViewHelper.setLayoutPadding(root, dpToPx(activity, 14), dpToPx(activity, 8), dpToPx(activity, 14), dpToPx(activity, 8));

        background.setCornerRadius(dpToPx(activity, 22));
        background.setColor(bgColor);

        root.setBackground(background);
        root.setElevation(
                dpToPx(activity, 10));
        root.setClickable(true);
        root.setOnClickListener(new TapListener(1));

        int iconId;
        if (sev == Severity.ERROR) {
            iconId = ResourceIds.DrawableRes.ic_ui_alert;
        } else if (sev == Severity.SUCCESS) {
            iconId = ResourceIds.DrawableRes.ic_act_select;
        } else {
            // Any bar that is neither error nor success and has a copy word gets the copy icon,
            // even when INFO was passed in.
            if (!StringsKt.contains(message, "نسخ", false) && !StringsKt.contains(message, "نُسخ", false)) {
                iconId = ResourceIds.DrawableRes.ic_ui_info;
            } else {
                iconId = ResourceIds.DrawableRes.ic_act_copy;
            }
        }
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconId);
        // Color -1 is opaque white, used both for the icon tint and for the text.
        icon.setImageTintList(ColorStateList.valueOf(-1));
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dpToPx(activity, 18), dpToPx(activity, 18));

        iconLp.setMarginEnd(dpToPx(activity, 8));
        iconLp.gravity = Gravity.CENTER_VERTICAL;

        root.addView(icon, iconLp);

        TextView tv = new TextView(activity);

        tv.setText(message);
        tv.setTextColor(-1);
        tv.setTextSize(12.5F);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        // Long messages are capped at three lines.
        tv.setMaxLines(3);
        tv.setIncludeFontPadding(false);
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ViewHelper.addViewWithWeight(1.0F, 0, -2, root, tv);
        root.setContentDescription(message);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        int side = dpToPx(activity, 14);

        // The bottom margin comes from getBottomInset, so the bar sits above the bottom bar or
        // above the system insets.
        lp.setMargins(side, 0, side, getBottomInset(activity, deco));
        deco.addView(root, lp);

        current = root;
        // The bar starts transparent and 12 dp low, then slides up and fades in over 180 ms.
        root.setAlpha(0.0F);

        root.setTranslationY(dpToPx(activity, 12));

        root.animate()
                .alpha(1.0F)
                .translationY(0.0F)
                .setDuration(180L)
                .start();

        // Cancelling first gives a new bar its full time, instead of whatever delay was left for
        // the earlier bar.
        uiHandler.removeCallbacks(hide);
        uiHandler.postDelayed(hide, isLong ? 3500L : 2200L);
    }

    // Bit 4 drops the severity, bit 8 drops the long flag
    public static void showWithDefaults(Snackbar s, Context ctx, CharSequence msg, Severity sv, boolean lng, int mask) {
        // For example, mask 12 drops both, giving a null severity and a short bar; mask 4 with lng
        // true gives a guessed severity and a long bar.
        show(ctx, msg, (mask & 4) != 0 ? null : sv, (mask & 8) != 0 ? false : lng);
    }

    // Kotlin callers' short forms: severity guessed from the wording, short duration
    public static void show(Context ctx, CharSequence msg) {
        show(ctx, msg, null, false);
    }

    public static void show(Context ctx, CharSequence msg, Severity sv) {
        show(ctx, msg, sv, false);
    }

    // The instance-first form with a mask, as showWithDefaults
    public static void show(Snackbar s, Context ctx, CharSequence msg, Severity sv, boolean lng, int mask) {
        showWithDefaults(s, ctx, msg, sv, lng, mask);
    }

    public enum Severity {
        INFO,
        SUCCESS,
        ERROR;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    public static final class PendingToast {
        private final Context ctx;
        private final CharSequence text;
        private final boolean isLong;

        public PendingToast(Context context, CharSequence message, boolean isLong) {
            context.getClass();
            this.ctx = context;
            this.text = message;
            this.isLong = isLong;
        }

        public final void show() {
            // Mask 4 discards the severity, so it is always guessed from the wording here, while
            // isLong is kept.
            Snackbar.showWithDefaults(Snackbar.INSTANCE, this.ctx, this.text, null, this.isLong, 4);
        }
    }
}
