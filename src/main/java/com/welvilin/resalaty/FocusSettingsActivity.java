/*
 * Builds a column of steppers, switches and tappable rows in onCreate, each wired to objects that
 * read and save one FocusPrefs value. After a change, the matching update method rewrites its
 * row's text, so each label always reads back from the stored preferences rather than from the
 * widget. Two MediaPlayers, one for ambient noise and one for end sounds, are each held in a
 * single field and released through stopNoisePreview and stopPreview on pause and destroy. The
 * guard switch shows on only when its preference is set and usage access is granted, and onResume
 * re-checks this after a trip to the system settings.
 */
package com.welvilin.resalaty;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import unnamed.BackgroundMusicPlayer;
import kotlin.jvm.functions.Function1;
import unnamed.FocusPreferencesKt;
import unnamed.FocusSettingsAction;
import unnamed.FocusSettingsHandler;
import unnamed.FocusSettings;
import unnamed.FocusSettingsSwitchListener;
import unnamed.NoiseVolumeListener;
import unnamed.PomodoroState;
import unnamed.SeekStepClickListener;

/**
 * Focus-mode (Pomodoro) settings screen: durations, auto-start, ambient noise and its volume,
 * end-of-session sounds, the vibration reminder and the app guard. Everything is kept in the
 * "FocusPrefs" preferences that FocusPreferencesKt and PomodoroService read. Opened from
 * PomodoroActivity; built in code (there is no layout for it).
 */
