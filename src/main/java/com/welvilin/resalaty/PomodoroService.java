package com.welvilin.resalaty;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BackgroundMusicPlayer;
import unnamed.FocusPreferencesKt;
import unnamed.GenericResponse;
import unnamed.PomodoroState;
import unnamed.PomodoroTimer;

/**
 * The focus (Pomodoro) timer service. It runs the phase in PomodoroState with a PomodoroTimer,
 * keeps an ongoing notification with the time left, plays the chosen background noise during
 * focus, records each whole focus minute as study time (save_study_hours), and vibrates once per
 * phase when vibrate_reminder_sec (FocusPrefs) is set. At a phase's end it follows the focus
 * settings: breaks off, automatic focus and break starts, and the end tones. Intents: ...pomodoro.START, PAUSE, RESUME,
 * STOP and SET_NOISE (extra noiseKey; the old com.example.focusapp prefix is also accepted).
 */
public final class PomodoroService extends Service {
    public static final Companion Companion = new Companion();
    private static final String PREFIX = "com.welvilin.resalaty.pomodoro.";
    private static final String CHANNEL = "pomodoro_timer";
    private static final int NOTIFICATION_ID = 7301;

    private PomodoroTimer timer;
    /** Whole minutes of the current focus phase already recorded. */
    private int focusSavedMin;
    private int reminderSec;
    private boolean vibratedThisPhase;

    /** Holds no state; the callers name it before calling into the service. */
    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null && intent.getAction() != null ? intent.getAction() : PREFIX + "START";
        String name = action.substring(action.lastIndexOf('.') + 1);
        switch (name) {
            case "PAUSE":
                cancelTimer();
                PomodoroState.setRunning(false);
                BackgroundMusicPlayer.stop();
                updateNotification();
                break;
            case "RESUME":
                PomodoroState.setRunning(true);
                startTimer(PomodoroState.getRemainingMs() > 0 ? PomodoroState.getRemainingMs() : PomodoroState.getPhaseDurationMs());
                break;
            case "STOP":
                stopTimer();
                break;
            case "SET_NOISE":
                String key = intent.getStringExtra("noiseKey");
                if (key != null) PomodoroState.setNoiseKey(key);
                playNoise();
                break;
            default:
                PomodoroState.setActive(true);
                PomodoroState.setCompleted(false);
                PomodoroState.setRunning(true);
                PomodoroState.setIsFocus(true);
                PomodoroState.setCycle(0);
                PomodoroState.setElapsedMs(0L);
                startPhase();
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        BackgroundMusicPlayer.stop();
        super.onDestroy();
    }

    public static int getFocusSavedMin(PomodoroService service) {
        return service.focusSavedMin;
    }

    public static void setFocusSavedMin(PomodoroService service, int minutes) {
        service.focusSavedMin = minutes;
    }

    public static int getReminderSec(PomodoroService service) {
        return service.reminderSec;
    }

    public static boolean getVibratedThisPhase(PomodoroService service) {
        return service.vibratedThisPhase;
    }

    public static void markVibrated(PomodoroService service) {
        service.vibratedThisPhase = true;
    }

    /**
     * A focus phase ran out: its last minute is recorded (the ticks record whole minutes up to the
     * tick before the end), the cycle counts and the focus end sound plays. With breaks off
     * (disable_breaks) the next focus phase follows when auto_focus is on, else the session is
     * done; otherwise the break (short or long) starts, at once when auto_break is on.
     */
    public final void onFocusPhaseEnded() {
        recordStudyMinutes(PomodoroState.getFocusMin() - focusSavedMin);
        focusSavedMin = PomodoroState.getFocusMin();
        PomodoroState.setCycle(PomodoroState.getCycle() + 1);
        vibrate();
        playEndSound(FocusPreferencesKt.getFocusEndSound(this));
        SharedPreferences prefs = getSharedPreferences("FocusPrefs", MODE_PRIVATE);
        if (prefs.getBoolean("disable_breaks", false)) {
            if (FocusPreferencesKt.isAutoFocus(this)) {
                startPhase();
            } else {
                PomodoroState.setCompleted(true);
                stopTimer();
            }
            return;
        }
        PomodoroState.setIsFocus(false);
        beginPhase(prefs.getBoolean("auto_break", true));
    }

