/*
 * Runs the teacher's lesson-end alarm screen. onCreate builds the look, starts the ring, sound and
 * vibration, and asks for the lesson. bindInfo then fills the card and starts the per-second
 * overrun timer. endLesson and extendLesson each set busy before their request, and only clearBusy
 * lowers it again. showSummary swaps the alarm pane for the summary and stops the timer. The ring
 * stops by itself after three minutes, and onDestroy tears down the handler, the pulse animators
 * and the player. The static accessors expose the private fields to classes outside this one.
 */
package com.welvilin.resalaty;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LessonAlarmCallback2;
import unnamed.LessonAlarmClickListener;
import unnamed.LessonAlarmResponse;
import unnamed.LessonAlarmScheduler;
import unnamed.LessonInfo;

/**
 * The teacher's lesson-end alarm: it rings when a lesson's time is up (LessonAlarmScheduler sets
 * it for the schedule_id extra), shows the lesson from lesson_alarm_info (LessonAlarmCallback),
 * and the swipe track ends the lesson (lesson_end, LessonEndCallback, then a summary) or opens the
 * extend sheet, whose reason goes to lesson_extend (LessonExtendCallback reschedules the alarm).
 * Back is handled by LessonAlarmBackCallback.
 */
public final class LessonAlarmActivity extends BaseActivity {
    /**
     * The intent key for the lesson. onCreate falls back to 0 when it is missing, while
     * onNewIntent falls back to the current id.
     */
    public static final String EXTRA_SCHEDULE_ID = "schedule_id";
    /** Read by the click listeners only to initialise this class. */
    public static final int defaultValue = 0;
    /** The reasons offered in the extend sheet; "other" takes the typed text instead. */
    private static final String[] REASONS = {"استكمال الشرح", "حلّ أسئلة الطلاب", "إنهاء اختبار قصير"};

    /**
     * Carries both tick and ringLimit on the main thread. onDestroy clears every callback on it,
     * so neither runs after the screen is gone.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());
    /**
     * Built on the first getDensity call by LessonAlarmCallback2 kind 0. Its value is read as a
     * Number.
     */
    private final Lazy densityDelegate = LazyKt.lazy(new LessonAlarmCallback2(this, 0));
    /**
     * Null whenever nothing is ringing; onNewIntent relies on that to decide whether to ring
     * again.
     */
    private MediaPlayer player;
    private int scheduleId;
    /**
     * Set before each end or extend request so a second tap cannot send twice. Only clearBusy
     * resets it.
     */
    private boolean busy;
    private LessonAlarmResponse info;
    private View sheet;
    /**
     * The lesson's end in epoch millis, or 0 when the date or time could not be parsed.
     */
    private long endAt;
    /** The ring pulses, cancelled when the screen is destroyed. */
    private final ObjectAnimator[] pulses = new ObjectAnimator[3];

