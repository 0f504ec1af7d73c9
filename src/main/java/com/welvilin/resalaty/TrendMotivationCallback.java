/*
 * Puts the report average into a percentage label, then builds a coloured trend banner from the
 * report's timeline once the call returns. Both result callbacks return early unless the overlay
 * is still added, because the later steps use its view and its "AppSession" preferences. Labels
 * and values are paired by index, and from these pairs a signed difference of averages and a
 * period text are derived. The size and sign of that difference choose the banner's text, its
 * border colour and whether it fades in.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AverageCalculator;
import unnamed.ReportChartData;
import unnamed.ReportData;
import unnamed.ReportDataResponse;
import kotlin.text.StringsKt;
import retrofit2.Call;
import unnamed.ViewAction;
import retrofit2.Callback;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;
import kotlin.Pair;

/**
 * Shows the report average and a trend banner below it.
 *
 * Strategy:
 *   1. Split the dated chart entries into those from the last seven days and older ones;
 *      if both groups exist, compare the recent average with up to five older entries.
 *   2. Otherwise take up to six entries, split them into two halves and compare those.
 *   3. Hide the banner if no trend can be computed.
 *
 * Message tone is personalised for students and parents.
 */
public final class TrendMotivationCallback<T> implements Callback<T> {
    /**
     * The callbacks read this owner's added state, its context and its view.
     */
    final ItemOverlay overlay;
    /**
     * This label receives the average, or "--%" when the call fails or the response is not usable.
     */
    final TextView tv;

    public TrendMotivationCallback(ItemOverlay overlay, TextView tv) {
        this.overlay = overlay; this.tv = tv;
    }

    @Override public void onFailure(Call<T> call, Throwable t) {
        // Skipped once the overlay is no longer added, so a late failure never touches its views.
        if (!overlay.isAdded()) return;
        tv.setText("--%");
    }