    /** A break ran out: the break end sound plays and the next focus phase starts when auto_focus is on. */
    public final void startNextFocusPhase() {
        PomodoroState.setIsFocus(true);
        vibrate();
        playEndSound(FocusPreferencesKt.getBreakEndSound(this));
        beginPhase(FocusPreferencesKt.isAutoFocus(this));
    }

    /** The next phase runs at once, or waits paused at its full length until RESUME. */
    private void beginPhase(boolean run) {
        if (run) {
            startPhase();
            return;
        }
        cancelTimer();
        focusSavedMin = 0;
        vibratedThisPhase = false;
        PomodoroState.setRunning(false);
        PomodoroState.setRemainingMs(PomodoroState.getPhaseDurationMs());
        BackgroundMusicPlayer.stop();
        updateNotification();
    }

    /** The tone picked in the focus settings (a ringtone URI); none when empty. */
    private void playEndSound(String uri) {
        if (uri == null || uri.isEmpty()) return;
        Ringtone tone = RingtoneManager.getRingtone(this, Uri.parse(uri));
        if (tone != null) tone.play();
    }

    /** Sends minutes of focus on the session's subject as study time; nothing without a subject. */
    public final void recordStudyMinutes(int minutes) {
        SharedPreferences sp = getSharedPreferences("AppSession", MODE_PRIVATE);
        int subjectId = PomodoroState.getSubjectId();
        if (minutes <= 0 || subjectId <= 0 || !"student".equals(sp.getString("USER_ROLE", "student"))) return;
        ApiClient.getApiService().saveStudyHours("save_study_hours", sp.getInt("USER_ID", 0), subjectId, minutes, "timer", "today")
                .enqueue(new Callback<GenericResponse>() {
                    @Override
                    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<GenericResponse> call, Throwable t) {
                    }
                });
    }

    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        vibrator.vibrate(VibrationEffect.createOneShot(400L, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    /** The ongoing notification: phase and time left; a tap opens the full-screen countdown. */
    public final void updateNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "مؤقت التركيز", NotificationManager.IMPORTANCE_LOW));
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, FullscreenCountdownActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String phase = PomodoroState.isFocus() ? "جلسة تركيز" : "استراحة";
        nm.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_fx_timer)
                .setContentTitle(PomodoroState.isRunning() ? phase : phase + " (متوقفة)")
                .setContentText(FullscreenCountdownActivity.formatTime(PomodoroState.isStopwatch() ? PomodoroState.getElapsedMs() : PomodoroState.getRemainingMs()))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(open)
                .build());
    }

    private void startPhase() {
        focusSavedMin = 0;
        vibratedThisPhase = false;
        reminderSec = getSharedPreferences("FocusPrefs", MODE_PRIVATE).getInt("vibrate_reminder_sec", 0);
        long duration = PomodoroState.getPhaseDurationMs();
        PomodoroState.setRemainingMs(duration);
        startTimer(duration);
    }

    private void startTimer(long ms) {
        cancelTimer();
        timer = new PomodoroTimer(this, ms);
        timer.start();
        playNoise();
        updateNotification();
    }

    /** The chosen noise plays during a running focus phase only. */
    private void playNoise() {
        String key = PomodoroState.getNoiseKey();
        if (PomodoroState.isRunning() && PomodoroState.isFocus() && key != null && !"none".equals(key)) {
            BackgroundMusicPlayer.play(this, key, FocusPreferencesKt.getNoiseVolume(this));
        } else {
            BackgroundMusicPlayer.stop();
        }
    }

    private void cancelTimer() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    private void stopTimer() {
        cancelTimer();
        BackgroundMusicPlayer.stop();
        PomodoroState.setRunning(false);
        PomodoroState.setActive(false);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(NOTIFICATION_ID);
        stopSelf();
    }
}