    /** Stops the ringing after three minutes; the screen stays until the teacher acts. */
    private final Runnable ringLimit = this::stopAlarm;
    /** The time past the lesson's end, refreshed every second. */
    private final Runnable tick = new Runnable() {
        // Keeps rescheduling itself even while endAt is 0. Only bindInfo, showSummary and
        // onDestroy remove it.
        @Override
        public void run() {
            // With no known end, the timer text is left as it is.
            if (endAt > 0) {
                // Counts seconds past the end, clamped at zero before it. For example, an end at
                // 10:00:00 and a clock at 10:03:25 give 205 seconds, shown as "+03:25". Past 99
                // minutes the minutes take three digits.
                long over = Math.max(0L, System.currentTimeMillis() - endAt) / 1000L;
                ((TextView) findViewById(R.id.laTimer)).setText(String.format(Locale.ENGLISH, "+%02d:%02d", over / 60, over % 60));
            }
            // One tick per second, so the timer keeps counting while the teacher decides.
            ui.postDelayed(this, 1000L);
        }
    };

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the context with the app's locale before any resource is resolved.
        super.attachBaseContext(ActivityLocaleHelper.wrap(context));
    }

    /**
     * The only way busy goes back to false, which allows another end or extend.
     */
    public static void clearBusy(LessonAlarmActivity activity) {
        activity.busy = false;
    }

    public static int getScheduleId(LessonAlarmActivity activity) {
        return activity.scheduleId;
    }

    public static void setInfo(LessonAlarmActivity activity, LessonAlarmResponse info) {
        activity.info = info;
    }

    public static LessonAlarmResponse getInfo(LessonAlarmActivity activity) {
        return activity.info;
    }

    public static View getSheet(LessonAlarmActivity activity) {
        return activity.sheet;
    }

    /** "yyyy-MM-dd" and "HH:mm" (or "HH:mm:ss") as epoch millis, or null when either is missing or bad. */
    public static Long parseDateTime(String date, String time) {
        // Empty strings count as missing, just as null does.
        if (date == null || time == null || date.isEmpty() || time.isEmpty()) {
            return null;
        }
        // Picks the pattern by length. "14:30" takes HH:mm, and "14:30:00" takes the pattern with
        // seconds. SimpleDateFormat reads the time in the device's default time zone.
        String pattern = time.length() > 5 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        try {
            // The formatter is lenient by default, so an out-of-range field rolls over instead of
            // failing.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date + " " + time).getTime();
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Keeps the alarm column and the summary column clear of the system bars. */
    public static void applyInsets(View alarmCol, LessonAlarmActivity activity, View sumCol, View root, WindowInsetsCompat insets) {
        // Only the top and bottom bars are added. For example, at density 2 the base padding is 32
        // px, and a 48 px status bar makes the top 80 px.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        int pad = Math.round(16 * activity.getDensity());
        // Both columns get the same padding, so whichever one is shown clears the bars.
        alarmCol.setPadding(pad, pad + bars.top, pad, pad + bars.bottom);
        sumCol.setPadding(pad, pad + bars.top, pad, pad + bars.bottom);
    }

    /**
     * dismissSheet is the reverse; it also resets the swipe track.
     */
    public static void showExtendSheet(LessonAlarmActivity activity) {
        activity.findViewById(R.id.laScrim).setVisibility(View.VISIBLE);
        activity.sheet.setVisibility(View.VISIBLE);
    }

    public final float getDensity() {
        return ((Number) densityDelegate.getValue()).floatValue();
    }

    /**
     * Converts the radius from dp to pixels, so 15 dp at density 3 gives a 45 px corner.
     */
    private GradientDrawable rounded(float radiusDp, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusDp * getDensity());
        d.setColor(color);
        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityLocaleHelper.applyBeforeCreate(this);
        super.onCreate(savedInstanceState);
        // API 27 and later use the activity methods; older versions need the window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            // FLAG_SHOW_WHEN_LOCKED | FLAG_TURN_SCREEN_ON
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // FLAG_KEEP_SCREEN_ON while the alarm is up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Draws behind the system bars; the insets listener below pads the content back in.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_lesson_alarm);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        View root = findViewById(R.id.laRoot);
        root.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{getColor(R.color.la_bg_top), getColor(R.color.la_bg_mid), getColor(R.color.la_bg_end)}));
        findViewById(R.id.laPill).setBackground(rounded(15f, getColor(R.color.la_glass)));
        GradientDrawable core = new GradientDrawable();
        core.setShape(GradientDrawable.OVAL);
        core.setColor(getColor(R.color.la_gold));
        // The gold glow is an 8 dp stroke around the core.
        core.setStroke((int) (8 * getDensity()), getColor(R.color.la_gold_glow));
        findViewById(R.id.laCore).setBackground(core);
        int[] rings = {R.id.laRing1, R.id.laRing2, R.id.laRing3};
        for (int i = 0; i < rings.length; i++) {
            View ring = findViewById(rings[i]);
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setStroke((int) (2 * getDensity()), getColor(R.color.la_gold));
            ring.setBackground(d);
            // Each ring grows from 0.62 to 1.12 of its size while fading from opaque to clear.
            ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(ring,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.62f, 1.12f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.62f, 1.12f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
            pulse.setDuration(1600);
            // Starts the rings 0, 530 and 1060 ms apart, about a third of the 1600 ms cycle. The
            // three stay staggered as a continuous ripple.
            pulse.setStartDelay(i * 530L);
            // A count of -1 repeats forever. That is why each animator is kept in pulses, so
            // onDestroy can cancel it.
            pulse.setRepeatCount(-1);
            // Stored so onDestroy can cancel the endlessly repeating animator.
            pulses[i] = pulse;
            pulse.start();
        }
        sheet = findViewById(R.id.laSheet);
        sheet.setBackground(rounded(22f, getColor(R.color.la_sheet_bg)));
        RadioGroup options = findViewById(R.id.laOptions);
        for (String reason : REASONS) {
            RadioButton button = new RadioButton(this);
            // Each button gets a generated id so that getCheckedRadioButtonId and findViewById can
            // find it in extendLesson.
            button.setId(View.generateViewId());
            button.setText(reason);
            button.setTextColor(getColor(R.color.la_sheet_ink));
            options.addView(button);
        }
        // The kinds 0 to 3 tell one shared listener class which of the four views it serves.
        findViewById(R.id.laScrim).setOnClickListener(new LessonAlarmClickListener(this, 0));
        findViewById(R.id.laExtendBtn).setOnClickListener(new LessonAlarmClickListener(this, 1));
        findViewById(R.id.laEndNow).setOnClickListener(new LessonAlarmClickListener(this, 2));
        findViewById(R.id.laSumDone).setOnClickListener(new LessonAlarmClickListener(this, 3));

        LessonSwipeTrack track = findViewById(R.id.laTrack);
        track.setEndLabel("إنهاء الحصة");
        track.setLeftLabel("‹ تمديد");
        // The end swipe and the extend swipe use the same callback class, told apart by the kinds
        // 1 and 2.
        track.setOnEnd(new LessonAlarmCallback2(this, 1));
        track.setOnExtend(new LessonAlarmCallback2(this, 2));

        View alarmCol = findViewById(R.id.laAlarmCol);
        View sumCol = findViewById(R.id.laSumCol);
        // Returns the insets unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            applyInsets(alarmCol, this, sumCol, v, insets);
            return insets;
        });
        // Registered with this activity as its lifecycle owner, so it is removed when the screen
        // is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new LessonAlarmBackCallback(this));

        // Read before startAlarm, because the notification posted there needs the id.
        scheduleId = getIntent().getIntExtra(EXTRA_SCHEDULE_ID, 0);
        // Ringing starts before the lesson info arrives, so a slow network does not delay the
        // alarm.
        startAlarm();
        loadInfo();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent without the extra keeps the current lesson.
        int next = intent.getIntExtra(EXTRA_SCHEDULE_ID, scheduleId);
        if (next != scheduleId) {
            scheduleId = next;
            loadInfo();
        }
        // Rings again only when silent and the summary is not shown. A lesson already ended stays
        // quiet.
        if (player == null && findViewById(R.id.laSummary).getVisibility() != View.VISIBLE) {
            startAlarm();
        }
    }

    @Override
    public void onDestroy() {
        ui.removeCallbacksAndMessages(null);
        for (ObjectAnimator pulse : pulses) {
            if (pulse != null) {
                pulse.cancel();
            }
        }
        // Releases the player and stops the repeating vibration, which would otherwise outlive the
        // screen.
        stopAlarm();
        super.onDestroy();
    }

    private SharedPreferences session() {
        return getSharedPreferences("AppSession", MODE_PRIVATE);
    }

    /** Loads the lesson of scheduleId; LessonAlarmCallback binds it or closes an ended lesson. */
    private void loadInfo() {
        findViewById(R.id.laLoading).setVisibility(View.VISIBLE);
        // The role is fixed to teacher here, whatever the session stores.
        ApiClient.getApiService().lessonAlarmInfo("lesson_alarm_info", session().getInt("USER_ID", 0), "teacher", scheduleId)
                .enqueue(new LessonAlarmCallback(this));
    }

    /** Shows the lesson: subject, times, its group and room, and attendance when known. */
    public final void bindInfo(LessonAlarmResponse response) {
        LessonInfo lesson = response.getLesson();
        ((TextView) findViewById(R.id.laSubject)).setText(lesson.getSubjectName());
        // The effective end wins over the scheduled one when the server sends it, for example for
        // an extended lesson.
        String end = lesson.getEndEffective() != null ? lesson.getEndEffective() : lesson.getEndTime();
        ((TextView) findViewById(R.id.laTime)).setText(lesson.getStartTime() + " – " + end);
        Long at = parseDateTime(lesson.getDate(), end);
        endAt = at != null ? at : 0L;
        // Removing before posting keeps a rebind from starting a second tick loop that would
        // double the update rate.
        ui.removeCallbacks(tick);
        ui.post(tick);
        LinearLayout tags = findViewById(R.id.laTags);
        // Cleared first so that rebinding does not duplicate the chips.
        tags.removeAllViews();
        boolean female = "female".equals(lesson.getGender());
        addTag(tags, lesson.getGroupName(), R.color.la_chip_group_bg, R.color.la_chip_group_fg);
        // A missing gender adds no chip. Any value other than "female" gets the male label and
        // colours.
        addTag(tags, lesson.getGender() == null ? null : (female ? "طالبات" : "طلاب"),
                female ? R.color.la_chip_female_bg : R.color.la_chip_male_bg,
                female ? R.color.la_chip_female_fg : R.color.la_chip_male_fg);
        addTag(tags, lesson.getRoomName(), R.color.la_chip_group_bg, R.color.la_chip_group_fg);
        TextView att = findViewById(R.id.laAtt);
        // present is -1 when the server sent no count.
        att.setVisibility(lesson.getPresent() < 0 ? View.GONE : View.VISIBLE);
        // The text is set even when the line is hidden.
        att.setText("الحضور " + lesson.getPresent() + " / " + lesson.getEnrolled());
        att.setBackground(rounded(12f, getColor(R.color.la_att_bg)));
        att.setTextColor(getColor(R.color.la_att_fg));
        // Locks the extend swipe when the lesson already carries an extend reason.
        LessonSwipeTrack track = findViewById(R.id.laTrack);
        // An already extended lesson cannot be extended again.
        track.setExtendLocked(lesson.getExtendReason() != null && !lesson.getExtendReason().isEmpty());
    }

    private void addTag(LinearLayout tags, String text, int bg, int fg) {
        // Empty or null fields add no chip.
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextColor(getColor(fg));
        chip.setBackground(rounded(10f, getColor(bg)));
        // Horizontal padding is 8 dp, with half of that for the vertical padding and the end
        // margin. At density 2 that is 16 px and 8 px.
        int pad = Math.round(8 * getDensity());
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(pad / 2);
        tags.addView(chip, lp);
    }

    public final void dismissSheet() {
        findViewById(R.id.laScrim).setVisibility(View.GONE);
        sheet.setVisibility(View.GONE);
        ((LessonSwipeTrack) findViewById(R.id.laTrack)).reset();
    }

    /** Sends lesson_end; LessonEndCallback cancels the alarms and shows the summary. */
    public final void endLesson() {
        if (busy) {
            return;
        }
        busy = true;
        // Silences the ring before the request, so it stops even if the reply is slow.
        stopAlarm();
        findViewById(R.id.laLoading).setVisibility(View.VISIBLE);
        ApiClient.getApiService().lessonEnd("lesson_end", session().getInt("USER_ID", 0), "teacher", scheduleId)
                .enqueue(new LessonEndCallback(this));
    }

    /** Sends lesson_extend with the chosen (or typed) reason; a reason is required. */
    public final void extendLesson() {
        if (busy) {
            return;
        }
        // Typed text takes priority over a checked reason.
        String reason = ((EditText) findViewById(R.id.laOther)).getText().toString().trim();
        if (reason.isEmpty()) {
            RadioGroup options = findViewById(R.id.laOptions);
            RadioButton checked = options.findViewById(options.getCheckedRadioButtonId());
            reason = checked != null ? checked.getText().toString() : "";
        }
        // busy is still false here, so the teacher can pick a reason and try again.
        if (reason.isEmpty()) {
            Snackbar.makeText(this, "اختر سبب التمديد", Toast.LENGTH_SHORT).show();
            return;
        }
        busy = true;
        stopAlarm();
        ApiClient.getApiService().lessonExtend("lesson_extend", session().getInt("USER_ID", 0), "teacher", scheduleId, reason)
                .enqueue(new LessonExtendCallback(this));
    }

    /** The ended lesson's summary in place of the alarm; Done closes the screen. */
    public final void showSummary(LessonAlarmResponse response) {
        LessonInfo lesson = response.getLesson();
        // Stops the timer so the overrun stays fixed on the summary.
        ui.removeCallbacks(tick);
        findViewById(R.id.laAlarmPane).setVisibility(View.GONE);
        findViewById(R.id.laSummary).setVisibility(View.VISIBLE);
        findViewById(R.id.laSummary).setBackgroundColor(getColor(R.color.la_sum_bg));
        String text = lesson.getSubjectName() + "\n" + lesson.getStartTime() + " – "
                + (lesson.getEndEffective() != null ? lesson.getEndEffective() : lesson.getEndTime());
        // Attendance is added only when the server sent a count.
        if (lesson.getPresent() >= 0) {
            text += "\nالحضور " + lesson.getPresent() + " / " + lesson.getEnrolled();
        }
        ((TextView) findViewById(R.id.laSumLabel)).setText(text);
    }

    private void startAlarm() {
        AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // Tries the system alarm tone first and falls back to the bundled ring.
        Uri[] candidates = {RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ring_incoming)};
        for (Uri uri : candidates) {
            MediaPlayer p = new MediaPlayer();
            try {
                p.setAudioAttributes(attrs);
                p.setDataSource(this, uri);
                p.setLooping(true);
                // prepare runs synchronously; a failure on either source drops to the next one.
                p.prepare();
                p.start();
                player = p;
                break;
            } catch (Exception e) {
                // Each failed player is released. If both sources fail, player stays null and only
                // the vibration runs.
                p.release();
            }
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Waits 0 ms, vibrates 700 ms, pauses 800 ms, and repeats from index 0 until cancel.
            vibrator.vibrate(new long[]{0L, 700L, 800L}, 0);
        }
        LessonAlarmScheduler.showNotification(this, scheduleId, null);
        ui.removeCallbacks(ringLimit);
        // The limit is 180000 ms, three minutes, counted again from each start.
        ui.postDelayed(ringLimit, 180_000L);
    }

    /** Silences the ringing and the vibration; the screen stays. */
    public final void stopAlarm() {
        // Drops the pending limit so it does not fire again after a manual stop.
        ui.removeCallbacks(ringLimit);
        if (player != null) {
            try {
                // stop can throw in some player states; release still follows.
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            // Null marks the alarm as silent for onNewIntent.
            player = null;
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
