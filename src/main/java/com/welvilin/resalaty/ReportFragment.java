/*
 * Builds the report page entirely in code and fills it from server responses. onViewCreated sets
 * the titles and the subject chips, then loadDashboard asks for the enrolled subjects, the week's
 * live attention and, after a posted step, other data; callback classes write results back through
 * the static accessors and the update methods. currentSelectedSubjectId decides which report
 * loadReportData requests, and allSubjectsStats keeps the all-subjects figures for the subject
 * list. The static cachedAverage is shared across instances and tied to one student through
 * invalidateCache. Sharing an achievement runs on the main thread, loads the photo, renders the
 * cards on a worker thread, then posts the result back to the main thread.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActivityActionTask;
import unnamed.AnimationUpdateListener;
import unnamed.ClassmateScore;
import unnamed.ClickDispatcher;
import unnamed.ClickHandler6;
import unnamed.DispatchingCallback;
import unnamed.LoadingDialog;
import unnamed.MultiClickListener;
import unnamed.PosterData;
import unnamed.ProfileSaveCallback;
import unnamed.PsLatest;
import unnamed.ReportChartData;
import unnamed.ReportData;
import unnamed.ReportResponseListener;
import unnamed.Subject;
import unnamed.SubjectData;
import unnamed.SwitchCallable;
import unnamed.TaskRunnable4;

/**
 * ReportFragment: the student's report page (also the parent's, for the selected child). Subject
 * chips (get_enrolled_subjects, ReportResponseListener) pick the subject; get_report_data
 * (StatsLoadCallback) fills the average, quizzes, rank, study hours, the timeline line chart,
 * the classmates bar chart and the per-subject rows. Also shows the live-lecture attention of the
 * week (WeekScheduleRenderer), the latest progress statement (ProfileSaveCallback) and, for ranks
 * 1 to 10, a share-achievement button that renders poster cards (AchievementCardRenderer).
 */
public final class ReportFragment extends Fragment {
    /**
     * Holds no state; its private constructor makes this field the only instance.
     */
    public static final Companion Companion = new Companion();

    /** The last overall average, shared with the home page; -1 when unknown. */
    private static double cachedAverage = -1.0;
    /**
     * The student the static cachedAverage belongs to; compared and replaced only in
     * invalidateCache.
     */
    private static int cachedStudentId;

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Final, so the reference that getAllEnrolledSubjects hands to the callbacks stays the one the
     * chips and subject rows read; its order is the order of both.
     */
    private final List<SubjectData> allEnrolledSubjects = new ArrayList<>();
    /**
     * 0 means all subjects; sent as the subject filter of get_report_data and compared with each
     * chip's id to mark the selected one.
     */
    private int currentSelectedSubjectId;
    /** The subjects of the last report of all subjects ("موادك" lists them). */
    private Map allSubjectsStats;
    /**
     * Shown at the end of the timeline title; resetSubjectLabel restores this same default.
     */
    private String currentSelectedSubjectLabel = "كل المواد";
    /**
     * Set once in onCreateView and used by every request of the page.
     */
    private int studentId;
    /**
     * Null until a callback stores a report, so sharing an achievement does nothing before the
     * first report arrives.
     */
    private ReportData lastReport;
    /**
     * Where the average animation last ended; the next animation starts from here, so the first
     * one counts up from 0.
     */
    private double shownAverage;
    /**
     * Whatever updateSpecialty last received, null included.
     */
    private PsLatest specialty;

    private TextView tvAverage;
    private TextView tvHeaderLabel;
    private TextView tvHeaderSub;
    private TextView tvSpecialty;
    private TextView tvQuizzes;
    private TextView tvRank;
    private TextView tvHours;
    private View btnShareAchieve;
    private LinearLayout chipsRow;
    private TextView tvTimelineTitle;
    private TextView tvCompareTitle;
    private TextView tvSubjectsTitle;
    private ChartView lineChart;
    private ChartView barChart;
    private LinearLayout radarBox;
    private LinearLayout subjectsBox;
    private LinearLayout completedBox;
    private TextView completedToggle;
    private LinearLayout attentionBox;
    private LinearLayout liveBox;
    /**
     * Set in shareAchievement and cleared on the main thread once the cards are rendered, so a
     * second tap cannot start a second job.
     */
    private boolean posterRunning;

