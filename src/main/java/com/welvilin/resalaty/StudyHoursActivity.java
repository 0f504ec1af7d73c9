package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import unnamed.StudyLogDay;
import unnamed.StudyLogResponse;
import unnamed.StudyLogSubject;
import unnamed.StudyHoursCallback;
import unnamed.StudyHoursClickListener2;

/**
 * The student's self-study hours log: today's minutes against the daily goal (a ring), the last 7
 * or 30 days, minutes per subject, and adding a self-logged session (today or yesterday, up to
 * three hours); a subject's self-logged minutes swiped away are removed (undo_self_study) unless
 * undone. Data comes from get_study_log; sessions go to save_study_hours. Built in code.
 */
public class StudyHoursActivity extends BaseActivity {
    public static final int ZERO_FLAG = 0;

    private final Ref.BooleanRef monthRange = new Ref.BooleanRef();
    private StudyLogResponse log;
    private RingView ring;
    private TextView summary;
    private LinearLayout rangeRow;
    private LinearLayout dayList;
    private RecyclerView subjectList;
    private LinearLayout awayBar;
    private TextView awayText;

    /** One subject row of the log; self rows are the student's own entries (swipe to remove). */
    public static final class SessionRow {
        private final int subjectId;
        private final String name;
        private final int minutes;
        private final boolean self;

        public SessionRow(int subjectId, String name, int minutes, boolean self) {
            this.subjectId = subjectId;
            this.name = name;
            this.minutes = minutes;
            this.self = self;
        }

        public int getSubjectId() { return subjectId; }
        public String getName() { return name; }
        public int getMinutes() { return minutes; }
        public boolean isSelf() { return self; }
    }

    /** Progress ring for today's minutes against the goal; shown is 0..1 and animates. */
    public static final class RingView extends View {
        private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF box = new RectF();
        private float shown;

        public RingView(Context context) {
            super(context);
            track.setStyle(Paint.Style.STROKE);
            arc.setStyle(Paint.Style.STROKE);
            arc.setStrokeCap(Paint.Cap.ROUND);
            track.setColor(0x22000000);
            arc.setColor(UiDialogs.getPrimaryColor(context));
        }

        public static void setShownFromAnimator(RingView view, ValueAnimator animator) {
            view.shown = (Float) animator.getAnimatedValue();
            view.invalidate();
        }

        void animateTo(float target) {
            ValueAnimator animator = ValueAnimator.ofFloat(shown, Math.max(0f, Math.min(1f, target)));
            animator.setDuration(600L);
            animator.addUpdateListener(a -> setShownFromAnimator(this, a));
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float stroke = getWidth() * 0.08f;
            track.setStrokeWidth(stroke);
            arc.setStrokeWidth(stroke);
            box.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
            canvas.drawArc(box, 0f, 360f, false, track);
            canvas.drawArc(box, -90f, 360f * shown, false, arc);
        }
    }

    /** The loaded get_study_log reply, or null before the first load. */
    public static StudyLogResponse getLog(StudyHoursActivity activity) {
        return activity.log;
    }

    public static void setLog(StudyHoursActivity activity, StudyLogResponse log) {
        activity.log = log;
    }

