/*
 * Static view helpers for a storage-usage screen. buildUsageBar draws a stacked bar of media, book
 * and image bytes against a limit, and renderUsageBar swaps it into a host layout. setUsageText
 * writes the used amount followed by a smaller, tinted limit tail, and styleUsageTabs highlights
 * the limit chip matching the current value. The limit is shared as a Ref.IntRef in megabytes, so
 * a caller that changes its element and reruns these helpers sees the new value.
 */
package com.welvilin.resalaty;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.collections.ArraysKt;
import unnamed.HashUtils;
import kotlin.jvm.internal.Ref;
import kotlin.Triple;
import kotlin.text.StringsKt;
import unnamed.TextUtil;
import unnamed.ViewHelper;
import kotlin.Pair;

public final class StorageUsageViews {
    /**
     * The single instance holds no state; every helper is static.
     */
    public static final StorageUsageViews INSTANCE = new StorageUsageViews();

    private StorageUsageViews() {}

    /**
     * Returns the primary colour, gold and success green in that order; buildUsageBar uses them
     * for media, books and images.
     */
    public static Triple loadThemeColors(android.app.Activity activity) {
        int serverPrimary = UiDialogs.INSTANCE.getPrimaryColor(activity);

        int theme2Gold = activity.getColor(ResourceIds.ColorRes.gold);
        int theme2Green = activity.getColor(ResourceIds.ColorRes.success_green);

        return new Triple(
                serverPrimary,
                theme2Gold,
                theme2Green
        );
    }



    /**
     * Truncates toward zero; 12dp at density 2.75 gives 33px.
     */
    public static int dpToPx(android.app.Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    public static void renderUsageBar(
            LinearLayout bar,
            android.app.Activity activity,
            MediaCache.CacheUsage usage,
            Ref.IntRef limitMb
    ) {
        // Clearing first makes repeated calls replace the bar rather than stack copies.
        bar.removeAllViews();

        // The int is widened before multiplying, so limits above 2047 MB do not overflow; 512 MB
        // gives 536,870,912 bytes.
        long limit = (long) limitMb.element * 1024L * 1024L;

        LinearLayout realBar = buildUsageBar(
                activity,
                usage,
                limit,
                dpToPx(activity, 12)
        );

        bar.addView(
                realBar,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(activity, 12)
                )
        );
    }

    public static void setUsageText(
            TextView usageText,
            MediaCache.CacheUsage usage,
            Ref.IntRef limitMb,
            int inkSoft
    ) {
        String totalText = formatBytes(usage.getTotal());
        // Splits the formatted total at its first space into number and unit; 5 MB formats with
        // one decimal, so the number part is "5.0".
        String used = StringsKt.substringBefore(totalText, ' ', totalText);

        // The tail holds a space, the unit, the separator and the limit formatted by
        // formatMegabytes.
        String limit = HashUtils.concatFourStrings(" ", StringsKt.substringAfter(totalText, ' ', totalText),
                " من ", formatMegabytes(limitMb.element));

        SpannableStringBuilder ssb = new SpannableStringBuilder(used);

        int limitStart = ssb.length();
        ssb.append(limit);

        // Both spans cover only the appended tail, so the number keeps the TextView's own size and
        // colour; true makes 14 a dip size.
        ssb.setSpan(
                new AbsoluteSizeSpan(14, true),
                limitStart,
                ssb.length(),
                0
        );

        ssb.setSpan(
                new ForegroundColorSpan(inkSoft),
                limitStart,
                ssb.length(),
                0
        );

        usageText.setText(ssb);
    }

    public static void styleUsageTabs(
            LinearLayout tabsRow,
            Ref.IntRef limitMb,
            android.app.Activity activity,
            int selectedAccent,
            int selectedBg
    ) {
        for (int i = 0; i < tabsRow.getChildCount(); i++) {
            TextView chip = (TextView) tabsRow.getChildAt(i);

            // Chips are matched to getLimitOptions by index, so the row's children must follow the
            // options' order and count.
            int value = ((Number) MediaCache.INSTANCE.getLimitOptions().get(i)).intValue();
            boolean selected = value == limitMb.element;

            int textColor = selected
                    ? activity.getColor(ResourceIds.ColorRes.white)
                    : selectedAccent;

            GradientDrawable bg = ViewHelper.setTextColor(chip, textColor);
            // The drawable returned by ViewHelper.setTextColor gets a 13dp radius and the state
            // colour before being set as the background.
            bg.setCornerRadius(13f * chip.getResources().getDisplayMetrics().density);
            bg.setColor(
                    selected
                            ? selectedBg
                            : activity.getColor(ResourceIds.ColorRes.surface_alt)
            );

            chip.setBackground(bg);
        }
    }

