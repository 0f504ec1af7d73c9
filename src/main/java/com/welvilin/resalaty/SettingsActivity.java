package com.welvilin.resalaty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.studntapp.AppLockPrefs;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import unnamed.ActionDispatcher;
import unnamed.DialogActionTask;
import unnamed.LongClickHandler2;
import unnamed.ResultDispatcher;
import unnamed.SettingsAction;
import unnamed.ThemedActivity;
import unnamed.ValueConsumer;
import unnamed.WeatherToggleCallback;

/**
 * The settings screen: an index of sections over one scrolling column. Appearance (theme mode,
 * palette, a custom hue in steps of 10), security (the app lock's PIN switch, the password change),
 * a student's location sharing (LocationPermissions' permission chain), notifications (weather
 * alerts, read with get_notif_prefs and saved with set_notif_prefs), help (support chat, tour
 * replay, feature tips, problem report) and about (version, developer link). Theme and palette are
 * kept in "AppSession" (ActivityLocaleHelper), the lock in "AppLock" (AppLockPrefs).
 */
public class SettingsActivity extends ThemedActivity {

    public static final class SettingsActivityCompanion {
        private SettingsActivityCompanion() {
        }
    }

    public static final SettingsActivityCompanion Companion = new SettingsActivityCompanion();

    /** An index entry: the section's title and the id of its view in the column. */
    public static final class Section {
        private final String title;
        private final int viewId;

        public Section(String title, int viewId) {
            this.title = title;
            this.viewId = viewId;
        }

        public final String getTitle() {
            return title;
        }

        public final int getViewId() {
            return viewId;
        }
    }

    private static final List<String> MODE_IDS = Arrays.asList("system", "light", "dark");
    private static final List<String> MODE_LABELS = Arrays.asList("حسب النظام", "فاتح", "داكن");
    private static final List<ActivityLocaleHelper.PaletteOption> PALETTES = Arrays.asList(
            new ActivityLocaleHelper.PaletteOption("indigo", "نيلي"),
            new ActivityLocaleHelper.PaletteOption("royal", "ملكي"),
            new ActivityLocaleHelper.PaletteOption("ocean", "محيط"),
            new ActivityLocaleHelper.PaletteOption("crimson", "قرمزي"),
            new ActivityLocaleHelper.PaletteOption("emerald", "زمردي"),
            new ActivityLocaleHelper.PaletteOption("night", "ليلي"));

    private final List<Section> sections = new ArrayList<>();
    private LinearLayout column;
    private View root;
    private TextView themeLabel;
    private TextView paletteLabel;
    private TextView hueLabel;
    private SeekBar hueBar;
    private TextView lockValue;
    private View lockBtn;
    private SwitchMaterial lockSwitch;
    private SwitchMaterial weatherSwitch;
    /** The weather switch as its server callbacks hold it. */
    private final Ref.ObjectRef<SwitchMaterial> weatherRef = new Ref.ObjectRef<>();
    private SwitchMaterial locationSwitch;
    private TextView versionLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle("الإعدادات");
        FrameLayout frame = (FrameLayout) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        root = frame;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView indexScroll = new HorizontalScrollView(this);
        indexScroll.setId(R.id.indexScroll);
        indexScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout index = new LinearLayout(this);
        indexScroll.addView(index);
        page.addView(indexScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(this);
        column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(dp(16), dp(8), dp(16), dp(24));
        scroll.addView(column);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        buildAppearance();
        buildSecurity();
        buildLocation();
        buildNotifications();
        buildHelp();
        buildAbout();

        for (Section section : sections) {
            TextView chip = new TextView(this);
            chip.setText(section.getTitle());
            chip.setPadding(dp(14), dp(8), dp(14), dp(8));
            chip.setTextColor(ActivityLocaleHelper.getAccentColor(this));
            chip.setOnClickListener(v -> {
                View target = findViewById(section.getViewId());
                if (target != null) {
                    // Stops 8dp above the section, clamped so it never scrolls past the top.
                    int y = target.getTop() - dp(8);
                    scroll.smoothScrollTo(0, y < 0 ? 0 : y);
                }
                int left = v.getLeft() - dp(16);
                indexScroll.smoothScrollTo(left < 0 ? 0 : left, 0);
            });
            index.addView(chip);
        }
        refreshSettings();
        SharedPreferences prefs = getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        ApiClient.getApiService().getNotifPrefs("get_notif_prefs", prefs.getInt("USER_ID", 0),
                prefs.getString("USER_ROLE", ""), prefs.getString("DEVICE_ID", ""))
                .enqueue(new WeatherToggleCallback(weatherRef, prefs));
    }

