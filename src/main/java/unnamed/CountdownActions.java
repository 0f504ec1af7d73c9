package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welvilin.resalaty.DialogKit;
import com.welvilin.resalaty.FullscreenCountdownActivity;
import com.welvilin.resalaty.UiDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The full-screen countdown's lazy values and dock actions, picked by kind:
 * 0 the stopwatch accent (the theme's primary colour), 1 whether the signed-in user is a student,
 * 2 pause/resume, 3 the background-noise picker, 4 minimize (closes the screen; the session
 * keeps running in the service).
 */
public final class CountdownActions implements Function0<Object> {
    public final FullscreenCountdownActivity activity;
    public final int kind;

    public CountdownActions(FullscreenCountdownActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return UiDialogs.getPrimaryColor(activity);
            case 1:
                return "student".equals(activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                        .getString("USER_ROLE", "student"));
            case 2:
                FullscreenCountdownActivity.togglePause(activity);
                return Unit.INSTANCE;
            case 3:
                pickNoise();
                return Unit.INSTANCE;
            default:
                activity.finish();
                return Unit.INSTANCE;
        }
    }

    /**
     * The noise sheet; the chosen key goes to the shared state, the focus preferences and the timer
     * service.
     */
    private void pickNoise() {
        DialogKit.showNoisePicker(activity, true, PomodoroState.getNoiseKey(), "", key -> {
            PomodoroState.setNoiseKey((String) key);
            FocusPreferencesKt.setNoise(activity, (String) key);
            activity.startService(new Intent().setClassName(activity, "com.welvilin.resalaty.PomodoroService")
                    .setAction("com.welvilin.resalaty.pomodoro.SET_NOISE").putExtra("noiseKey", (String) key));
            activity.updateNoise();
            return Unit.INSTANCE;
        });
    }
}