    public static int getStudentId(StudyHoursActivity activity) {
        return activity.getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0);
    }

    public SharedPreferences getPrefs() {
        return getSharedPreferences("StudyHoursPrefs", MODE_PRIVATE);
    }

    /** "1 س 30 د", "45 د" or "2 س". */
    public static String formatMinutes(int minutes) {
        int h = minutes / 60;
        int m = minutes % 60;
        if (h == 0) return m + " د";
        if (m == 0) return h + " س";
        return h + " س " + m + " د";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("ساعات الدراسة");
        ScrollView scroll = new ScrollView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        scroll.addView(root);
        setContentView(scroll);

        // The away bar: time away from the phone, logged as a session (kind 0) or dropped (kind 1), or paused.
        awayBar = new LinearLayout(this);
        awayBar.setVisibility(View.GONE);
        root.addView(awayBar);
        awayText = text(awayBar, "", 14f);
        awayText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // guess: the two actions' labels; the code has none.
        for (int kind = 0; kind < 2; kind++) {
            TextView action = text(awayBar, kind == 0 ? "سجّلها" : "تجاهل", 14f);
            action.setPadding(dp(12), dp(6), dp(12), dp(6));
            action.setOnClickListener(new StudyHoursClickListener2(this, kind));
        }
        // The away time's pause: ClickActionListener2 kind 5 toggles it and relabels the button.
        TextView pause = text(awayBar, getPrefs().getLong("away_pause_at", 0L) > 0L ? "متابعة" : "إيقاف مؤقت", 14f);
        pause.setPadding(dp(12), dp(6), dp(12), dp(6));
        pause.setOnClickListener(new unnamed.ClickActionListener2(this, 5, pause));
        ring = new RingView(this);
        root.addView(ring, new LinearLayout.LayoutParams(dp(140), dp(140)));
        summary = text(root, "", 16f);
        // The ring and the summary pick the daily goal (kind 2).
        ring.setOnClickListener(new StudyHoursClickListener2(this, 2));
        summary.setOnClickListener(new StudyHoursClickListener2(this, 2));

        text(root, "+ سجّل جلسة دراسة", 16f).setOnClickListener(new StudyHoursClickListener2(this, 4));
        // guess: the stopwatch button's label (kind 3 opens the focus screen's stopwatch).
        text(root, "⏱ ساعة الإيقاف", 16f).setOnClickListener(new StudyHoursClickListener2(this, 3));
        text(root, "ما الذي يُحسب؟", 14f).setOnClickListener(new StudyHoursClickListener2(this, 5));

        rangeRow = ViewFactory2.buildChipRow(this, java.util.Arrays.asList("7 أيام", "30 يوماً"), 0, i -> {
            monthRange.element = i == 1;
            refreshRangeChips(rangeRow, monthRange, this);
            return Unit.INSTANCE;
        });
        root.addView(rangeRow);
        dayList = new LinearLayout(this);
        dayList.setOrientation(LinearLayout.VERTICAL);
        root.addView(dayList);
        text(root, "حسب المادة", 16f);
        subjectList = new RecyclerView(this);
        subjectList.setLayoutManager(new LinearLayoutManager(this));
        subjectList.setNestedScrollingEnabled(false);
        root.addView(subjectList);
        // A self-study row swiped away is removed with an undo bar (SwipeDeleteCallback).
        new ItemTouchHelper(new SwipeDeleteCallback(this)).attachToRecyclerView(subjectList);

        refreshUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The log is read again on every return, so a stopwatch's minutes show on Back.
        loadStudyLog();
    }

    public void loadStudyLog() {
        ApiClient.getApiService().getStudyLog("get_study_log", getStudentId(this)).enqueue(new StudyHoursCallback(this));
    }

    /** Redraws the ring, the day list for the chosen range and the subject rows from the log. */
    public void refreshUi() {
        int goal = getPrefs().getInt("goal_min", 120);
        List<StudyLogDay> days = log != null && log.getDays() != null ? log.getDays() : Collections.emptyList();
        StudyLogDay today = days.isEmpty() ? null : days.get(days.size() - 1);
        int todayMin = today == null ? 0 : today.getTimer() + today.getSelf();
        summary.setText("اليوم: " + formatMinutes(todayMin) + " من " + formatMinutes(goal));
        ring.animateTo(goal <= 0 ? 0f : todayMin / (float) goal);

        dayList.removeAllViews();
        int range = monthRange.element ? 30 : 7;
        for (int i = Math.max(0, days.size() - range); i < days.size(); i++) {
            StudyLogDay day = days.get(i);
            text(dayList, day.getDate() + "   " + formatMinutes(day.getTimer() + day.getSelf()), 14f);
        }
        List<SessionRow> rows = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (log != null && log.getSubjects() != null) {
            for (StudyLogSubject s : log.getSubjects()) {
                // A subject's self minutes are today's: what a swipe takes off today and undo_self_study removes.
                rows.add(new SessionRow(s.getSubjectId(), s.getName(), s.getSelf(), s.getSelf() > 0));
                labels.add(s.getName() + "   " + formatMinutes(s.getTimer() + s.getSelf()));
            }
        }
        subjectList.setAdapter(new SubjectRowsAdapter(rows, labels));
        long awayMs = getAwayElapsedMs();
        if (getPrefs().getLong("away_start", 0L) > 0L) {
            awayText.setText("بعيداً عن الهاتف: " + formatMinutes((int) (awayMs / 60000)));
            awayBar.setVisibility(View.VISIBLE);
        }
    }

    /** Restyles the 7/30-day chips once the range is set (also ItemClickAction kind 8), then redraws. */
    public static void refreshRangeChips(LinearLayout row, Ref.BooleanRef month, StudyHoursActivity activity) {
        ViewFactory2.updateChipStates(row, activity, month.element ? 1 : 0);
        activity.refreshUi();
    }

    /** Time since away_start, less the paused time (and a running pause). */
    public long getAwayElapsedMs() {
        SharedPreferences p = getPrefs();
        long start = p.getLong("away_start", 0L);
        if (start <= 0L) return 0L;
        long pauseAt = p.getLong("away_pause_at", 0L);
        long end = pauseAt > 0L ? pauseAt : System.currentTimeMillis();
        return Math.max(0L, end - start - p.getLong("away_paused_ms", 0L));
    }

    public void dismissAway() {
        awayBar.setVisibility(View.GONE);
    }

    /**
     * Adds a self-logged session: a subject from the log (the last one used first), minutes
     * (prefilled with minutes when above 0, capped at 180) and today or yesterday. flags: 2 from
     * the away timer, 7 from the add button (not otherwise used here).
     */
    public static void showSessionDialog(StudyHoursActivity activity, int minutes, int flags) {
        List<StudyLogSubject> subjects = activity.log != null && activity.log.getSubjects() != null
                ? activity.log.getSubjects() : Collections.emptyList();
        if (subjects.isEmpty()) {
            Snackbar.makeText(activity, "لا مواد بعد", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        int chosen = 0;
        int last = activity.getPrefs().getInt("last_subject", -1);
        for (int i = 0; i < subjects.size(); i++) {
            names.add(subjects.get(i).getName());
            if (subjects.get(i).getSubjectId() == last) chosen = i;
        }
        Ref.IntRef subject = new Ref.IntRef();
        subject.element = chosen;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(activity);
        input.setHint("الدقائق");
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        if (minutes > 0) input.setText(String.valueOf(minutes));
        box.addView(input);
        Ref.BooleanRef yesterday = new Ref.BooleanRef();
        box.addView(ViewFactory2.buildChipRow(activity, java.util.Arrays.asList("اليوم", "أمس"), 0, i -> {
            yesterday.element = i == 1;
            return Unit.INSTANCE;
        }));
        new AlertDialog.Builder(activity)
                .setTitle("جلسة دراسة")
                .setSingleChoiceItems(names.toArray(new String[0]), chosen, (d, which) -> subject.element = which)
                .setView(box)
                .setPositiveButton("حفظ", (d, which) -> {
                    int min;
                    try {
                        min = Integer.parseInt(input.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        min = 0;
                    }
                    if (min < 1 || min > 180) {
                        Snackbar.makeText(activity, "الجلسة من دقيقة إلى ٣ ساعات", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.saveSession(subjects.get(subject.element).getSubjectId(), min, yesterday.element);
                })
                .setNegativeButton("إلغاء", null)
                .show();
    }

    /** The session sheet's subject chips: only the chip tagged with the chosen index stays checked. */
    public static void updateSubjectChips(com.google.android.material.chip.ChipGroup group, Ref.IntRef selected, StudyHoursActivity activity) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof com.google.android.material.chip.Chip) {
                ((com.google.android.material.chip.Chip) child).setChecked(Integer.valueOf(selected.element).equals(child.getTag()));
            }
        }
    }

    /** The session sheet's save button says what it will log (a refresher held in cta, or the button itself). */
    public static void updateCtaText(Ref.ObjectRef cta, StudyHoursActivity activity, Ref.IntRef minutes, Ref.IntRef subject) {
        Object target = cta.element;
        if (target instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0) target).invoke();
            return;
        }
        if (!(target instanceof TextView)) return;
        List<StudyLogSubject> subjects = activity.log != null && activity.log.getSubjects() != null
                ? activity.log.getSubjects() : Collections.emptyList();
        String name = subject.element >= 0 && subject.element < subjects.size() ? subjects.get(subject.element).getName() : "";
        ((TextView) target).setText("سجّل " + formatMinutes(minutes.element) + (name == null || name.isEmpty() ? "" : " — " + name));
    }

    /** The session sheet's save: 1 to 180 minutes for the chosen subject, today or yesterday. */
    public static void saveSession(TextView button, StudyHoursActivity activity, Ref.IntRef subject, Ref.IntRef minutes, Ref.BooleanRef yesterday, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        List<StudyLogSubject> subjects = activity.log != null && activity.log.getSubjects() != null
                ? activity.log.getSubjects() : Collections.emptyList();
        if (subject.element < 0 || subject.element >= subjects.size()) {
            Snackbar.makeText(activity, "اختر مادة", Toast.LENGTH_SHORT).show();
            return;
        }
        if (minutes.element < 1 || minutes.element > 180) {
            Snackbar.makeText(activity, "الجلسة من دقيقة إلى ٣ ساعات", Toast.LENGTH_SHORT).show();
            return;
        }
        button.setEnabled(false);
        activity.saveSession(subjects.get(subject.element).getSubjectId(), minutes.element, yesterday.element);
        dialog.dismiss();
    }

    private void saveSession(int subjectId, int minutes, boolean yesterday) {
        ApiClient.getApiService().saveStudyHours("save_study_hours", getStudentId(this), subjectId, minutes,
                "self", yesterday ? "yesterday" : "today").enqueue(new StudyHoursSaveCallback(this, subjectId, ok -> Unit.INSTANCE));
    }

    /** The per-subject rows; each row's view carries its SessionRow, which the swipe reads. */
    private final class SubjectRowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<SessionRow> rows;
        private final List<String> labels;

        SubjectRowsAdapter(List<SessionRow> rows, List<String> labels) {
            this.rows = rows;
            this.labels = labels;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(styled(new TextView(StudyHoursActivity.this), 14f)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(labels.get(position));
            holder.itemView.setTag(rows.get(position));
        }
    }

    private TextView text(LinearLayout parent, String value, float size) {
        TextView view = styled(new TextView(this), size);
        view.setText(value);
        parent.addView(view);
        return view;
    }

    private TextView styled(TextView view, float size) {
        view.setTextSize(size);
        view.setGravity(Gravity.START);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(0, dp(6), 0, dp(6));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