    public static final class Companion {
        private Companion() {}
    }

    /**
     * A plain chart: a line through the values (LINE) or one bar per value (BAR), values 0 to
     * 100, labels under them; the highlighted bar is drawn in full colour.
     */
    public static final class ChartView extends View {
        public static final int LINE = 0;
        public static final int BAR = 1;
        /**
         * Only BAR draws bars; any other value draws points, and the connecting stroke is drawn
         * only for LINE.
         */
        private final int mode;
        /**
         * Pixels per dp; every size in onDraw is scaled by it.
         */
        private final float dp;
        private final List<Double> values = new ArrayList<>();
        private final List<String> labels = new ArrayList<>();
        /**
         * Index drawn at full alpha; -1 matches no index, so every bar stays dimmed.
         */
        private int highlighted = -1;
        /**
         * Reused for bars, points and the line; colour, style and alpha are set again on each
         * draw.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Reset at the start of each draw so points from the previous data never stay in the line.
         */
        private final Path path = new Path();

        public ChartView(Context context, int mode) {
            super(context);
            this.mode = mode;
            this.dp = context.getResources().getDisplayMetrics().density;
            text.setTextSize(10 * dp);
            text.setTextAlign(Paint.Align.CENTER);
            text.setColor(0xFF6B7280);
        }

        /**
         * Copies the items into the chart's own lists and redraws; a null list leaves that side
         * empty, and values beyond the last label are drawn without one.
         */
        public void setData(List<Double> newValues, List<String> newLabels, int highlight) {
            values.clear();
            labels.clear();
            if (newValues != null) values.addAll(newValues);
            if (newLabels != null) labels.addAll(newLabels);
            highlighted = highlight;
            invalidate();
        }