public class FocusSettingsActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public static final int STABILITY = 0;

    /**
     * Preference key read by refreshGuardState and written by onGuardSwitchChanged, so both stay
     * in step.
     */
    private static final String GUARD_KEY = "guard_enabled";

    /**
     * At most one noise preview and one end-sound preview play at a time; starting one stops the
     * previous one held here.
     */
    private MediaPlayer noisePreviewPlayer;
    private MediaPlayer previewPlayer;
    private TextView noiseLabel;
    private TextView focusSoundLabel;
    private TextView breakSoundLabel;
    private TextView vibrateLabel;
    private SwitchCompat guardSwitch;
    private SeekBar volumeBar;

    /**
     * Exposes the current noise preview player, which is null whenever no noise preview is
     * playing.
     */
    public static MediaPlayer getNoisePreviewPlayer(FocusSettingsActivity activity) {
        return activity.noisePreviewPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        scroll.addView(root);
        setContentView(scroll);
        setTitle("إعدادات التركيز");

        // Values walk from step to max by step, so focus offers 5, 10, … 180 (36 values), while
        // short break offers 1 to 60 one at a time.
        addStepper(root, "مدة التركيز (دقيقة)", new FocusSettingsAction(this, 3), 5, 180, new FocusSettingsHandler(this, 0), null);
        addStepper(root, "الاستراحة القصيرة (دقيقة)", new FocusSettingsAction(this, 4), 1, 60,
                new FocusSettingsHandler(this, 1), new FocusSettingsHandler(this, 2));
        addStepper(root, "الاستراحة الطويلة (دقيقة)", new FocusSettingsAction(this, 5), 5, 120,
                new FocusSettingsHandler(this, 3), new FocusSettingsHandler(this, 4));
        // No check here, so any session count from 1 to 12 is accepted.
        addStepper(root, "جلسات قبل الاستراحة الطويلة", new FocusSettingsAction(this, 6), 1, 12, new FocusSettingsHandler(this, 5), null);

        addSwitch(root, "بدء التركيز تلقائياً", FocusPreferencesKt.isAutoFocus(this), new FocusSettingsHandler(this, 7));
        addSwitch(root, "بدء الاستراحة تلقائياً",
                getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean("auto_break", true), new FocusSettingsHandler(this, 8));
        addSwitch(root, "إيقاف الاستراحات",
                getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean("disable_breaks", false), new FocusSettingsHandler(this, 9));

        // Rows are created empty; their text comes from the update calls below.
        noiseLabel = addRow(root, new NoisePickClick());
        volumeBar = new SeekBar(this);
        volumeBar.setMax(100);
        // The stored volume is a 0–1 float mapped onto 0–100, so 0.35 shows as 35 and rounding
        // keeps 0.999 at 100.
        volumeBar.setProgress(Math.round(FocusPreferencesKt.getNoiseVolume(this) * 100f));
        volumeBar.setOnSeekBarChangeListener(new NoiseVolumeListener(this));
        root.addView(volumeBar);

        focusSoundLabel = addRow(root, v -> showRingtonePicker(true));
        breakSoundLabel = addRow(root, v -> showRingtonePicker(false));
        vibrateLabel = addRow(root, v -> new SettingsDialogTask(this, 0).invoke());

        guardSwitch = new SwitchCompat(this);
        guardSwitch.setText("حجب التطبيقات أثناء التركيز");
        root.addView(guardSwitch);

        updateNoiseLabel();
        updateSoundLabels();
        updateVibrateLabel();
        // Runs before the listener is attached, so setting the initial state cannot trigger the
        // save-and-open-settings handling.
        refreshGuardState();
        guardSwitch.setOnCheckedChangeListener(new FocusSettingsSwitchListener(this, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the usage-access settings page.
        if (guardSwitch != null) {
            // If access is still missing the switch drops back to off while the saved preference
            // stays true, so granting access later turns it on here.
            refreshGuardState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any preview so sound does not keep playing while the screen is hidden.
        stopPreview();
        stopNoisePreview();
    }

    public int getPrimaryColor() {
        TypedValue value = new TypedValue();
        // Falls back to a fixed opaque colour when the theme does not define colorPrimary.
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            return value.data;
        }
        return 0xFF3F51B5;
    }

    // ---- noise ----

    public void updateNoiseLabel() {
        noiseLabel.setText("الضوضاء البيضاء: " + FocusSettings.getNoiseLabel(FocusPreferencesKt.getNoise(this)));
    }

    /** Saves the default noise and, during a session, tells the running PomodoroService. */
    private void setNoise(String key) {
        FocusPreferencesKt.setNoise(this, key);
        // Outside a session only the default is saved; during one the shared state and the service
        // both get the new key.
        if (PomodoroState.isActive()) {
            PomodoroState.setNoiseKey(key);
            startService(new Intent().setClassName(this, "com.welvilin.resalaty.PomodoroService")
                    .setAction("com.welvilin.resalaty.pomodoro.SET_NOISE").putExtra("noiseKey", key));
        }
        updateNoiseLabel();
    }

    /** Plays the chosen noise at the given volume, unless it is "none". */
    public void playNoisePreview(float volume) {
        stopNoisePreview();
        String key = FocusPreferencesKt.getNoise(this);
        if (FocusSettings.NOISE_NONE.equals(key)) {
            return;
        }
        // getIdentifier returns 0 when no resource matches, so a key such as "rain" is tried as
        // raw/rain and then raw/noise_rain; if neither exists nothing plays.
        int resId = getResources().getIdentifier(key, "raw", getPackageName());
        if (resId == 0) {
            resId = getResources().getIdentifier("noise_" + key, "raw", getPackageName());
        }
        if (resId == 0) {
            return;
        }
        // MediaPlayer.create returns null when the resource cannot be prepared, which is treated
        // as nothing to play.
        MediaPlayer player = MediaPlayer.create(this, resId);
        if (player == null) {
            return;
        }
        player.setVolume(volume, volume);
        // When a non-looping preview ends, the player is released and the field cleared.
        player.setOnCompletionListener(mp -> stopNoisePreview());
        player.start();
        noisePreviewPlayer = player;
    }

    public void stopNoisePreview() {
        MediaPlayer player = noisePreviewPlayer;
        // The field is cleared before releasing, so a second call, such as from the completion
        // listener, finds null and does not release twice.
        noisePreviewPlayer = null;
        if (player != null) {
            try {
                // stop can throw when the player is not in a stoppable state; release must still
                // run, so the error is swallowed.
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
        }
    }

    // ---- end sounds ----

    public void updateSoundLabels() {
        focusSoundLabel.setText("نغمة نهاية التركيز: " + soundTitle(FocusPreferencesKt.getFocusEndSound(this)));
        breakSoundLabel.setText("نغمة نهاية الاستراحة: " + soundTitle(FocusPreferencesKt.getBreakEndSound(this)));
    }

    private String soundTitle(String sound) {
        // An empty value means the system default, as stored by the picker's first entry.
        if (sound == null || sound.isEmpty()) {
            return "الافتراضية";
        }
        try {
            android.media.Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(sound));
            if (ringtone != null) {
                return ringtone.getTitle(this);
            }
        } catch (Exception ignored) {
        }
        // If the ringtone cannot be resolved, the raw stored URI string is shown instead.
        return sound;
    }

    /** Lists the device's notification and alarm sounds ("" = the default) for focus or break end. */
    public void showRingtonePicker(boolean forFocus) {
        String prefKey = forFocus ? "focus_end_sound" : "break_end_sound";
        // sounds and titles are parallel lists: index i in the dialog maps to sounds.get(i), with
        // index 0 the default "".
        ArrayList<String> sounds = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        sounds.add("");
        titles.add("الافتراضية");
        try {
            RingtoneManager manager = new RingtoneManager(this);
            // The type is a bitmask, so both notification and alarm sounds are listed.
            manager.setType(RingtoneManager.TYPE_NOTIFICATION | RingtoneManager.TYPE_ALARM);
            Cursor cursor = manager.getCursor();
            while (cursor != null && cursor.moveToNext()) {
                titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                sounds.add(manager.getRingtoneUri(cursor.getPosition()).toString());
            }
        } catch (Exception ignored) {
        }
        String current = getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getString(prefKey, "");
        // A stored sound not found in the list gives indexOf -1, which Math.max turns into 0, so
        // the default is shown as checked.
        new AlertDialog.Builder(this)
                .setTitle(forFocus ? "نغمة نهاية التركيز" : "نغمة نهاية الاستراحة")
                .setSingleChoiceItems(titles.toArray(new String[0]), Math.max(0, sounds.indexOf(current)), (dialog, which) -> new unnamed.NavigateAction(this, sounds, prefKey, 7).invoke(which))
                .setPositiveButton("تم", (dialog, which) -> stopPreview())
                .setOnDismissListener(dialog -> stopPreview())
                .show();
    }

    /** Saves and plays one end sound; "" plays the default notification sound. key is the setting it is for. */
    public void playPreview(String sound, String key) {
        // guess: the picked sound is saved here under key, as NavigateAction kind 7 (the picker's choice) passes it.
        getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putString(key, sound).apply();
        updateSoundLabels();
        stopPreview();
        // An empty choice previews the device's default notification sound; getDefaultUri can
        // return null, in which case nothing plays.
        Uri uri = sound == null || sound.isEmpty()
                ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                : Uri.parse(sound);
        if (uri == null) {
            return;
        }
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.setDataSource(this, uri);
            player.setOnCompletionListener(mp -> onPlaybackFinished());
            // prepare is synchronous; any failure in setting the source or preparing releases the
            // half-built player and leaves no preview stored.
            player.prepare();
            player.start();
            previewPlayer = player;
        } catch (Exception e) {
            if (player != null) {
                player.release();
            }
            previewPlayer = null;
        }
    }

    public void stopPreview() {
        MediaPlayer player = previewPlayer;
        previewPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
        }
    }

    public void onPlaybackFinished() {
        stopPreview();
    }

    // ---- vibration reminder ----

    public void updateVibrateLabel() {
        int seconds = getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getInt("vibrate_reminder_sec", 0);
        // The stored seconds value is the lookup key; a value with no entry in the options shows
        // an empty text after the prefix.
        Object label = FocusSettings.getVibrateOptions().get(seconds);
        vibrateLabel.setText("تذكير بالاهتزاز: " + (label == null ? "" : label));
    }

    // ---- app guard (needs usage access) ----

    public void refreshGuardState() {
        // Example: preference true but access denied gives off; preference true and access granted
        // gives on.
        boolean on = getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean(GUARD_KEY, false) && hasUsageAccess();
        if (guardSwitch.isChecked() != on) {
            guardSwitch.setChecked(on);
        }
    }

    public void onGuardSwitchChanged(boolean checked) {
        // The choice is saved before checking access, so the wish survives the trip to the
        // settings page.
        getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putBoolean(GUARD_KEY, checked).apply();
        if (checked && !hasUsageAccess()) {
            try {
                // Some devices have no activity for this action; the failure is ignored and the
                // switch later shows off via refreshGuardState.
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            } catch (Exception ignored) {
            }
        }
    }

    private boolean hasUsageAccess() {
        try {
            AppOpsManager ops = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
            // Only MODE_ALLOWED counts; MODE_DEFAULT or MODE_IGNORED is treated as no access.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- rows ----

    private final class NoisePickClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            // The catalog's iteration order sets the dialog order, and keys and labels stay
            // index-aligned.
            for (Object entry : FocusSettings.getNoiseCatalog().entrySet()) {
                java.util.Map.Entry e = (java.util.Map.Entry) entry;
                keys.add((String) e.getKey());
                labels.add((String) e.getValue());
            }
            new AlertDialog.Builder(FocusSettingsActivity.this)
                    .setTitle("الضوضاء البيضاء")
                    .setSingleChoiceItems(labels.toArray(new String[0]),
                            keys.indexOf(FocusPreferencesKt.getNoise(FocusSettingsActivity.this)), (dialog, which) -> {
                                // Picking saves immediately and closes the dialog, with no confirm
                                // button.
                                setNoise(keys.get(which));
                                dialog.dismiss();
                            })
                    .show();
        }
    }

    private TextView addRow(LinearLayout root, View.OnClickListener onClick) {
        TextView row = new TextView(this);
        row.setTextSize(16f);
        row.setPadding(0, dp(12), 0, dp(12));
        row.setOnClickListener(onClick);
        root.addView(row);
        return row;
    }

    /** A switch whose state save hands to (FocusSettingsHandler). */
    private void addSwitch(LinearLayout root, String label, boolean checked, Function1 save) {
        SwitchCompat sw = new SwitchCompat(this);
        sw.setText(label);
        sw.setChecked(checked);
        sw.setOnCheckedChangeListener((button, isChecked) -> save.invoke(isChecked));
        root.addView(sw);
    }

    /**
     * A "label  - value +" row over the values step..max in steps of step (SeekStepClickListener),
     * read through value (FocusSettingsAction) and stored through save (FocusSettingsHandler).
     * A check, when given, returns the message that refuses a value (the short break may not
     * exceed the long break, nor the reverse) or null.
     */
    private void addStepper(LinearLayout root, String label, Function0 value, int step, int max, Function1 save, Function1 check) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(this);
        title.setText(label);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button minus = new Button(this);
        minus.setText("-");
        TextView shown = new TextView(this);
        // The label as SeekStepClickListener writes it (also on the sessions row, which counts no minutes).
        shown.setText(value.invoke() + " د");
        shown.setPadding(dp(8), 0, dp(8), 0);
        Button plus = new Button(this);
        plus.setText("+");
        row.addView(minus);
        row.addView(shown);
        row.addView(plus);
        root.addView(row);
        // guess: the values a stepper walks through; the written stepper stepped by these amounts up to max.
        List<Integer> steps = CollectionsKt.toList(RangesKt.step(new IntRange(step, max), step));
        // Without a check, every value is accepted because the replacement always returns null.
        Function1 accept = check != null ? check : v -> null;
        // Both buttons share the same value source, steps, check, save and label, and differ only
        // in direction.
        minus.setOnClickListener(new SeekStepClickListener(value, false, steps, accept, this, save, shown));
        plus.setOnClickListener(new SeekStepClickListener(value, true, steps, accept, this, save, shown));
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density, for example 16 dp at density 2.75 gives 44 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDestroy() {
        // Releases both players again in case the activity is destroyed without a preceding pause
        // having cleared them.
        stopPreview();
        stopNoisePreview();
        super.onDestroy();
    }
}
