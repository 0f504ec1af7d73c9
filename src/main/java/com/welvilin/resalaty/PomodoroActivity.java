/*
 * Builds a single centred column in code: the subject, phase and time labels, then start, finish,
 * change-subject and settings buttons, then noise and strict-mode lines. The timer itself lives in
 * PomodoroService. The screen and the service share PomodoroState, which this screen reads on a
 * one-second tick while it is in the foreground. Commands reach the service as intents whose
 * action is a common prefix plus START, PAUSE, RESUME, STOP or SET_NOISE. A session must have a
 * subject and must copy the focus preferences into PomodoroState before START is sent. The subject
 * list is fetched with get_subjects only when the picker first needs it.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.FocusPreferencesKt;
import unnamed.FocusSettings;
import unnamed.PomodoroCallback;
import unnamed.PomodoroCallback2;
import unnamed.PomodoroClickListener;
import unnamed.PomodoroState;
import unnamed.SubjectData;

/**
 * The focus (Pomodoro) session screen: the subject being studied, the phase countdown kept by
 * PomodoroService (read from PomodoroState each second), start / pause / resume, finish, the
 * background noise and the strict-mode summary. The subjects come from get_subjects. Built in
 * code.
 */
public class PomodoroActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    /**
     * Every action name sent to PomodoroService is appended to this prefix, so "PAUSE" goes out as
     * com.welvilin.resalaty.pomodoro.PAUSE.
     */
    private static final String SERVICE_PREFIX = "com.welvilin.resalaty.pomodoro.";

    /** Holds no state; callers name it before calling into the activity. */
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Null means the subjects are not loaded yet, while an empty list means they loaded with none.
     * showSubjectPicker treats these two cases differently.
     */
    private List<SubjectData> subjects;
    private TextView subjectLabel;
    private TextView timeLabel;
    private TextView phaseLabel;
    private TextView noiseLabel;
    private TextView strictLabel;
    private Button startButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The tick runs on the main looper between onResume and onPause and posts itself again each
     * second. The labels therefore follow PomodoroState only while the screen is visible.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, 1000L);
        }
    };

    /**
     * The result is truncated toward zero: at density 2.625, 20 dp is 52.5 and becomes 52 px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dpToPx(20);
        root.setPadding(pad, pad, pad, pad);
        setContentView(root);
        setTitle("جلسة تركيز");

        subjectLabel = new TextView(this);
        subjectLabel.setTextSize(18f);
        // The clicks share one listener class, told apart by kind: 0 the start button, 1 the
        // subject label, 2 change subject, 3 finish and 4 settings.
        subjectLabel.setOnClickListener(new PomodoroClickListener(this, 1));
        root.addView(subjectLabel);
        phaseLabel = new TextView(this);
        root.addView(phaseLabel);
        timeLabel = new TextView(this);
        timeLabel.setTextSize(56f);
        root.addView(timeLabel);

        startButton = new Button(this);
        startButton.setOnClickListener(new PomodoroClickListener(this, 0));
        root.addView(startButton);
        Button finish = new Button(this);
        finish.setText("إنهاء الجلسة");
        finish.setOnClickListener(new PomodoroClickListener(this, 3));
        root.addView(finish);
        Button pick = new Button(this);
        pick.setText("تغيير المادة");
        pick.setOnClickListener(new PomodoroClickListener(this, 2));
        root.addView(pick);

        noiseLabel = new TextView(this);
        noiseLabel.setPadding(0, dpToPx(12), 0, 0);
        noiseLabel.setOnClickListener(v -> showNoisePicker());
        root.addView(noiseLabel);
        strictLabel = new TextView(this);
        strictLabel.setOnClickListener(v -> new SettingsDialogTask(this, 1).invoke());
        root.addView(strictLabel);
        Button settings = new Button(this);
        settings.setText("الإعدادات");
        settings.setOnClickListener(new PomodoroClickListener(this, 4));
        root.addView(settings);

        // Noise, mode and elapsed time are reset only when no session is running. Reopening the
        // screen mid-session keeps whatever values the service has in PomodoroState.
        if (!PomodoroState.isActive()) PomodoroState.setNoiseKey(FocusPreferencesKt.getNoise(this));
        // The study log's stopwatch (START_STOPWATCH) counts up from 00:00; with no session running, any other opening is the countdown.
        if (!PomodoroState.isActive()) PomodoroState.setMode(getIntent().getBooleanExtra("START_STOPWATCH", false) ? FocusSettings.MODE_STOPWATCH : FocusSettings.MODE_POMODORO);
        if (!PomodoroState.isActive()) PomodoroState.setElapsedMs(0L);
        // Drawing once here keeps the labels from being blank until onResume posts the first tick.
        updateStrictLabel();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStrictLabel();
        handler.post(tick);
    }

    @Override
    protected void onPause() {
        // Removing the tick ends the self-posting loop. Otherwise it would keep redrawing an
        // activity that is no longer in front.
        handler.removeCallbacks(tick);
        super.onPause();
    }

    private void sendToService(String action, String noiseKey) {
        // Only applyNoise passes a noise key. Every other command sends a bare action.
        Intent intent = new Intent(this, PomodoroService.class).setAction(SERVICE_PREFIX + action);
        if (noiseKey != null) intent.putExtra("noiseKey", noiseKey);
        startService(intent);
    }

    /** Redraws the subject, phase and countdown from PomodoroState. */
    private void refresh() {
        String name = PomodoroState.getSubjectName();
        subjectLabel.setText(name == null || name.isEmpty() ? "اختر المادة" : name);
        boolean active = PomodoroState.isActive();
        // A stopwatch shows elapsed time even before it is active. A running countdown shows what
        // PomodoroState has left. An idle screen shows the configured focus length, so 25 minutes
        // gives 1 500 000 ms.
        long ms = PomodoroState.isStopwatch() ? PomodoroState.getElapsedMs() : active ? PomodoroState.getRemainingMs() : FocusPreferencesKt.getFocusMin(this) * 60_000L;
        // Negative values clamp to 00:00. Minutes are not capped at 59, so 1 500 000 ms becomes
        // 1500 s and shows as 25:00, and 90 minutes shows as 90:00.
        long sec = Math.max(0L, ms / 1000L);
        timeLabel.setText(String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60));
        phaseLabel.setText(!active ? "جاهز"
                : (PomodoroState.isFocus() ? "تركيز" : "استراحة") + " • الجلسة " + (PomodoroState.getCycle() + 1));
        startButton.setText(!active ? "ابدأ" : PomodoroState.isRunning() ? "إيقاف مؤقت" : "استئناف");
        noiseLabel.setText("الصوت: " + FocusSettings.getNoiseLabel(PomodoroState.getNoiseKey()));
    }

    /** Start, pause or resume; a session needs a subject first, and strict mode can forbid pausing. */
    public void onStartClicked() {
        if (!PomodoroState.isActive()) {
            // A subject id of 0 or less means none has been chosen. The picker opens with
            // startAfter set, so choosing a subject starts the session straight away.
            if (PomodoroState.getSubjectId() <= 0) {
                showSubjectPicker(true);
                return;
            }
            startSession();
        } else if (PomodoroState.isRunning()) {
            // This reads the strict-pause preference live, not the blockPause copy made in
            // startSession.
            if (FocusPreferencesKt.isStrictPause(this)) {
                Toast.makeText(this, "الإيقاف المؤقت ممنوع في الوضع الجاد", Toast.LENGTH_SHORT).show();
                return;
            }
            sendToService("PAUSE", null);
        } else {
            sendToService("RESUME", null);
        }
        // The redraw is posted after the intent goes out, and the one-second tick catches up with
        // any change the service makes later.
        handler.post(this::refresh);
    }

    private void startSession() {
        // The current preferences are copied into PomodoroState just before START, so the session
        // begins with the lengths and strict flags in force at that moment.
        PomodoroState.setFocusMin(FocusPreferencesKt.getFocusMin(this));
        PomodoroState.setShortBreakMin(FocusPreferencesKt.getShortBreakMin(this));
        PomodoroState.setLongBreakMin(FocusPreferencesKt.getLongBreakMin(this));
        PomodoroState.setCyclesBeforeLong(FocusPreferencesKt.getCycles(this));
        PomodoroState.setBlockPause(FocusPreferencesKt.isStrictPause(this));
        PomodoroState.setBlockFinish(FocusPreferencesKt.isStrictFinish(this));
        sendToService("START", null);
    }

    /** Shows the subject list (loading it first if needed); startAfter starts the session on a pick. */
    public void showSubjectPicker(boolean startAfter) {
        // The first call loads the subjects and re-enters once they arrive. If the load leaves
        // subjects null, the callback stops there instead of loading again in a loop.
        if (subjects == null) {
            loadSubjects(() -> {
                if (subjects != null) showSubjectPicker(startAfter);
                return kotlin.Unit.INSTANCE;
            });
            return;
        }
        if (subjects.isEmpty()) {
            Toast.makeText(this, "لا توجد مواد", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[subjects.size()];
        for (int i = 0; i < names.length; i++) {
            String n = subjects.get(i).getSubjectName();
            names[i] = n != null ? n : "";
        }
        new AlertDialog.Builder(this)
                .setTitle("اختر المادة")
                .setItems(names, (d, which) -> {
                    SubjectData s = subjects.get(which);
                    PomodoroState.setSubjectId(s.getSubjectId());
                    // The name is taken from names rather than the subject, so a null name is
                    // stored as empty.
                    PomodoroState.setSubjectName(names[which]);
                    refresh();
                    // startAfter applies only when no session is active, so picking a subject
                    // during a session just changes its subject.
                    if (startAfter && !PomodoroState.isActive()) {
                        startSession();
                        handler.post(this::refresh);
                    }
                })
                .show();
    }

    /** Reloads the subjects from the backend, then shows the picker. */
    public static void openSubjectPicker(PomodoroActivity activity) {
        // Clearing the cached list forces a fresh get_subjects call before the picker shows.
        activity.subjects = null;
        activity.showSubjectPicker(false);
    }

    private void loadSubjects(kotlin.jvm.functions.Function0 then) {
        SharedPreferences session = getSharedPreferences("AppSession", MODE_PRIVATE);
        // With no stored session values, the request falls back to user 0 and the student role.
        ApiClient.getApiService().getSubjects("get_subjects", session.getInt("USER_ID", 0),
                session.getString("USER_ROLE", "student")).enqueue(new PomodoroCallback2(this, then));
    }

    public static void setSubjects(PomodoroActivity activity, List subjects) {
        // The list is copied, so later changes to the caller's list do not reach the picker.
        activity.subjects = new ArrayList<SubjectData>(subjects);
    }

    /** Asks before ending the session; strict mode can forbid finishing early. */
    public void showFinishDialog() {
        // With no session running there is nothing to end, so the button just closes the screen.
        if (!PomodoroState.isActive()) {
            finish();
            return;
        }
        // Strict finish blocks ending the session early, and no dialog is shown.
        if (FocusPreferencesKt.isStrictFinish(this)) {
            Toast.makeText(this, "الإنهاء المبكر ممنوع في الوضع الجاد", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("إنهاء الجلسة؟")
                .setPositiveButton("إنهاء", (d, w) -> {
                    sendToService("STOP", null);
                    handler.post(this::refresh);
                })
                .setNegativeButton("متابعة", null)
                .show();
    }

    private void showNoisePicker() {
        DialogKit.showNoisePicker(this, true, PomodoroState.getNoiseKey(), "", new PomodoroCallback(this, 1));
    }

    /** Stores the chosen noise and, during a session, switches the service's noise to it. */
    public static void applyNoise(PomodoroActivity activity, String key) {
        // The noise is saved even with no session running, so the next onCreate without an active
        // session starts with this noise.
        FocusPreferencesKt.setNoise(activity, key);
        PomodoroState.setNoiseKey(key);
        // Only an active session is told to switch its noise.
        if (PomodoroState.isActive()) activity.sendToService("SET_NOISE", key);
        activity.refresh();
    }

    /** Lists the strict-mode rules in force. */
    public void updateStrictLabel() {
        // With the pause and finish rules on and the leave warning off, the label reads "الوضع
        // الجاد: بلا إيقاف مؤقت، بلا إنهاء مبكر".
        List<String> rules = new ArrayList<>();
        if (FocusPreferencesKt.isStrictPause(this)) rules.add("بلا إيقاف مؤقت");
        if (FocusPreferencesKt.isStrictFinish(this)) rules.add("بلا إنهاء مبكر");
        if (FocusPreferencesKt.isStrictWarnLeave(this)) rules.add("تحذير عند المغادرة");
        strictLabel.setText(rules.isEmpty() ? "الوضع الجاد: متوقف" : "الوضع الجاد: " + String.join("، ", rules));
        strictLabel.setVisibility(View.VISIBLE);
    }
}