    public static TextView createLabel(
            android.app.Activity activity,
            CharSequence text,
            float sp,
            int color,
            boolean bold,
            boolean centered
    ) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(sp);
        textView.setTextColor(color);
        if (bold) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        textView.setGravity(centered ? Gravity.CENTER : Gravity.START);
        return textView;
    }

    /**
     * A clear bit 16 makes the label bold and a clear bit 32 centres it; mask 16 gives plain
     * centred text, and mask 48 gives plain start-aligned text.
     */
    public static TextView createLabel$default(
            android.app.Activity activity,
            String text,
            float sp,
            int color,
            int mask
    ) {
        return createLabel(
                activity,
                text,
                sp,
                color,
                (mask & 16) == 0,
                (mask & 32) == 0
        );
    }

    public static String formatBytes(long bytes) {
        // Computed before the check, but zero and negative byte counts return the fixed zero
        // label.
        double mb = bytes / (1024.0 * 1024.0);

        if (bytes <= 0) {
            return "0 م.ب";
        }

        // From 1024 MB the value is shown in GB with one decimal, and a trailing ".0" is dropped:
        // 2048 MB gives "2" and 1536 MB gives "1.5".
        if (mb >= 1024) {
            String gb = String.format(java.util.Locale.US, "%.1f غ.ب", mb / 1024.0);
            return StringsKt.replace(gb, ".0 ", " ", false);
        }

        if (mb >= 10) {
            // Between 10 and 1024 MB the value is truncated to whole megabytes, so 15.9 shows as
            // 15.
            return TextUtil.intWithSuffix((int) mb, " م.ب");
        }

        // Under 10 MB one decimal is kept, so 2.5 MB shows as 2.5.
        return String.format(java.util.Locale.US, "%.1f م.ب", mb);
    }

    public static String formatMegabytes(int limit) {
        // Integer division truncates, so 1536 shows as 1 GB.
        if (limit >= 1024) {
            int gb = limit / 1024;
            return TextUtil.intWithSuffix(gb, " غ.ب");
        }

        return TextUtil.intWithSuffix(limit, " م.ب");
    }

    public static LinearLayout buildUsageBar(
            android.app.Activity activity,
            MediaCache.CacheUsage usage,
            long limitBytes,
            int heightPx
    ) {
        Triple colors = loadThemeColors(activity);

        int colorVideos = ((Number) colors.getFirst()).intValue();

        int colorBooks = ((Number) colors.getSecond()).intValue();

        int colorImages = ((Number) colors.getThird()).intValue();

        int colorFree = activity.getColor(ResourceIds.ColorRes.surface_alt);

        LinearLayout track = new LinearLayout(activity);
        track.setOrientation(LinearLayout.HORIZONTAL);

        GradientDrawable trackBg = new GradientDrawable();
        // A radius of half the height rounds the track ends into a pill.
        trackBg.setCornerRadius(heightPx / 2f);
        trackBg.setColor(colorFree);
        track.setBackground(trackBg);
        track.setClipToOutline(true);

        long total = usage.getTotal();

        // Dividing by the larger of limit and total keeps the weights summing to at most 1, so
        // usage over the limit fills the whole bar. The floor of 1 avoids dividing by zero when
        // both are 0.
        float denom = (float) Math.max(limitBytes, total);
        if (denom < 1f) {
            denom = 1f;
        }

        for (Pair segmentData : (List<Pair>) ArraysKt.asIterable(
                new Pair[] { new Pair(usage.getMedia(), colorVideos), new Pair(usage.getBooks(), colorBooks), new Pair(usage.getImages(), colorImages) }
        )) {
            long bytes = ((Number) segmentData.getFirst()).longValue();
            int color = ((Number) segmentData.getSecond()).intValue();
            // Zero and negative categories get no segment view.
            if (bytes > 0L) {
                View segment = new View(activity);
                segment.setBackgroundColor(color);
                track.addView(
                        segment,
                        new LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                bytes / denom
                        )
                );
            }
        }

        // With a 100 MB limit and 40 MB used, free weight is 60/100 = 0.6; at 120 MB used the
        // denominator is 120 and no free view is added.
        float freeWeight = denom - usage.getTotal();
        if (freeWeight < 0f) {
            freeWeight = 0f;
        }

        if (freeWeight > 0f) {
            // The free view has no background, so the track's surface_alt colour shows through it.
            View free = new View(activity);

            track.addView(
                    free,
                    new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            freeWeight / denom
                    )
            );
        }

        return track;
    }
}
