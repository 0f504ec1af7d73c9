/*
 * Builds the pieces of programmatically laid-out screens: right-to-left rows and columns, text
 * views, selectable chips, card and chip backgrounds, and avatar icons, sized in dp through toPx
 * against the context's display density. It also holds small helpers that read the device id and
 * phone from the "AppSession" preferences, resolve the theme's primary color, trim a subject label
 * and switch to a child account. Every method is static, and the overloads that take a
 * ScheduleViews argument only null-check it.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.studntapp.ChildInfo;
import unnamed.ChipClickListener;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import unnamed.VibratorHelper;
import kotlin.Pair;

public final class ScheduleViews {
    public static final ScheduleViews INSTANCE = new ScheduleViews();

    private ScheduleViews() {
    }

    /**
     * Makes a square icon sz dp wide and high, hidden from accessibility (2 is
     * IMPORTANT_FOR_ACCESSIBILITY_NO), and lets AvatarLoader.showAvatar fill it from the emoji
     * string.
     */
    public static ImageView createIcon(int sz, Context ctx, String emoji) {
        ImageView icon = new ImageView(ctx);
        INSTANCE.getClass();
        int dpPx = INSTANCE.toPx(sz, ctx);
        int dpPx2 = INSTANCE.toPx(sz, ctx);
        icon.setLayoutParams(new LinearLayout.LayoutParams(dpPx, dpPx2));
        icon.setImportantForAccessibility(2);
        AvatarLoader.INSTANCE.getClass();
        AvatarLoader.showAvatar(ctx, emoji, icon);
        return icon;
    }

    /**
     * Mask 6 sets both bits, so this card is never highlighted and has 16dp corners.
     */
    public static GradientDrawable createCardBackground(Context ctx) {
        return createCardBackground(INSTANCE, ctx, false, 6);
    }

    /**
     * Mask 4 keeps hot as given and uses 16dp corners; the 12dp radius is reached only by callers
     * passing a mask without bit 4.
     */
    public static GradientDrawable createCardBackground(Context ctx, boolean hot) {
        return createCardBackground(INSTANCE, ctx, hot, 4);
    }

    // Bit 2 of mask forces hot off, bit 4 picks the 16dp corner radius instead of 12dp.
    public static GradientDrawable createCardBackground(ScheduleViews views, Context ctx, boolean hot, int mask) {
        if ((mask & 2) != 0) {
            hot = false;
        }
        int radius = (mask & 4) != 0 ? 16 : 12;
        views.getClass();
        GradientDrawable card = new GradientDrawable();
        INSTANCE.getClass();
        card.setCornerRadius(INSTANCE.toPx(radius, ctx));
        card.setColor(ctx.getColor(R.color.surface));
        // The 1dp outline is red for a hot card and the line color otherwise, and the fill is
        // always the surface color.
        card.setStroke(INSTANCE.toPx(1, ctx), ctx.getColor(hot ? R.color.error_red : R.color.line));
        return card;
    }

    /**
     * Converts by multiplying by density and truncating, so 14dp at density 2.625 gives 36.75 and
     * then 36px.
     */
    public static int toPx(int dp, Context ctx) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (((float) dp) * density);
    }

    /**
     * Removes every "[اختبار]" tag, trims, and keeps the text before the first space, so "[اختبار]
     * Math 101" becomes "Math". Null or blank input returns an empty string.
     */
    public static String stripTestTag(String subject) {
        String firstOrNull = (String) CollectionsKt.firstOrNull(StringsKt.split(StringsKt.trim(StringsKt.replace(subject != null ? subject : "", "[اختبار]", "", false)).toString(), new String[]{" "}, false, 0));
        return firstOrNull != null ? firstOrNull : "";
    }

    public static LinearLayout createRow(Context ctx) {
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    /**
     * topMargin takes the argument unchanged, so it is applied in pixels and not converted with
     * toPx.
     */
    public static LinearLayout.LayoutParams rowParams(int topMarginDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMarginDp;
        return lp;
    }

    public static LinearLayout.LayoutParams defaultRowParams(ScheduleViews views) {
        views.getClass();
        return rowParams(0);
    }

    /**
     * Vibrates, then hands a ChildInfo built from the arguments to
     * AccountSwitcher2.switchToAccount; note that ChildInfo takes the name before the id.
     */
    public static void showInfoDialog(Activity activity, int childId, String childName, String childCode, String childGrade) {
        activity.getClass();
        VibratorHelper.INSTANCE.getClass();
        VibratorHelper.vibrate(activity);
        AccountSwitcher2.INSTANCE.getClass();
        AccountSwitcher2.switchToAccount(activity, new ChildInfo(childName, childId, childCode, 40, (String) null, childGrade));
    }

    /**
     * Selected chips get white text on a primary-color fill, and the others get ink text on an
     * outlined transparent background. Clicks go to a ChipClickListener holding onSelect.
     */
    public static TextView createChip(Context ctx, String label, boolean selected, Function0 onSelect) {
        label.getClass();
        TextView chip = new TextView(ctx);
        chip.setText(label);
        chip.setTextSize(13.0f);
        INSTANCE.getClass();
        chip.setTextColor(ctx.getColor(selected ? R.color.white : R.color.ink));
        chip.setBackground(chipBackground(ctx, selected));
        chip.setPadding(INSTANCE.toPx(14, ctx), INSTANCE.toPx(6, ctx), INSTANCE.toPx(14, ctx), INSTANCE.toPx(6, ctx));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(INSTANCE.toPx(8, ctx));
        chip.setLayoutParams(lp);
        chip.setOnClickListener(new ChipClickListener(ctx, onSelect, 2));
        return chip;
    }

    public static GradientDrawable chipBackground(Context ctx, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        INSTANCE.getClass();
        // The radius is large enough to round both ends fully on chips under 100dp high.
        bg.setCornerRadius(INSTANCE.toPx(50, ctx));
        if (selected) {
            bg.setColor(primaryColor(ctx));
        } else {
            bg.setColor(0);
            bg.setStroke(INSTANCE.toPx(1, ctx), ctx.getColor(R.color.line));
        }
        return bg;
    }

    public static int primaryColor(Context ctx) {
        TypedValue tv = new TypedValue();
        ctx.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        // If colorPrimary is not in the theme, resolveAttribute fails and data stays 0, a
        // transparent color.
        return tv.data;
    }

    /**
     * Returns (device id, phone), each an empty string when absent.
     */
    public static Pair<String, String> loadSession(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        String string = sp.getString("DEVICE_ID", "");
        String deviceId = string != null ? string : "";
        String string2 = sp.getString("USER_PHONE", "");
        return new Pair<>(deviceId, string2 != null ? string2 : "");
    }

    public static TextView createTextView(Context ctx, String text, float size, int color, boolean bold) {
        text.getClass();
        TextView textView = new TextView(ctx);
        textView.setText(text);
        // size is in sp, and color is an ARGB value, not a resource id.
        textView.setTextSize(size);
        textView.setTextColor(color);
        if (bold) {
            // Passing the current typeface keeps its font family.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        return textView;
    }

    /**
     * Unlike createRow, this sets no gravity.
     */
    public static LinearLayout createColumn(Context ctx) {
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        return column;
    }
}
