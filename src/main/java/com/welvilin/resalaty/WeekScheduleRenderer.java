/*
 * Callback that rebuilds a report box from a week of live-lecture attention data. onResponse needs
 * a host context, then either clears and refills the box top to bottom (header, one row per
 * lecture, closing note) or hides it; onFailure leaves the box untouched. scoreColor colours the
 * overall percentage, each bar fill and each row's percentage, so equal values always get the same
 * colour.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ColorContrastUtils;
import unnamed.Lecture;
import kotlin.collections.CollectionsKt;
import unnamed.LiveAttentionWeekResponse;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import kotlin.text.StringsKt;
import unnamed.TaskRunnable2;
import unnamed.TextUtil;
import unnamed.ViewHelper;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Renders the week's live-lecture attention: a header with the overall percentage, one bar
 * per lecture (at most six) labelled with its title and weekday, and a note explaining what
 * the percentage means. Hides the box when there is no data.
 */
public final class WeekScheduleRenderer implements Callback {
    private final ReportFragment owner;
    private final LinearLayout box;

    public WeekScheduleRenderer(ReportFragment owner, LinearLayout box) {
        this.owner = owner;
        this.box = box;
    }

    /** Green from 85, amber from 70, red below. */
    public static final int scoreColor(int avg) {
        // Thresholds are inclusive: 85 gets the first colour, 84 down to 70 the second, 69 and
        // below, negatives too, the third.
        if (avg >= 85) return 0xFF15803D;
        if (avg >= 70) return 0xFF8A5A00;
        return 0xFFC9303A;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Context ctx = owner.hostContext();
        // With no context the fragment has no host to build views in, so the response is dropped
        // and the box keeps what it showed.
        if (ctx == null) return;
        LiveAttentionWeekResponse resp = (LiveAttentionWeekResponse) response.body();
        List allLectures = resp != null ? resp.getLectures() : null;
        // A missing list becomes CollectionsKt.emptyList(), so the emptiness test below needs no null check.
        if (allLectures == null) allLectures = CollectionsKt.emptyList();
        // All three conditions must hold, and the && chain also guarantees resp is non-null inside
        // this branch.
        if (Intrinsics.areEqual(resp != null ? resp.getStatus() : null, "success")
                && !allLectures.isEmpty()
                && resp.getPct() != null) {
            // Clearing first stops a repeated response from stacking a second header and rows onto
            // the old ones.
            box.removeAllViews();
            box.setVisibility(View.VISIBLE);
            // Integer division drops leftover seconds: 3725 s gives m = 62, shown as 1 hour and 2
            // minutes; 59 s gives m = 0 in the minutes form.
            int m = resp.getPresentSeconds() / 60;
            String mins = m >= 60 ? (m / 60 + " ساعة و" + m % 60 + " دقيقة")
                    : TextUtil.withSuffix(m, " دقيقة");
            int totalLectures = allLectures.size();
            // Singular phrase for 1, dual phrase for 2, numbered plural otherwise; the count is
            // the full list, not just the rows drawn.
            String word = totalLectures != 1
                    ? totalLectures != 2 ? TextUtil.withSuffix(totalLectures, " محاضرات") : "محاضرتان"
                    : "محاضرة واحدة";
            LinearLayout header = new LinearLayout(ctx);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout headText = new LinearLayout(ctx);
            headText.setOrientation(LinearLayout.VERTICAL);
            headText.addView(owner.makeTitle(ctx,
                    owner.pickByViewer("انتباهك", "انتباهه", "انتباهها") + " في المحاضرات المباشرة"));
            header.addView(headText,
                    ViewHelper.addViewAndCreateParams(1f,
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT, headText,
                            owner.makeSubtitle(ctx,
                                    word + " هذا الأسبوع · " + mins)));
            TextView cum = new TextView(ctx);
            cum.setText(resp.getPct() + "٪");
            cum.setTextSize(22f);
            cum.setTypeface(null, Typeface.BOLD);
            cum.setTextColor(scoreColor(resp.getPct()));
            header.addView(cum);
            box.addView(header);
            // Sunday first, so index DAY_OF_WEEK - 1 maps Calendar's 1..7 onto 0..6.
            String[] dayNames = {"الأحد", "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت"};
            // Only the first six lectures get rows; with ten lectures the header still counts ten.
            Iterable<Lecture> lectures = (Iterable<Lecture>) CollectionsKt.take(allLectures, 6);
            for (Lecture lecture : lectures) {
                String day = "";
                try {
                    Calendar cal = Calendar.getInstance();
                    // Locale.ENGLISH keeps parsing of the ASCII-digit pattern independent of the
                    // device locale; formatter and Calendar share the default time zone, so the
                    // day is not shifted.
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    String date = lecture.getDate();
                    if (date == null) {
                        date = "";
                    }
                    // A null date becomes an empty string, which parse rejects; that and any
                    // unparseable date land in the catch, leaving day empty so the label shows the
                    // title alone.
                    Date dt = sdf.parse(date);
                    cal.setTime(dt);
                    day = dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1];
                } catch (Exception ignored) {
                }
                LinearLayout row = ViewHelper.createGravityLinearLayout(ctx,
                        LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
                row.setPadding(0, owner.dpToPx(8), 0, 0);
                TextView lbl = new TextView(ctx);
                String title = lecture.getTitle();
                if (title == null) {
                    title = "";
                }
                // Title and weekday, skipping the blank ones.
                ArrayList<String> parts = new ArrayList<>();
                // With both parts blank the label is empty; a title plus a parsed date reads
                // title, dot, weekday name.
                for (Object part : CollectionsKt.listOf(new String[]{title, day})) {
                    if (!StringsKt.isBlank((String) part)) {
                        parts.add((String) part);
                    }
                }
                lbl.setText(CollectionsKt.joinToString(parts, " · ", "", "", -1, "...", null));
                lbl.setTextSize(12.5f);
                lbl.setTextColor(owner.resolveColor(ResourceIds.ColorRes.ink));
                lbl.setMaxLines(1);
                lbl.setEllipsize(TextUtils.TruncateAt.END);
                // Weights 1.2 and 1 split the width left after the fixed 40dp percentage column
                // between label and track in a 1.2 to 1 ratio.
                row.addView(lbl,
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.2f));
                FrameLayout track = new FrameLayout(ctx);
                GradientDrawable tbg = new GradientDrawable();
                tbg.setCornerRadius(owner.dpToPxFloat(4.0f));
                // Alpha 20 out of 255 makes the track a faint tint of the ink colour behind the
                // fill.
                tbg.setColor(ColorContrastUtils.setAlphaComponent(
                        owner.resolveColor(ResourceIds.ColorRes.ink), 20));
                track.setBackground(tbg);
                View fill = new View(ctx);
                GradientDrawable fb = new GradientDrawable();
                fb.setCornerRadius(owner.dpToPxFloat(4.0f));
                fb.setColor(scoreColor(lecture.getPercent()));
                fill.setBackground(fb);
                // The fill starts with zero width; its visible length comes only from the task
                // posted below, which receives these params, the track and the lecture.
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(0,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START);
                // post runs the task on a later turn of the UI thread, after this method has
                // attached the track and its row to the box.
                track.post(new TaskRunnable2(fl, track, lecture, 10));
                track.addView(fill, fl);
                LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(
                        0, owner.dpToPx(8), 1f);
                tl.setMarginStart(owner.dpToPx(8));
                tl.setMarginEnd(owner.dpToPx(8));
                row.addView(track, tl);
                TextView pct = new TextView(ctx);
                pct.setText(lecture.getPercent() + "٪");
                pct.setTextSize(12f);
                pct.setTypeface(null, Typeface.BOLD);
                pct.setTextColor(scoreColor(lecture.getPercent()));
                row.addView(pct,
                        new LinearLayout.LayoutParams(owner.dpToPx(40),
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                box.addView(row);
            }
            TextView note = owner.makeSubtitle(ctx,
                    "النسبة = الوقت الذي بقي فيه على شاشة المحاضرة من مدّة حضوره.");
            note.setPadding(0, owner.dpToPx(10), 0, 0);
            box.addView(note);
        } else {
            // Reached on a non-success status, an empty or missing lecture list, or a null overall
            // percentage; any old rows stay inside, just hidden.
            box.setVisibility(View.GONE);
        }
    }

    /**
     * A network failure changes nothing, so the box keeps its previous visibility and contents.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
    }
}