        /** Drops any scroll so the whole series shows again. */
        public void fitScreen() {
            // Returns the view's scroll offset to the origin.
            scrollTo(0, 0);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int n = values.size();
            // Nothing is drawn for an empty series, which also avoids dividing the width by zero
            // below.
            if (n == 0) return;
            // A 16dp strip at the bottom is kept for the labels; the plot height excludes it.
            float labelH = 16 * dp;
            float w = getWidth() - getPaddingLeft() - getPaddingRight();
            float h = getHeight() - getPaddingTop() - getPaddingBottom() - labelH;
            // Each value gets an equal slot and sits at its centre: with 300px and 5 values, slots
            // are 60px and centres fall at 30, 90, 150, 210 and 270 plus the left padding.
            float slot = w / n;
            paint.setColor(0xFF2563EB);
            path.reset();
            for (int i = 0; i < n; i++) {
                // A null value counts as 0 and the rest are clamped: 120 draws as 100 and -5 as 0.
                double v = Math.max(0.0, Math.min(100.0, values.get(i) == null ? 0.0 : values.get(i)));
                float cx = getPaddingLeft() + slot * i + slot / 2f;
                // Higher values sit higher: with a 200px plot, 75 puts the top 50px below the top
                // padding.
                float top = getPaddingTop() + (float) (h * (1.0 - v / 100.0));
                if (mode == BAR) {
                    paint.setStyle(Paint.Style.FILL);
                    // Alpha 110 of 255 dims every bar but the highlighted one.
                    paint.setAlpha(i == highlighted ? 255 : 110);
                    // The half width is 30% of the slot, capped at 14dp: a 60px slot at density 2
                    // gives min(18, 28) = 18, a 36px bar.
                    float half = Math.min(slot * 0.3f, 14 * dp);
                    // Each bar runs from its value down to the plot's baseline, with 4dp corners.
                    canvas.drawRoundRect(cx - half, top, cx + half, getPaddingTop() + h, 4 * dp, 4 * dp, paint);
                } else {
                    // Points are joined in list order; the stroke itself is drawn after the loop.
                    if (i == 0) path.moveTo(cx, top); else path.lineTo(cx, top);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, top, 3 * dp, paint);
                }
                // A label is drawn only where one exists and is not null, 4dp above the bottom
                // padding.
                if (i < labels.size() && labels.get(i) != null) {
                    canvas.drawText(labels.get(i), cx, getHeight() - getPaddingBottom() - 4 * dp, text);
                }
            }
            // Stroking the whole path after the loop draws one continuous line over the points.
            if (mode == LINE) {
                paint.setAlpha(255);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * dp);
                canvas.drawPath(path, paint);
            }
            // Leaves the paint opaque after the dimmed bars.
            paint.setAlpha(255);
        }
    }

    // ── accessors used by the callbacks ──

    public static int getCurrentSelectedSubjectId(ReportFragment f) {
        return f.currentSelectedSubjectId;
    }

    public static String getCurrentSelectedSubjectLabel(ReportFragment f) {
        return f.currentSelectedSubjectLabel;
    }

    public static ChartView getLineChart(ReportFragment f) {
        return f.lineChart;
    }

    public static ChartView getBarChart(ReportFragment f) {
        return f.barChart;
    }

    public static TextView getTvHeaderLabel(ReportFragment f) {
        return f.tvHeaderLabel;
    }

    public static TextView getTvHeaderSub(ReportFragment f) {
        return f.tvHeaderSub;
    }

    public static TextView getTvQuizzes(ReportFragment f) {
        return f.tvQuizzes;
    }

    public static TextView getTvRank(ReportFragment f) {
        return f.tvRank;
    }

    public static TextView getTvHours(ReportFragment f) {
        return f.tvHours;
    }

    public static View getBtnShareAchieve(ReportFragment f) {
        return f.btnShareAchieve;
    }

    public static int getStudentId(ReportFragment f) {
        return f.studentId;
    }

    public static SwipeRefreshLayout getSwipeRefresh(ReportFragment f) {
        return f.swipeRefresh;
    }

    /**
     * Returns the live list itself, so callbacks that fill it change what the chips and subject
     * rows show.
     */
    public static List getAllEnrolledSubjects(ReportFragment f) {
        return f.allEnrolledSubjects;
    }

    public static void setLastReport(ReportFragment f, ReportData report) {
        f.lastReport = report;
    }

    /**
     * Clears only the id; resetSubjectLabel clears the label, and both are needed to keep the
     * chips and the timeline title in step.
     */
    public static void resetSubjectSelection(ReportFragment f) {
        f.currentSelectedSubjectId = 0;
    }

    public static void resetSubjectLabel(ReportFragment f) {
        f.currentSelectedSubjectLabel = "كل المواد";
    }

    /** The cached average belongs to one student; another student's id clears it. */
    public static void invalidateCache(int studentId) {
        // A call with the same id keeps the cached value: cached for student 5, a call with 7
        // records 7 and sets the average back to -1.
        if (studentId != cachedStudentId) {
            cachedStudentId = studentId;
            cachedAverage = -1.0;
        }
    }

    public static void setCachedAverage(double average) {
        // Does not touch cachedStudentId, so the value belongs to whichever student
        // invalidateCache last recorded.
        cachedAverage = average;
    }

    public static double getCachedAverage() {
        return cachedAverage;
    }

    /** Subject names from different requests compare by this key: trimmed, single spaces, no tatweel. */
    public static String cleanSubjectName(String name) {
        if (name == null) return "";
        // Tatweel is removed first, then the ends are trimmed and inner runs of whitespace become
        // one space: "  Math   A " becomes "Math A"; null gives "" so lookups still work.
        return name.replace("ـ", "").trim().replaceAll("\\s+", " ");
    }

    // ── lifecycle ──

    /** Whether the fragment is added (callbacks drop late responses otherwise). */
    public boolean u() {
        // Every loader and updater checks this before calling requireContext, which would throw on
        // a detached fragment.
        return isAdded() && getContext() != null;
    }

    public boolean isActive() {
        // Stricter than u(): the view must also exist.
        return isAdded() && getView() != null;
    }

    /**
     * Lets the callback classes start activities through the fragment.
     */
    public void launch(Intent intent) {
        startActivity(intent);
    }

    public Context hostContext() {
        // Null once the fragment is detached, so callers must check it.
        return isAdded() ? getContext() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout file: the whole tree is built here and the views the callbacks need are kept
        // in fields.
        Context ctx = requireContext();
        SharedPreferences sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        Bundle args = getArguments();
        // A positive STUDENT_ID argument wins; otherwise the session's USER_ID, and 0 when neither
        // is set.
        studentId = args != null && args.getInt("STUDENT_ID", 0) > 0 ? args.getInt("STUDENT_ID") : sp.getInt("USER_ID", 0);

        swipeRefresh = new SwipeRefreshLayout(ctx);
        // The pull-to-refresh gesture goes to DispatchingCallback with this fragment.
        swipeRefresh.setOnRefreshListener(new DispatchingCallback(14, this));
        ScrollView scroll = new ScrollView(ctx);
        // The refresh layout hosts the one scrolling column, so the gesture works from the top of
        // the page.
        swipeRefresh.addView(scroll);
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(24));
        scroll.addView(content);

        // Placeholder until animateAverage replaces it.
        tvAverage = makeTitle(ctx, "0%");
        tvAverage.setTextSize(40);
        tvAverage.setGravity(Gravity.CENTER);
        content.addView(tvAverage);
        tvHeaderLabel = makeSubtitle(ctx, "المعدّل العام");
        tvHeaderLabel.setGravity(Gravity.CENTER);
        content.addView(tvHeaderLabel);
        tvHeaderSub = makeSubtitle(ctx, "");
        tvHeaderSub.setGravity(Gravity.CENTER);
        tvHeaderSub.setVisibility(View.GONE);
        content.addView(tvHeaderSub);
        tvSpecialty = makeSubtitle(ctx, "");
        tvSpecialty.setGravity(Gravity.CENTER);
        // Stays hidden until updateSpecialty receives a cumulative average.
        tvSpecialty.setVisibility(View.GONE);
        content.addView(tvSpecialty);

        HorizontalScrollView chipsScroll = new HorizontalScrollView(ctx);
        chipsScroll.setHorizontalScrollBarEnabled(false);
        // Left empty here; rebuildSubjectChips fills it.
        chipsRow = new LinearLayout(ctx);
        chipsScroll.addView(chipsRow);
        content.addView(chipsScroll);

        LinearLayout stats = new LinearLayout(ctx);
        stats.setPadding(0, dpToPx(12), 0, dpToPx(12));
        // Each call keeps the value TextView, which starts with a dash until a report arrives.
        tvQuizzes = addStat(stats, ctx, "الاختبارات");
        tvRank = addStat(stats, ctx, "الترتيب");
        tvHours = addStat(stats, ctx, "ساعات الدراسة");
        content.addView(stats);

        TextView share = makeTitle(ctx, "شارك إنجازك");
        share.setGravity(Gravity.CENTER);
        share.setPadding(0, dpToPx(10), 0, dpToPx(10));
        // Hidden at first; the callbacks reach it through getBtnShareAchieve.
        share.setVisibility(View.GONE);
        share.setOnClickListener(new ClickDispatcher(this, 26, ctx));
        btnShareAchieve = share;
        content.addView(share);

        tvTimelineTitle = makeTitle(ctx, "");
        content.addView(tvTimelineTitle);
        lineChart = new ChartView(ctx, ChartView.LINE);
        // A fixed 160dp height, since ChartView sizes its drawing from the height it is given.
        content.addView(lineChart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(160)));
        tvCompareTitle = makeTitle(ctx, "");
        content.addView(tvCompareTitle);
        barChart = new ChartView(ctx, ChartView.BAR);
        content.addView(barChart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(160)));

        // Filled by updateRadar.
        radarBox = new LinearLayout(ctx);
        radarBox.setOrientation(LinearLayout.VERTICAL);
        content.addView(radarBox);
        tvSubjectsTitle = makeTitle(ctx, "");
        content.addView(tvSubjectsTitle);
        subjectsBox = new LinearLayout(ctx);
        subjectsBox.setOrientation(LinearLayout.VERTICAL);
        content.addView(subjectsBox);
        completedToggle = makeSubtitle(ctx, "عرض المواد المكتملة");
        completedToggle.setPadding(0, dpToPx(8), 0, dpToPx(8));
        completedToggle.setVisibility(View.GONE);
        // Hidden until updateSubjects finds completed subjects; the listener gets the toggle
        // itself so its text can change.
        completedToggle.setOnClickListener(new ClickDispatcher(this, 25, completedToggle));
        content.addView(completedToggle);
        completedBox = new LinearLayout(ctx);
        completedBox.setOrientation(LinearLayout.VERTICAL);
        completedBox.setVisibility(View.GONE);
        content.addView(completedBox);
        attentionBox = new LinearLayout(ctx);
        attentionBox.setOrientation(LinearLayout.VERTICAL);
        content.addView(attentionBox);
        liveBox = new LinearLayout(ctx);
        liveBox.setOrientation(LinearLayout.VERTICAL);
        liveBox.setVisibility(View.GONE);
        content.addView(liveBox);
        // The refresh layout is returned as the root so the gesture covers the whole page.
        return swipeRefresh;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles and the all-subjects chip are in place before the first request goes out.
        updateTitles();
        rebuildSubjectChips();
        loadDashboard();
    }

    private TextView addStat(LinearLayout row, Context ctx, String label) {
        LinearLayout cell = new LinearLayout(ctx);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        TextView value = makeTitle(ctx, "—");
        value.setGravity(Gravity.CENTER);
        cell.addView(value);
        TextView name = makeSubtitle(ctx, label);
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        // Width 0 with weight 1 gives the three stat cells equal widths.
        row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return value;
    }

    // ── loading ──

    /** Subjects, then the report; plus the week's lecture attention and the progress statements. */
    public void loadDashboard() {
        // A detached fragment sends nothing.
        if (!u()) return;
        swipeRefresh.setRefreshing(true);
        // ReportResponseListener receives the enrolled subjects.
        ApiClient.getApiService().getEnrolledSubjects("get_enrolled_subjects", studentId, null)
                .enqueue(new ReportResponseListener(this));
        SharedPreferences sp = requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // The session role goes with the request, student by default.
        ApiClient.getApiService().liveAttentionWeek("live_attention_week", studentId, sp.getString("USER_ROLE", "student"))
                .enqueue(new WeekScheduleRenderer(this, liveBox));
        // Posted to the main looper, so it runs after this method returns.
        new Handler(Looper.getMainLooper()).post(() -> new SwitchCallable(21, this).invoke());
    }

    public void loadReportData() {
        if (!u()) return;
        // The requested id goes to the callback as well, since a chip tap can change
        // currentSelectedSubjectId before the response arrives.
        ApiClient.getApiService().getReportData("get_report_data", studentId, currentSelectedSubjectId)
                .enqueue(new StatsLoadCallback(this, currentSelectedSubjectId));
    }

    /** The latest weekly progress statement, kept under a per-student key. */
    public void loadWeeklyStatements() {
        if (!u()) return;
        SharedPreferences sp = requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // The key carries the student id, e.g. "ps_latest_42", so one child's statement is never
        // stored under another's key.
        ApiClient.getApiService().progressStatements("get_progress_statements", studentId)
                .enqueue(new ProfileSaveCallback(this, sp, "ps_latest_" + studentId));
    }

    public void updateSpecialty(PsLatest latest) {
        // Kept even when the view is gone.
        specialty = latest;
        if (tvSpecialty == null) return;
        Double avg = latest != null ? latest.getCumAvg() : null;
        // No statement or no cumulative average hides the line.
        if (avg == null) {
            tvSpecialty.setVisibility(View.GONE);
            return;
        }
        // Week 3 with 82.456 shows as 3 · 82.5%; Locale.US keeps a dot as the decimal mark.
        tvSpecialty.setText("كشف الأسبوع " + latest.getWeek() + " · " + String.format(Locale.US, "%.1f%%", avg));
        // A tap opens the statement through ActivityActionTask.
        tvSpecialty.setOnClickListener(v -> new ActivityActionTask(requireContext(), 12, latest).invoke());
        tvSpecialty.setVisibility(View.VISIBLE);
    }

    // ── subject chips ──

    public void rebuildSubjectChips() {
        // Nothing to rebuild without the row or while detached.
        if (chipsRow == null || !u()) return;
        chipsRow.removeAllViews();
        // Id 0 is the all-subjects chip and matches the default selection.
        addChip(0, "كل المواد");
        for (SubjectData s : allEnrolledSubjects) {
            Integer id = s.getSubjectId();
            // Subjects without an id get no chip; a missing name shows as an empty chip.
            if (id != null) addChip(id, s.getSubjectName() != null ? s.getSubjectName() : "");
        }
    }

    private void addChip(int id, String title) {
        TextView chip = makeSubtitle(requireContext(), title);
        chip.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
        // The selected chip is bold and blue, the others normal in the ink colour.
        chip.setTypeface(null, id == currentSelectedSubjectId ? Typeface.BOLD : Typeface.NORMAL);
        chip.setTextColor(id == currentSelectedSubjectId ? 0xFF2563EB : resolveColor(ResourceIds.ColorRes.ink));
        // The handler carries the chip's id and title for selectSubject.
        chip.setOnClickListener(new ClickHandler6(id, this, title));
        chipsRow.addView(chip);
    }

    /** A chip was tapped: that subject's report is loaded. */
    public static void selectSubject(int subjectId, ReportFragment f, String title) {
        // Tapping the chip already selected sends no request.
        if (subjectId == f.currentSelectedSubjectId) return;
        f.currentSelectedSubjectId = subjectId;
        f.currentSelectedSubjectLabel = title;
        // State first, so the redrawn chips and titles show the new choice before the report is
        // requested.
        f.rebuildSubjectChips();
        f.updateTitles();
        f.loadReportData();
    }

    public void updateTitles() {
        if (tvTimelineTitle == null) return;
        // Timeline title wording follows pickByViewer; the subject label goes at the end.
        String who = pickByViewer("مستواك", "مستواه", "مستواها");
        tvTimelineTitle.setText("تطوّر " + who + " · " + currentSelectedSubjectLabel);
        tvCompareTitle.setText("مقارنة مع الزملاء");
        tvSubjectsTitle.setText(pickByViewer("موادك", "موادّه", "موادّها"));
    }

    // ── filling ──

    public void animateAverage(double average) {
        if (tvAverage == null) return;
        // Starts from the last target: from 62.0 to 80.0 the text counts up over 700ms.
        ValueAnimator anim = ValueAnimator.ofFloat((float) shownAverage, (float) average);
        anim.setDuration(700);
        anim.addUpdateListener(a -> tvAverage.setText(String.format(Locale.US, "%.1f%%", (Float) a.getAnimatedValue())));
        anim.start();
        // Set at once, not when the animation ends, so a call during an animation starts from the
        // previous target, not the figure on screen.
        shownAverage = average;
    }

    public String performanceLabel(double average, ReportData report) {
        // No label at all while there are no quizzes, whatever the average.
        if (report == null || report.getQuizzesCount() == 0) return "";
        // Bounds are inclusive: 90 is the top band, 89.9 the next, and 74.99 falls in the 60 to 75
        // band.
        if (average >= 90) return "أداء ممتاز";
        if (average >= 75) return "أداء جيد جداً";
        if (average >= 60) return "أداء جيد";
        return "يحتاج إلى متابعة";
    }

    public void updateLineChart(ReportChartData timeline) {
        if (lineChart == null) return;
        // A null timeline empties the chart; no point is highlighted.
        lineChart.setData(timeline != null ? timeline.getValues() : null, timeline != null ? timeline.getLabels() : null, -1);
    }

    public void updateBarChart(List comparison) {
        if (barChart == null) return;
        List<Double> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        int current = -1;
        if (comparison != null) {
            for (Object o : comparison) {
                ClassmateScore c = (ClassmateScore) o;
                // The index is taken before the add, so it is this entry's position; if several
                // entries are current, the last one wins.
                if (c.isCurrent()) current = values.size();
                values.add(c.getPercentage());
                // Only the current student's bar is labelled.
                labels.add(c.isCurrent() ? pickByViewer("أنت", "هو", "هي") : "");
            }
        }
        // current stays -1 when no entry is current, so every bar is dimmed.
        barChart.setData(values, labels, current);
    }

    /** One bar per subject (the subjects "radar"): name, percentage and an animated fill. */
    public void updateRadar(Map subjects) {
        if (radarBox == null || !u()) return;
        radarBox.removeAllViews();
        // Rows follow the map's iteration order.
        for (Object o : subjects.values()) {
            Subject s = (Subject) o;
            radarBox.addView(percentRow(s.getName(), s.getPercentage()));
        }
    }

    /**
     * The enrolled subjects with their percentage; 100% ones go to the collapsed completed
     * section. Each row has a button to message the subject's teacher.
     */
    public void updateSubjects(Map subjects) {
        if (subjectsBox == null || !u()) return;
        // A subject chip's report holds that subject alone: the list keeps the figures of the
        // report of all subjects.
        if (currentSelectedSubjectId == 0) {
            allSubjectsStats = subjects;
        } else if (allSubjectsStats != null) {
            subjects = allSubjectsStats;
        } else {
            // A single subject is selected and no all-subjects figures exist yet: the rows already
            // shown are left as they are.
            return;
        }
        subjectsBox.removeAllViews();
        completedBox.removeAllViews();
        Context ctx = requireContext();
        for (SubjectData s : allEnrolledSubjects) {
            String name = s.getSubjectName() != null ? s.getSubjectName() : "";
            // Looked up by the cleaned name, so the map's keys must be cleaned names; a subject
            // with no entry shows 0%.
            Subject stats = (Subject) subjects.get(cleanSubjectName(name));
            double pct = stats != null ? stats.getPercentage() : 0.0;
            LinearLayout row = percentRow(name, pct);
            Integer teacherId = s.getTeacherId();
            // The message button appears only for a positive teacher id.
            if (teacherId != null && teacherId > 0) {
                TextView msg = makeSubtitle(ctx, "راسل المدرّس");
                msg.setTextColor(0xFF2563EB);
                msg.setOnClickListener(new MultiClickListener(this, ctx, teacherId, s, name));
                row.addView(msg);
            }
            (pct >= 100.0 ? completedBox : subjectsBox).addView(row);
        }
        // The toggle shows only when at least one subject is completed.
        completedToggle.setVisibility(completedBox.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Subjects under 60% as the ones needing attention. */
    public void updateAttention(Map subjects) {
        if (attentionBox == null || !u()) return;
        attentionBox.removeAllViews();
        List<Subject> weak = new ArrayList<>();
        for (Object o : subjects.values()) {
            // Strictly below 60: a subject at exactly 60 is not listed.
            if (((Subject) o).getPercentage() < 60.0) weak.add((Subject) o);
        }
        // With no weak subject the box stays empty, without a header.
        if (weak.isEmpty()) return;
        attentionBox.addView(makeTitle(requireContext(), "مواد تحتاج إلى اهتمام"));
        for (Subject s : weak) attentionBox.addView(percentRow(s.getName(), s.getPercentage()));
    }

    private LinearLayout percentRow(String name, double pct) {
        Context ctx = requireContext();
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, dpToPx(6), 0, dpToPx(6));
        row.addView(makeSubtitle(ctx, name + " · " + Math.round(pct) + "%"));
        View fill = new View(ctx);
        // Colour comes from WeekScheduleRenderer.scoreColor of the rounded percentage.
        fill.setBackgroundColor(WeekScheduleRenderer.scoreColor((int) Math.round(pct)));
        // Starts at zero width; the animator grows it.
        row.addView(fill, new LinearLayout.LayoutParams(0, dpToPx(6)));
        // Screen width minus the content's 16dp padding on each side.
        int full = getResources().getDisplayMetrics().widthPixels - dpToPx(32);
        // Clamped to 0 to 100: a 1080px screen at density 3 gives 984px, and 50% grows to 492px.
        ValueAnimator anim = ValueAnimator.ofInt(0, (int) (full * Math.max(0.0, Math.min(100.0, pct)) / 100.0));
        anim.setDuration(600);
        anim.addUpdateListener(new AnimationUpdateListener(fill, 2));
        anim.start();
        return row;
    }

    public static void toggleCompletedSection(ReportFragment f, TextView toggle) {
        // Any state other than VISIBLE counts as hidden, so the tap opens the section.
        boolean show = f.completedBox.getVisibility() != View.VISIBLE;
        f.completedBox.setVisibility(show ? View.VISIBLE : View.GONE);
        toggle.setText(show ? "إخفاء المواد المكتملة" : "عرض المواد المكتملة");
    }

    // ── achievement poster ──

    /** Renders the poster cards ahead of time when the share button shows; nothing otherwise. */
    public void generatePosterIfNeeded() {
        // Only enables the button, and only while it is visible and a report exists.
        if (btnShareAchieve != null && btnShareAchieve.getVisibility() == View.VISIBLE && lastReport != null) {
            btnShareAchieve.setEnabled(true);
        }
    }

    public void shareAchievement(Context ctx) {
        ReportData r = lastReport;
        // No report yet or a job already running: the tap is ignored.
        if (r == null || posterRunning) return;
        SharedPreferences sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        String name = sp.getString("USER_NAME", "");
        // Rounded half up: 12.5 hours shows as 13.
        int hours = (int) Math.round(r.getTotalStudyHours());
        // The average goes in twice, as formatted text and as the raw number.
        PosterData data = new PosterData(name, String.format(Locale.US, "%.1f%%", r.getAverage()),
                String.valueOf(hours), String.valueOf(r.getQuizzesCount()), r.getRank(), r.getClassSize(),
                (float) r.getAverage(), r.getQuizzesCount(), hours);
        LoadingDialog dialog = new LoadingDialog(ctx, "جارٍ تجهيز البطاقة…");
        dialog.show();
        // Set before any asynchronous work so a quick second tap is already blocked.
        posterRunning = true;
        // Kept in a field because the static generatePosterSync reads it from the fragment.
        posterDialog = dialog;
        // Kind 7 draws the student's photo: loaded as the app loads the user's (AvatarLoader, its
        // default badge where there is none), then the cards are rendered off the main thread.
        AvatarLoader.loadThumbnail(POSTER_PHOTO_PX, photo -> new Thread(new TaskRunnable4(this, ctx, data,
                AvatarLoader.toBitmap(photo, POSTER_PHOTO_PX), "poster", 7)).start(),
                (BaseActivity) requireActivity(), sp.getString("USER_IMAGE", null));
    }

    /** The poster photo's size in pixels, as the player card draws it (AchievementCardRenderer: 140 × 3.375). */
    private static final int POSTER_PHOTO_PX = 472;

    /**
     * Written by shareAchievement and read by generatePosterSync; posterRunning keeps one job at a
     * time.
     */
    private LoadingDialog posterDialog;

    /** Worker thread: renders the cards, then shows them (or a toast) on the main thread. */
    public static void generatePosterSync(ReportFragment f, Context ctx, PosterData data, Bitmap photo, String tag) {
        List<File> posters;
        try {
            // Any exception becomes a null list, which is passed on to the result step like a
            // list.
            posters = AchievementCardRenderer.createCards(ctx, data, photo);
        } catch (Exception e) {
            posters = null;
        }
        // Read on the worker thread, before the main-thread step.
        LoadingDialog dialog = f.posterDialog;
        // posters is assigned in two places, so the lambda needs this copy that is assigned once.
        List<File> result = posters;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Cleared on the main thread before the result is handled, so a new share can start
            // afterwards.
            f.posterRunning = false;
            new TaskRunnable4(dialog, f, result, data, ctx, 8).run();
        });
    }

    // ── view helpers (also used by WeekScheduleRenderer) ──

    /** Student's own wording, or the parent's wording for a son or a daughter. */
    public String pickByViewer(String self, String male, String female) {
        Context ctx = getContext();
        // Without a context the student's wording is used.
        if (ctx == null) return self;
        SharedPreferences sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // Only the role "parent" switches the wording; a missing role counts as student.
        if (!"parent".equals(sp.getString("USER_ROLE", "student"))) return self;
        // Gender matches case-insensitively; any other value, empty included, picks the male
        // wording.
        return "female".equalsIgnoreCase(sp.getString("USER_GENDER", "")) ? female : male;
    }

    public TextView makeTitle(Context ctx, String text) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTypeface(null, Typeface.BOLD);
        // resolveColor uses requireContext, so a detached fragment throws here.
        tv.setTextColor(resolveColor(ResourceIds.ColorRes.ink));
        tv.setPadding(0, dpToPx(12), 0, dpToPx(4));
        return tv;
    }

    public TextView makeSubtitle(Context ctx, String text) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(13);
        // Black at alpha 170 of 255, a muted grey on light backgrounds.
        tv.setTextColor(Color.argb(170, 0, 0, 0));
        return tv;
    }

    public int dpToPx(int dp) {
        // Rounded to whole pixels: 16dp at density 2.625 gives 42.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public float dpToPxFloat(float dp) {
        // Same scale without rounding, for drawing sizes.
        return dp * getResources().getDisplayMetrics().density;
    }

    public int resolveColor(int colorRes) {
        // Reads the colour through the attached context.
        return requireContext().getColor(colorRes);
    }
}