    @Override public void onResponse(Call<T> call, Response<T> response) {
        ReportDataResponse env = (ReportDataResponse) response.body();
        if (!overlay.isAdded()) return;

        // Requires HTTP success, a non-null body and status "success". A successful envelope with
        // null data shows the double 0.0 concatenated as text.
        tv.setText(response.raw().isSuccessful() && env != null && "success".equals(env.getStatus())
                ? (env.getData() != null ? env.getData().getAverage() : 0.0) + "%"
                : "--%");

        SharedPreferences sp = overlay.requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // Any role other than "parent" gets the student wording. This includes a missing role,
        // which defaults to "student".
        String role           = sp.getString("USER_ROLE", "student");

        View root = overlay.getView();
        TextView banner = root != null ? (TextView) root.findViewById(ResourceIds.IdRes.tvMotivation) : null;
        ReportData data = (env != null && "success".equals(env.getStatus())) ? env.getData() : null;
        boolean parent = "parent".equals(role);
        // Without a banner view nothing more happens; the average label has already been set
        // above.
        if (banner == null) return;

        // Trend as (difference of averages, period description)
        Pair trend = null;
        // Missing data, a missing timeline or missing labels each leave trend null, so the banner
        // is hidden below.
        ReportChartData chart = data != null ? data.getTimeline() : null;
        if (chart != null) {
            List labels = chart.getLabels();
            if (labels != null) {
                // Pairs of (date label, value) for every label that has a value
                ArrayList points = new ArrayList<>();
                // Values are read at each label's index with getOrNull. A values list shorter than
                // the labels, or null entries, simply drops those labels, and values past the last
                // label are ignored.
                for (int index = 0; index < labels.size(); index++) {
                    List values = chart.getValues();
                    Double value = values != null ? (Double) CollectionsKt.getOrNull(values, index) : null;
                    if (value != null) points.add(new Pair(labels.get(index), value));
                }
                // With fewer than two valued points no comparison is attempted and trend stays
                // null.
                if (points.size() >= 2) {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    long weekAgo = System.currentTimeMillis() - 604800000L; // 7 days
                    ArrayList recent = new ArrayList<>();
                    ArrayList older = new ArrayList<>();
                    for (Object point : points) {
                        String label = (String) ((Pair) point).getFirst();
                        Long time;
                        try {
                            // Only the first ten characters are parsed, so a label with a time
                            // part after the date still parses by its date. SimpleDateFormat uses
                            // the device's default time zone, so the result is local midnight of
                            // that day.
                            Date date = format.parse(StringsKt.take(label, 10));
                            time = date != null ? date.getTime() : null;
                        } catch (Exception e) {
                            time = null;
                        }
                        // An unparseable label gets time 0, so it always falls into the older
                        // group.
                        if ((time != null ? time : 0L) >= weekAgo) {
                            recent.add(point);
                        } else {
                            older.add(point);
                        }
                    }
                    // Both groups must be non-empty. If every point is recent, or every point is
                    // older, the code falls back to the last six points instead.
                    if (!recent.isEmpty() && !older.isEmpty()) {
                        ArrayList recentValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recent, 10));
                        for (Object point : recent) {
                            recentValues.add(Double.valueOf(((Number) ((Pair) point).getSecond()).doubleValue()));
                        }
                        double recentAvg = AverageCalculator.average(recentValues);
                        // takeLast keeps the last five older points in list order.
                        Iterable olderPart = CollectionsKt.takeLast(older, 5);
                        ArrayList olderValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(olderPart, 10));
                        for (Object point : olderPart) {
                            olderValues.add(Double.valueOf(((Number) ((Pair) point).getSecond()).doubleValue()));
                        }
                        // Positive when the recent group's average is the higher one.
                        Double diff = recentAvg - AverageCalculator.average(olderValues);
                        trend = new Pair(diff,
                                "\u0639\u0646 \u0627\u0644\u0623\u0633\u0628\u0648\u0639 \u0627\u0644\u0645\u0627\u0636\u064a");
                    } else {
                        List lastPoints = CollectionsKt.takeLast(points, 6);
                        if (lastPoints.size() >= 2) {
                            // Integer division decides the split. With five points half is 2, so
                            // the later three are compared against the earlier two. With six
                            // points each side gets three.
                            int half = lastPoints.size() / 2;
                            // drop(half) keeps the points after the first half, which are the
                            // later ones in list order.
                            Iterable firstPart = CollectionsKt.drop(lastPoints, half);
                            ArrayList firstValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firstPart, 10));
                            for (Object point : firstPart) {
                                firstValues.add(Double.valueOf(((Number) ((Pair) point).getSecond()).doubleValue()));
                            }
                            double firstAvg = AverageCalculator.average(firstValues);
                            // take(half) keeps the first half points, which are the earlier ones
                            // in list order.
                            Iterable secondPart = CollectionsKt.take(lastPoints, half);
                            ArrayList secondValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(secondPart, 10));
                            for (Object point : secondPart) {
                                secondValues.add(Double.valueOf(((Number) ((Pair) point).getSecond()).doubleValue()));
                            }
                            // The later part's average minus the earlier part's, so a rise gives a
                            // positive value.
                            Double diff = firstAvg - AverageCalculator.average(secondValues);
                            trend = new Pair(diff,
                                    "\u0641\u064a \u0622\u062e\u0631 \u0627\u062e\u062a\u0628\u0627\u0631\u0627\u062a\u0643");
                        }
                    }
                }
            }
        }

        if (trend == null) {
            banner.setVisibility(View.GONE);
            return;
        }

        double delta = ((Number) trend.getFirst()).doubleValue();
        String period = (String) trend.getSecond();
        // The magnitude is rounded to one decimal place. For example, a delta of -2.46 gives 2.5,
        // and 3.04 gives 3.0, which the next line prints as "3".
        double rounded = Math.round(Math.abs(delta) * 10.0) / 10.0;
        String amount = rounded % 1.0 == 0.0 ? String.valueOf((int) rounded) : String.valueOf(rounded);
        // Only the student wording for a rise uses this word; the parent messages are fixed
        // strings.
        String subject = parent ? "\u0627\u0628\u0646\u0643" : "\u0623\u062f\u0627\u0624\u0643";
        String text;
        int color;
        // A change of exactly 0.5 counts as a rise and exactly -0.5 as a drop. Only values
        // strictly between them take the steady branch.
        if (delta >= 0.5) {
            String note = parent
                    ? "\u0627\u0628\u0646\u0643 \u064a\u062a\u0642\u062f\u0651\u0645 \u2014 \u0634\u062c\u0651\u0639\u0647 \u0644\u064a\u0633\u062a\u0645\u0631! \ud83c\udf1f"
                    : subject.concat(" \u064a\u062a\u062d\u0633\u0651\u0646 \u2014 \u0627\u0633\u062a\u0645\u0631 \u0647\u0643\u0630\u0627! \ud83d\udd25");
            // The number is always the absolute value; the icon and wording carry the direction.
            text = "\ud83d\udcc8  " + amount + "\u066a " + period + "\n" + note;
            color = -13912461;
        } else if (delta <= -0.5) {
            String note = parent
                    ? "\u0643\u0644\u0645\u0629 \u062a\u0634\u062c\u064a\u0639\u064d \u0645\u0646\u0643 \u062a\u0639\u064a\u062f\u0647 \u0644\u0644\u0642\u0645\u0651\u0629 \ud83e\udd1d"
                    : "\u0644\u0627 \u0628\u0623\u0633 \u2014 \u0627\u062e\u062a\u0628\u0627\u0631\u064c \u0648\u0627\u062d\u062f \u062c\u064a\u0651\u062f \u064a\u0639\u064a\u062f\u0643 \u0644\u0644\u0642\u0645\u0651\u0629 \ud83d\udcaa";
            text = "\ud83d\udcc9  " + amount + "\u066a " + period + "\n" + note;
            color = -547301;
        } else {
            text = "\u2796  \u062b\u0627\u0628\u062a " + period + "\n"
                    + (parent
                    ? "\u0645\u0633\u062a\u0642\u0631\u0651 \u2014 \u062f\u0641\u0639\u0629\u064c \u0635\u063a\u064a\u0631\u0629 \u0648\u064a\u0631\u062a\u0641\u0639 \ud83d\ude80"
                    : "\u062e\u0637\u0648\u0629\u064c \u0625\u0636\u0627\u0641\u064a\u0629 \u0627\u0644\u064a\u0648\u0645 \u0648\u062a\u0631\u062a\u0641\u0639 \ud83d\ude80");
            color = -1;
        }

        banner.setText(text);
        // Sizes are given in dp and multiplied by density to get pixels. At density 2, for
        // example, the corner radius becomes 28 px and the stroke 3 px.
        float density = banner.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(14.0F * density);
        background.setColor(654311423);
        // Border in the trend colour with fixed alpha
        background.setStroke((int) (1.5F * density), color & 0xffffff | 0xcc000000);
        banner.setBackground(background);
        // The entrance runs only when the banner was not already visible. A later update to a
        // banner already on screen changes its text and style without replaying the animation,
        // while a banner hidden by an earlier empty trend animates in again.
        if (banner.getVisibility() != View.VISIBLE) {
            banner.setVisibility(View.VISIBLE);
            banner.setAlpha(0.0F);
            banner.setTranslationY(16.0F * density);
            // After a 200 ms delay the banner fades in over 450 ms while sliding up from 16 dp
            // below its place. When the animation ends, the ViewAction built with the banner and 3
            // runs.
            banner.animate().alpha(1.0F).translationY(0.0F).setStartDelay(200L).setDuration(450L)
                    .withEndAction(new ViewAction(banner, 3)).start();
        }
    }
}
