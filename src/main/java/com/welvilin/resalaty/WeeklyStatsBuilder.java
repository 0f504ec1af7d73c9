/*
 * Builds a list of weekly status rows into a container, plus a bar chart of cumulative percentages
 * when at least two weeks carry a value. buildWeekRows treats the first list element as the newest
 * week and highlights it. It reads the stored user role to choose the heading wording. Each row
 * shows the week number, a date range, the rounded cumulative average and a change badge, and
 * reports clicks through the supplied callback. createText is the shared TextView factory;
 * formatDate and formatDateRange turn dash-separated date strings into short text using the months
 * table, and formatNumber trims decimals.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.BarChartView;
import unnamed.ClickActionListener2;
import kotlin.collections.CollectionsKt;
import unnamed.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PsRow;
import kotlin.Triple;
import kotlin.text.StringsKt;
import unnamed.TextUtil;
import unnamed.ViewHelper;
import kotlin.jvm.functions.Function1;
public final class WeeklyStatsBuilder {
    public static final WeeklyStatsBuilder INSTANCE = new WeeklyStatsBuilder();
    /**
     * Twelve month names, read with a 1-based month number minus one.
     */
    private static final String[] months = {"كانون الثاني", "شباط", "آذار", "نيسان", "أيار", "حزيران", "تموز", "آب", "أيلول", "تشرين الأول", "تشرين الثاني", "كانون الأول"};

    private WeeklyStatsBuilder() {
    }

    public static final void buildWeekRows(Context $this$buildWeekRows, LinearLayout container, List weeks, String careerName, Function1 function1) {
        String careerTitle;
        float density = $this$buildWeekRows.getResources().getDisplayMetrics().density;
        int pr = UiDialogs.getPrimaryColor($this$buildWeekRows);
        // The role comes from the AppSession preferences; a missing USER_ROLE counts as student,
        // so only an explicit parent value changes the heading.
        SharedPreferences sharedPreferences = $this$buildWeekRows.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        boolean isParent = Intrinsics.areEqual(sharedPreferences.getString("USER_ROLE", "student"), "parent");
        // Parents get the career name in the heading unless it is blank; students get the
        // second-person wording.
        if (isParent && !StringsKt.isBlank(careerName)) {
            careerTitle = "بيان وضع " + careerName;
        } else if (isParent) {
            careerTitle = "بيان الوضع";
        } else {
            careerTitle = "بيان وضعك";
        }
        int index = 0;
        Iterator it = weeks.iterator();
        while (it.hasNext()) {
            int nextIndex = index + 1;
            // Guard from indexed iteration: a negative index means the counter wrapped past
            // Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PsRow week = (PsRow) it.next();
            // Only the first element is treated as newest, so callers are expected to pass weeks
            // newest first.
            boolean newest = index == 0;
            LinearLayout row = ViewHelper.createGravityLinearLayout($this$buildWeekRows, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
            int padH = (int) (14.0f * density);
            int padV = (int) (12.0f * density);
            row.setPadding(padH, padV, padH, padV);
            // The newest week gets a translucent primary-colour border
            row.setBackground(UiDialogs.createRoundedBackground((int) (16.0f * density), $this$buildWeekRows.getColor(ResourceIds.ColorRes.surface), newest ? (pr & 0xffffff) | 0x55000000 : $this$buildWeekRows.getColor(ResourceIds.ColorRes.line), (int) (1.0f * density)));
            row.setClickable(true);
            row.setFocusable(true);
            // Clicks hand the week and function1 to ClickActionListener2; 4 is passed as it
            // stands.
            row.setOnClickListener(new ClickActionListener2(function1, 4, week));
            LinearLayout left = new LinearLayout($this$buildWeekRows);
            left.setOrientation(LinearLayout.VERTICAL);
            left.setGravity(Gravity.CENTER);
            TextView weekText = createText($this$buildWeekRows, String.valueOf(week.getWeek()), 20.0f, newest ? pr : $this$buildWeekRows.getColor(ResourceIds.ColorRes.ink), true);
            weekText.setGravity(Gravity.CENTER);
            left.addView(weekText);
            TextView weekLabel = createText($this$buildWeekRows, "الأسبوع", 10.5f, $this$buildWeekRows.getColor(ResourceIds.ColorRes.ink_muted), false);
            weekLabel.setGravity(Gravity.CENTER);
            left.addView(weekLabel);
            // A fixed 50 dp column keeps week numbers aligned across rows.
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams((int) (50.0f * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            leftParams.setMarginEnd((int) (10.0f * density));
            row.addView(left, leftParams);
            LinearLayout mid = ViewHelper.createLinearLayout(1, $this$buildWeekRows);
            LinearLayout titleRow = ViewHelper.createGravityLinearLayout($this$buildWeekRows, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
            TextView titleText = createText($this$buildWeekRows, careerTitle, 14.0f, $this$buildWeekRows.getColor(ResourceIds.ColorRes.ink), true);
            titleText.setMaxLines(1);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleRow.addView(titleText);
            if (newest) {
                TextView badge = createText($this$buildWeekRows, "جديد", 10.0f, $this$buildWeekRows.getColor(ResourceIds.ColorRes.st_new_fg), true);
                int badgePad = (int) (7.0f * density);
                badge.setPadding(badgePad, 0, badgePad, 0);
                badge.setBackground(UiDialogs.createRoundedBackground((int) (9.0f * density), $this$buildWeekRows.getColor(ResourceIds.ColorRes.gold_soft), 0, 0));
                LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                badgeParams.setMarginStart((int) (6.0f * density));
                titleRow.addView(badge, badgeParams);
            }
            mid.addView(titleRow);
            // The first-report marker takes precedence over the alert marker, and neither appears
            // when the week is not first and has no alerts.
            TextView subText = createText($this$buildWeekRows, formatDateRange(week.getFrom(), week.getTo()) + (week.isFirst() ? " · البيان الأول" : week.getAlerts() > 0 ? " · فيه تنبيه" : ""), 12.0f, $this$buildWeekRows.getColor(ResourceIds.ColorRes.ink_muted), false);
            row.addView(mid, ViewHelper.addViewAndCreateParams(1.0f, 0, -2, mid, subText));
            LinearLayout right = new LinearLayout($this$buildWeekRows);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.CENTER);
            String percentLabel;
            // A null average shows a dash; otherwise it is rounded half up, e.g. 72.5 becomes
            // "73%".
            Double pctValue = week.getCumAvg();
            if (pctValue != null) {
                percentLabel = Math.round(pctValue.doubleValue()) + "%";
            } else {
                percentLabel = "—";
            }
            TextView percentText = createText($this$buildWeekRows, percentLabel, 16.0f, $this$buildWeekRows.getColor(ResourceIds.ColorRes.ink), true);
            percentText.setGravity(Gravity.CENTER);
            right.addView(percentText);
            Number delta = week.getDelta();
            Integer deltaInt = null;
            if (delta != null) {
                // Rounding happens before the sign test, so a delta of -0.4 rounds to 0 and shows
                // the neutral "= 0" badge.
                deltaInt = (int) Math.round(delta.doubleValue());
            }
            Triple statusBadge;
            // The first week, or one without a delta, gets the gold first-report badge instead of
            // a change.
            if (!week.isFirst() && deltaInt != null) {
                if (deltaInt.intValue() > 0) {
                    statusBadge = new Triple("↑ " + deltaInt, $this$buildWeekRows.getColor(ResourceIds.ColorRes.st_up), $this$buildWeekRows.getColor(ResourceIds.ColorRes.st_up_bg));
                } else if (deltaInt.intValue() < 0) {
                    // Shows the magnitude after a down arrow, e.g. a delta of -2.6 rounds to -3
                    // and is shown as 3.
                    statusBadge = new Triple(TextUtil.appendInt("↓ ", -deltaInt.intValue()), $this$buildWeekRows.getColor(ResourceIds.ColorRes.st_down), $this$buildWeekRows.getColor(ResourceIds.ColorRes.st_down_bg));
                } else {
                    statusBadge = new Triple("= 0", $this$buildWeekRows.getColor(ResourceIds.ColorRes.ink_muted), $this$buildWeekRows.getColor(ResourceIds.ColorRes.surface_alt));
                }
            } else {
                statusBadge = new Triple("الأول", $this$buildWeekRows.getColor(ResourceIds.ColorRes.st_new_fg), $this$buildWeekRows.getColor(ResourceIds.ColorRes.gold_soft));
            }
            String label = (String) statusBadge.getFirst();
            int fg = ((Number) statusBadge.getSecond()).intValue();
            int bg = ((Number) statusBadge.getThird()).intValue();
            TextView badgeText = createText($this$buildWeekRows, label, 11.0f, fg, true);
            int pillPad = (int) (8.0f * density);
            badgeText.setPadding(pillPad, 0, pillPad, 0);
            badgeText.setBackground(UiDialogs.createRoundedBackground((int) (10.0f * density), bg, 0, 0));
            right.addView(badgeText);
            row.addView(right);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Reuses the 8 dp pill padding as the gap below each row.
            rowParams.bottomMargin = pillPad;
            container.addView(row, rowParams);
            index = nextIndex;
        }
        // Reversed so the chart runs oldest to newest; weeks with no cumulative average are
        // dropped rather than plotted as zero.
        Iterable $this$mapNotNull$iv = CollectionsKt.reversed(weeks);
        ArrayList series = new ArrayList();
        for (Object element$iv$iv : $this$mapNotNull$iv) {
            Double percent = ((PsRow) element$iv$iv).getCumAvg();
            if (percent != null) {
                series.add(percent);
            }
        }
        // A chart needs at least two points; with fewer, only the rows are added.
        if (series.size() >= 2) {
            LinearLayout card = ViewHelper.createLinearLayout(1, $this$buildWeekRows);
            int cardPadH = (int) (14.0f * density);
            int cardPadV = (int) (12.0f * density);
            card.setPadding(cardPadH, cardPadV, cardPadH, cardPadV);
            card.setBackground(UiDialogs.createRoundedBackground((int) (16.0f * density), $this$buildWeekRows.getColor(ResourceIds.ColorRes.surface), $this$buildWeekRows.getColor(ResourceIds.ColorRes.line), (int) (1.0f * density)));
            LinearLayout head = ViewHelper.createLinearLayout(0, $this$buildWeekRows);
            ViewHelper.addViewWithWeight(1.0f, 0, -2, head, createText($this$buildWeekRows, "التراكمي عبر الأسابيع", 13.0f, $this$buildWeekRows.getColor(ResourceIds.ColorRes.ink), true));
            head.addView(createText($this$buildWeekRows, "من الأقدم إلى الأحدث", 11.5f, $this$buildWeekRows.getColor(ResourceIds.ColorRes.ink_muted), false));
            card.addView(head);
            // The chart takes the primary colour and density shared with the rows.
            BarChartView chart = new BarChartView($this$buildWeekRows, density, pr, series);
            LinearLayout.LayoutParams chartParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (70.0f * density));
            chartParams2.topMargin = (int) (6.0f * density);
            card.addView(chart, chartParams2);
            container.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public static final TextView createText(Context $this$createText, String text, float sizeSp, int color, boolean bold) {
        TextView $this$apply = new TextView($this$createText);
        $this$apply.setText(text);
        // The single-argument setTextSize uses scaled pixels, so sizeSp follows the user's font
        // scale.
        $this$apply.setTextSize(sizeSp);
        $this$apply.setTextColor(color);
        if (bold) {
            // Applied on top of the current typeface.
            $this$apply.setTypeface($this$apply.getTypeface(), Typeface.BOLD);
        }
        return $this$apply;
    }

    public static String formatDate(String iso) {
        String substring;
        String str = "";
        // A null date is treated as having no parts and yields the empty result below.
        if (iso == null) {
            substring = StringsKt.take(str, 10);
        } else {
            substring = StringsKt.take(iso, 10);
        }
        // Only the first ten characters are split, so a time after the date is ignored, e.g.
        // "2024-03-15T10:00" gives parts 2024, 03 and 15.
        List parts = StringsKt.split(substring, new String[]{"-"}, false, 0);
        int month = 1;
        // Anything other than exactly three dash-separated fields yields the empty string.
        if (parts.size() != 3) {
            return str;
        }
        // The number used is the third field, e.g. 15 for "2024-03-15", paired with months[2].
        int year = Integer.parseInt((String) parts.get(2));
        String[] monthNames = months;
        // A non-numeric middle field leaves month at 1, selecting the first name.
        Integer parsedMonth = StringsKt.toIntOrNull((String) parts.get(1));
        if (parsedMonth != null) {
            month = parsedMonth.intValue();
        }
        return ViewHelper.concatWithInt(year, " ", monthNames[month - 1]);
    }

    public static String formatDateRange(String fromIso, String toIso) {
        if (fromIso == null) {
            fromIso = "";
        }
        List from = StringsKt.split(StringsKt.take(fromIso, 10), new String[]{"-"}, false, 0);
        if (toIso == null) {
            toIso = "";
        }
        List to = StringsKt.split(StringsKt.take(toIso, 10), new String[]{"-"}, false, 0);
        if (from.size() == 3 && to.size() == 3) {
            // Only the month fields are compared, so any matching months give the compact form,
            // e.g. "2024-03-15" to "2024-03-21" gives "15–21 " followed by months[2].
            if (Intrinsics.areEqual(from.get(1), to.get(1))) {
                return Integer.parseInt((String) from.get(2)) + "–" + Integer.parseInt((String) to.get(2)) + " " + months[Integer.parseInt((String) to.get(1)) - 1];
            }
            // Different months render each end in full through formatDate, joined by a spaced
            // dash.
            return HashUtils.concatThreeStrings(formatDate(fromIso), " – ", formatDate(toIso));
        }
        // If either date lacks three fields, the range is empty.
        return "";
    }

    public static String formatNumber(double v) {
        // Whole values print without a decimal point, e.g. 4.0 gives "4".
        if (v == Math.floor(v)) {
            return String.valueOf((long) v);
        }
        // Otherwise the value is formatted to one decimal with English digits, then trailing zeros
        // and a trailing dot are trimmed: 2.96 formats as "3.0", becomes "3." and then "3".
        return StringsKt.trimEnd(StringsKt.trimEnd(String.format(Locale.ENGLISH, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(v)}, 1)), '0'), '.');
    }
}