    /** The system's answer to a location permission ask continues LocationPermissions' chain. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissions.INSTANCE.onPermissionResult(this, requestCode);
    }

    public int dp(int value) {
        return UiDialogs.dp(value, this);
    }

    // ── building ────────────────────────────────────────────────────────────

    private LinearLayout section(String title) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setId(View.generateViewId());
        TextView head = new TextView(this);
        head.setText(title);
        head.setTextSize(13f);
        head.setTypeface(head.getTypeface(), Typeface.BOLD);
        head.setTextColor(ActivityLocaleHelper.getAccentColor(this));
        head.setPadding(0, dp(18), 0, dp(6));
        box.addView(head);
        column.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sections.add(new Section(title, box.getId()));
        return box;
    }

    /** A tappable row with a title and a summary; the tap runs action through onOptionClicked. */
    private TextView optionRow(LinearLayout box, String title, Function0<?> action) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, dp(10), 0, dp(10));
        TextView label = new TextView(this);
        label.setText(title);
        styleRow(label, this);
        row.addView(label);
        TextView summary = new TextView(this);
        summary.setTextColor(getColor(R.color.ink_muted));
        summary.setTextSize(13f);
        summary.setVisibility(View.GONE);
        row.addView(summary);
        row.setTag(action);
        row.setOnClickListener(new unnamed.ClickActionListener2(this, 2, row));
        box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return summary;
    }

    private SwitchMaterial switchRow(LinearLayout box, String title) {
        SwitchMaterial sw = new SwitchMaterial(this);
        sw.setText(title);
        sw.setTextColor(getColor(R.color.ink));
        sw.setTextSize(15.5f);
        sw.setPadding(0, dp(6), 0, dp(6));
        box.addView(sw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return sw;
    }

    private void buildAppearance() {
        LinearLayout box = section("المظهر");
        themeLabel = optionRow(box, "الوضع", () -> {
            int selected = MODE_IDS.indexOf(ActivityLocaleHelper.getSavedThemeMode(this));
            UiDialogs.showSingleChoice(this, "الوضع", MODE_LABELS, selected, null, null, which -> {
                String id = MODE_IDS.get(which);
                // Selecting the already saved mode writes nothing and re-applies nothing.
                if (!id.equals(ActivityLocaleHelper.getSavedThemeMode(this))) {
                    getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString("THEME_MODE", id).apply();
                    ActivityLocaleHelper.applyThemeMode(this, themeLabel);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        paletteLabel = optionRow(box, "لون التطبيق", () -> {
            List<String> labels = new ArrayList<>();
            int selected = -1;
            for (int i = 0; i < PALETTES.size(); i++) {
                labels.add(PALETTES.get(i).getLabel());
                if (PALETTES.get(i).getId().equals(ActivityLocaleHelper.getSavedPalette(this))) selected = i;
            }
            UiDialogs.showSingleChoice(this, "لون التطبيق", labels, selected, null, null, which -> {
                savePalette(PALETTES.get(which).getId());
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        hueLabel = new TextView(this);
        hueLabel.setTextColor(getColor(R.color.ink_muted));
        hueLabel.setPadding(0, dp(8), 0, 0);
        box.addView(hueLabel);
        hueBar = new SeekBar(this);
        hueBar.setMax(35);
        hueBar.setOnSeekBarChangeListener(new unnamed.SeekBarListener(this));
        box.addView(hueBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void buildSecurity() {
        LinearLayout box = section("الأمان");
        lockSwitch = switchRow(box, "قفل التطبيق برمز");
        lockValue = new TextView(this);
        lockValue.setTextColor(getColor(R.color.ink_muted));
        box.addView(lockValue);
        TextView change = new TextView(this);
        change.setText("تغيير الرمز");
        change.setTextColor(ActivityLocaleHelper.getAccentColor(this));
        change.setPadding(0, dp(10), 0, dp(10));
        change.setOnClickListener(v -> launchLock(new unnamed.LockTask(this, lockSwitch, lockValue, change, 5)));
        box.addView(change);
        lockBtn = change;
        // Bound through UiDialogs so that setCheckedQuietly keeps the listener.
        unnamed.LockSwitchListener listener = new unnamed.LockSwitchListener(this, lockValue, lockBtn, lockSwitch);
        UiDialogs.bindSwitchRow(lockSwitch, null, on -> {
            listener.onCheckedChanged(lockSwitch, on);
            return Unit.INSTANCE;
        });
        optionRow(box, "تغيير كلمة المرور", () -> {
            ChangePasswordHelper.showPasswordChangeDialog(this);
            return Unit.INSTANCE;
        });
        // guess: no other screen opens the photo request; a student asks here.
        if (LocationPermissions.INSTANCE.isStudentSession(this)) {
            optionRow(box, "تغيير صورتي الشخصية", () -> {
                openScreen(new Intent(this, AvatarRequestActivity.class));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * A student's location sharing. Turning it on runs LocationPermissions' permission chain
     * (ActionDispatcher kind 16); its outcome sets the switch (ResultDispatcher kind 8). Turning it
     * off stops sharing on the device and on the server.
     */
    private void buildLocation() {
        if (!LocationPermissions.INSTANCE.isStudentSession(this)) return;
        LinearLayout box = section("الموقع");
        locationSwitch = switchRow(box, "مشاركة موقعي مع أهلي");
        UiDialogs.bindSwitchRow(locationSwitch, null, on -> {
            if (on) {
                new ActionDispatcher(this, 16, new ResultDispatcher(locationSwitch, 8, this)).invoke();
            } else {
                LocationPermissions.INSTANCE.stopForSession(this);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Asks for a new PIN twice (DialogActionTask kind 7): a match of at least 4 digits saves it and
     * turns the lock on; a short or mismatched entry shows its error and keeps the sheet open. The
     * task is told whether a PIN was saved: at once on a save, or when the sheet closes without one.
     */
    public void launchLock(kotlin.jvm.functions.Function1<Boolean, Unit> onDone) {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText etNew = pinField("الرمز الجديد");
        EditText etConfirm = pinField("أعد كتابة الرمز");
        form.addView(etNew);
        form.addView(etConfirm);
        Ref.BooleanRef saved = new Ref.BooleanRef();
        ValueConsumer onSaved = value -> onDone.invoke((Boolean) value);
        android.app.Dialog dialog = UiDialogs.showCustomView(this, form, "حفظ", "إلغاء", "رمز القفل", () -> Unit.INSTANCE,
                new DialogActionTask(etNew, etConfirm, this, saved, onSaved, 7));
        dialog.setOnDismissListener(d -> {
            if (!saved.element) onDone.invoke(false);
        });
    }

    private EditText pinField(String hint) {
        EditText et = new EditText(this);
        et.setHint(hint);
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        et.setGravity(Gravity.CENTER);
        return et;
    }

    private void buildNotifications() {
        LinearLayout box = section("الإشعارات");
        weatherSwitch = switchRow(box, "تنبيهات الطقس");
        weatherRef.element = weatherSwitch;
        UiDialogs.bindSwitchRow(weatherSwitch, null, on -> {
            saveWeather(on);
            return Unit.INSTANCE;
        });
    }

    private void buildHelp() {
        LinearLayout box = section("المساعدة");
        optionRow(box, "تواصل مع الدعم الفني", new SettingsAction(this, 0));
        optionRow(box, "أبلغ عن مشكلة", new SettingsAction(this, 1));
        optionRow(box, "إعادة جولة التعريف", () -> {
            String role = getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("USER_ROLE", "");
            String home = "teacher".equals(role) ? "TeacherHomeShellActivity"
                    : "parent".equals(role) ? "ParentHomeShellActivity" : "HomeShellActivity";
            Intent intent = new Intent().setClassName(this, "com.welvilin.resalaty." + home);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("SHOW_TOUR", true);
            openScreen(intent);
            return Unit.INSTANCE;
        });
        optionRow(box, "إظهار تلميحات الميزات من جديد", new SettingsAction(this, 9));
    }

    private void buildAbout() {
        LinearLayout box = section("حول التطبيق");
        Ref.ObjectRef<CharSequence> version = new Ref.ObjectRef<>();
        versionLabel = optionRow(box, "الإصدار", () -> Unit.INSTANCE);
        // A long press copies the version (LongClickHandler2 kind 9).
        ((View) versionLabel.getParent()).setOnLongClickListener(new LongClickHandler2(this, 9, version));
        versionRef = version;
        optionRow(box, "المطوّر", new SettingsAction(this, 7));
    }

    /** The shown version, as the version row's long press copies it. */
    private Ref.ObjectRef<CharSequence> versionRef;

    // ── members the callbacks use ───────────────────────────────────────────

    /** Runs the action of a tapped option row. */
    public static void onOptionClicked(SettingsActivity activity, View row) {
        Object action = row.getTag();
        if (action instanceof Function0) ((Function0<?>) action).invoke();
    }

    /** The title style of a settings row. */
    public static void styleRow(TextView row, SettingsActivity activity) {
        row.setTextColor(activity.getColor(R.color.ink));
        row.setTextSize(15.5f);
        row.setAlpha(1f);
    }

    /** Shows a row's summary (hidden while empty). */
    public static void setSummary(SettingsActivity activity, String text, TextView summary) {
        summary.setText(text);
        summary.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The lock's state line and the change-PIN button follow whether the lock is on. */
    public static void updateLockViews(SettingsActivity activity, View lockPrefValue, View lockBtn) {
        boolean on = AppLockPrefs.INSTANCE.isEnabled(activity);
        ((TextView) lockPrefValue).setText(on ? "القفل مُفعّل" : "القفل متوقّف");
        lockBtn.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /** Reads every shown value again from the preferences. */
    public void refreshSettings() {
        int mode = MODE_IDS.indexOf(ActivityLocaleHelper.getSavedThemeMode(this));
        setSummary(this, MODE_LABELS.get(mode < 0 ? 0 : mode), themeLabel);
        String palette = ActivityLocaleHelper.getSavedPalette(this);
        int hue = palette.startsWith("hue") ? parseHue(palette) : -1;
        hueBar.setProgress(hue < 0 ? 0 : hue / 10);
        setProgressLabel(this, hueBar.getProgress());
        refreshValues();
        UiDialogs.setCheckedQuietly(lockSwitch, AppLockPrefs.INSTANCE.isEnabled(this));
        updateLockViews(this, lockValue, lockBtn);
        UiDialogs.setCheckedQuietly(weatherSwitch,
                !getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean("weather_off", false));
        if (locationSwitch != null) {
            UiDialogs.setCheckedQuietly(locationSwitch, LocationPermissions.INSTANCE.isSharingEnabled(this));
        }
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        setSummary(this, version != null ? version : "", versionLabel);
        versionRef.element = versionLabel.getText();
    }

    private static int parseHue(String palette) {
        try {
            return Integer.parseInt(palette.substring(3));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The hue slider's label: the hue in degrees (steps of 10). */
    public static void setProgressLabel(SettingsActivity activity, int progress) {
        activity.hueLabel.setText("لون مخصّص: " + (progress * 10) + "°");
    }

    /** The palette row's summary: the named palette, or the custom hue. */
    public void refreshValues() {
        String palette = ActivityLocaleHelper.getSavedPalette(this);
        String label = "لون مخصّص";
        for (ActivityLocaleHelper.PaletteOption option : PALETTES) {
            if (option.getId().equals(palette)) label = option.getLabel();
        }
        setSummary(this, label, paletteLabel);
    }

    /** Previews the hue being dragged on the slider's label. */
    public void applyProgress(int progress) {
        int res = getResources().getIdentifier(hueId(progress).replace("hue", "hue_"), "color", getPackageName());
        if (res != 0) hueLabel.setTextColor(getColor(res));
    }

    /** The slider let go: the hue becomes the palette. */
    public void saveProgress(SeekBar seekBar) {
        savePalette(hueId(seekBar.getProgress()));
    }

    private static String hueId(int progress) {
        return String.format(Locale.US, "hue%03d", progress * 10);
    }

    private void savePalette(String id) {
        // Re-selecting the saved palette re-applies nothing.
        if (id.equals(ActivityLocaleHelper.getSavedPalette(this))) return;
        getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString("THEME_PALETTE", id).apply();
        ActivityLocaleHelper.applyPalette(this, root);
    }

    /**
     * The location sharing chain ended (ResultDispatcher kind 8, after it set the switch): the shown
     * values follow the stored state again. guess: the code names this step without its body.
     */
    public void onSwitchToggled(boolean on) {
        refreshSettings();
    }

    /**
     * The weather alerts switch changed: the server stores weather_off (1 = off) and its reply
     * decides the switch and the local flag; a failure puts the switch back.
     */
    public void saveWeather(boolean on) {
        SharedPreferences prefs = getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        ApiClient.getApiService().setNotifPrefs("set_notif_prefs", prefs.getInt("USER_ID", 0),
                prefs.getString("USER_ROLE", ""), prefs.getString("DEVICE_ID", ""), on ? 0 : 1)
                .enqueue(new SwitchSaveCallback(weatherRef, on, this, prefs));
    }
}
