package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.welvilin.resalaty.FullscreenCountdownActivity;
import com.welvilin.resalaty.UiDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
     * Lists the noise catalog; the chosen key goes to the shared state, the focus preferences and
     * the timer service (guess: a plain list dialog, the app's own noise sheet is not in the build).
     */
    private void pickNoise() {
        Map<String, String> catalog = FocusSettings.getNoiseCatalog();
        List<String> keys = new ArrayList<>(catalog.keySet());
        String[] labels = new String[keys.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = catalog.get(keys.get(i));
        int checked = Math.max(0, keys.indexOf(PomodoroState.getNoiseKey()));
        new AlertDialog.Builder(activity)
                .setTitle("الضوضاء")
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    String key = keys.get(which);
                    PomodoroState.setNoiseKey(key);
                    FocusPreferencesKt.setNoise(activity, key);
                    activity.startService(new Intent().setClassName(activity, "com.welvilin.resalaty.PomodoroService")
                            .setAction("com.welvilin.resalaty.pomodoro.SET_NOISE").putExtra("noiseKey", key));
                    activity.updateNoise();
                    dialog.dismiss();
                })
                .show();
    }
}
