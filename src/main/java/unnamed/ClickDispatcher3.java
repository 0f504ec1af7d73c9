/*
 * Serves as one click listener for many screens. It picks the action by kind and reads its inputs
 * from three untyped arguments whose meaning and cast types depend on kind. Kind 0 shows a dialog
 * for a self-test station, 1 and 3 save a theme mode or palette and reapply it, and 2, 6 and 7
 * each forward to one static handler. Kind 4 toggles a student list, 5 opens a start-date picker,
 * and any other value toggles the weather ambient sound. Creators must pass the arguments in the
 * order each case casts them, or onClick throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilin.resalaty.ActivityLocaleHelper;
import com.welvilin.resalaty.AmbientSoundPlayer;
import com.welvilin.resalaty.CalendarPicker;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.ScheduleFragment;
import com.welvilin.resalaty.SelfTestActivity;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.TeacherCourseAccountsActivity;
import com.welvilin.resalaty.TeacherExamEditorActivity;
import com.welvilin.resalaty.UiDialogs;
import com.welvilin.resalaty.VideoPlayerActivity;
import com.welvilin.resalaty.WeatherDialogs;
import com.welvilin.resalaty.WeatherView;

import java.util.Calendar;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value outside 0–7 takes the weather-sound branch.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The argument order differs from the field order: kind comes last here.
     */
    public ClickDispatcher3(Object a1, Object a2, Object a3, int kind) {
        this.kind = kind;
        this.arg1 = a1;
        this.arg2 = a2;
        this.arg3 = a3;
    }

    public void onClick(View v) {
        switch (kind) {
            case 0: {
                SelfTestActivity activity = (SelfTestActivity) this.arg1;
                StationRecord station = (StationRecord) this.arg2;
                StIsland island = (StIsland) this.arg3;
                SelfTestActivity.Companion companion = SelfTestActivity.Companion;
                // The total station count becomes the denominator in the station's position line.
                int size = island.getStations().size();
                activity.getClass();
                String title = station.getTitle();
                // A blank title falls back to a label built from the station's order index.
                if (StringsKt.isBlank(title)) {
                    title = TextUtil.appendInt("المحطة ", station.getOrderIndex());
                }
                String name = title;
                String sb = MiscUtils.appendIntAndString(MiscUtils.newBuilder5("المحطة ", station.getOrderIndex(), " من ", size, " · "), station.getQuestions(), " سؤال");
                StringBuilder msg = new StringBuilder(sb);
                // Mastery and attempt count are shown only once the station has at least one
                // attempt.
                if (station.getAttempts() > 0) {
                    msg.append("\nإتقانك الحالي " + station.getMasteryPct() + "% · محاولات: " + station.getAttempts());
                }
                String body = msg.toString();
                // There are three outcomes. An unlocked value other than 1 gives a plain message
                // with the lock icon and no action. mastered == 1 offers a practice-again confirm
                // handled by ConfirmAction kind 0. Otherwise a start or continue confirm is
                // handled by ConfirmAction kind 1.
                if (station.getUnlocked() != 1) {
                    UiDialogs.showMessage(activity, name, body.concat("\n\nتُفتح هذه البلاطة بعد إتقان التي قبلها."), Integer.valueOf(ResourceIds.DrawableRes.ic_st_lock), null);
                } else if (station.getMastered() == 1) {
                    UiDialogs.showConfirm(activity, name, body, "تدرّب مرة أخرى", "إغلاق", Integer.valueOf(ResourceIds.DrawableRes.ic_st_trophy), null, null, new ConfirmAction(activity, station, 0));
                } else {
                    UiDialogs dialogs = UiDialogs.INSTANCE;
                    StringBuilder builder = new StringBuilder();
                    // The button wording switches to the continue form once attempts is above 0.
                    String action = station.getAttempts() > 0 ? "تابِع" : "ابدأ";
                    // The points shown are questions times 10, so a station with 5 questions
                    // advertises +50.
                    UiDialogs.showConfirm(activity, name, body, builder.append(action.concat(" \u00b7 +").concat(String.valueOf(station.getQuestions() * 10)).concat(" نقطة")).toString(), "إغلاق", Integer.valueOf(ResourceIds.DrawableRes.ic_st_star), null, null, new ConfirmAction(activity, station, 1));
                }
                return;
            }
            case 1: {
                ThemeModeOption option = (ThemeModeOption) this.arg1;
                SettingsActivity activity = (SettingsActivity) this.arg2;
                TextView themeLabel = (TextView) this.arg3;
                SettingsActivity.SettingsActivityCompanion companion = SettingsActivity.Companion;
                String saved = option.getId();
                ActivityLocaleHelper.INSTANCE.getClass();
                // Choosing the mode that is already saved does nothing: there is no write and no
                // reapply.
                if (!Intrinsics.areEqual(saved, ActivityLocaleHelper.getSavedThemeMode(activity))) {
                    String id = option.getId();
                    id.getClass();
                    // The new id is saved in the AppSession preferences under THEME_MODE before
                    // applyThemeMode runs against the same activity and label.
                    activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString("THEME_MODE", id).apply();
                    ActivityLocaleHelper.applyThemeMode(activity, themeLabel);
                }
                return;
            }
            case 2: {
                SettingsActivity.setSummary((SettingsActivity) this.arg1, (String) this.arg2, (TextView) this.arg3);
                return;
            }
            case 3: {
                ActivityLocaleHelper.PaletteOption option = (ActivityLocaleHelper.PaletteOption) this.arg1;
                SettingsActivity activity = (SettingsActivity) this.arg2;
                View rootView = (View) this.arg3;
                SettingsActivity.SettingsActivityCompanion companion = SettingsActivity.Companion;
                String saved = option.getId();
                ActivityLocaleHelper.INSTANCE.getClass();
                // Same guard as kind 1, here for the palette stored under THEME_PALETTE in the
                // same AppSession preferences.
                if (!Intrinsics.areEqual(saved, ActivityLocaleHelper.getSavedPalette(activity))) {
                    String id = option.getId();
                    id.getClass();
                    activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString("THEME_PALETTE", id).apply();
                    Snackbar snackbar = Snackbar.INSTANCE;
                    String text = "تم تطبيق: " + option.getLabel();
                    snackbar.getClass();
                    // Confirms the change with the option label before the palette is reapplied to
                    // rootView.
                    Snackbar.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    ActivityLocaleHelper.applyPalette(activity, rootView);
                }
                return;
            }
            case 4: {
                LinearLayout clickTarget = (LinearLayout) this.arg1;
                TextView adapter = (TextView) this.arg2;
                List list = (List) this.arg3;
                // Any state other than VISIBLE, including INVISIBLE, is treated as collapsed and
                // expands.
                int willExpand = clickTarget.getVisibility() != View.VISIBLE ? 1 : 0;
                clickTarget.setVisibility(willExpand != 0 ? View.VISIBLE : View.GONE);
                // When expanded, the hide label is shown; when collapsed, the show label carries
                // the list size, so a list of 12 shows 12 in the parentheses.
                adapter.setText(willExpand != 0 ? "إخفاء الطلاب ⌃" : TextUtil.appendIntAndString("عرض الطلاب (", list.size(), ") ⌄"));
                return;
            }
            case 5: {
                TeacherExamEditorActivity activity = (TeacherExamEditorActivity) this.arg1;
                Calendar from = (Calendar) this.arg2;
                TextView target = (TextView) this.arg3;
                TeacherExamEditorActivity.Companion companion4 = TeacherExamEditorActivity.Companion;
                // The picker starts at from; CalendarPickerCallback kind 1 receives the choice
                // together with from, target and activity.
                CalendarPicker.showDialog(activity, "يبدأ في", from, null, new CalendarPickerCallback(from, target, activity, 1));
                return;
            }
            case 6: {
                ScheduleFragment.Companion.selectDate((Context) this.arg1, (ScheduleFragment) this.arg2, (Calendar) this.arg3);
                return;
            }
            case 7: {
                VideoPlayerActivity.cycleSpeed((VideoPlayerActivity) this.arg1, (TextView) this.arg2, (LinearLayout) this.arg3);
                return;
            }
            default: {
                // Toggles the on flag in the WeatherSound preferences. It reads the old value
                // first so that every later step can branch on it.
                Context context = (Context) this.arg1;
                WeatherView.SceneType scene = (WeatherView.SceneType) this.arg2;
                ImageButton soundButton = (ImageButton) this.arg3;
                WeatherDialogs weatherDialogs = WeatherDialogs.INSTANCE;
                AmbientSoundPlayer player = AmbientSoundPlayer.INSTANCE;
                player.getClass();
                boolean on = AmbientSoundPlayer.isSoundOn(context);
                // Writes the inverse of the old value, so an on value of true makes the flag
                // false.
                context.getSharedPreferences("WeatherSound", Context.MODE_PRIVATE).edit().putBoolean("on", !on).apply();
                if (on) {
                    // Turning the sound off fades it out over 250 ms; turning it on starts
                    // playback further below, after the button is updated.
                    player.fadeOutAmbient(250L);
                }
                VibratorHelper.INSTANCE.getClass();
                VibratorHelper.vibrate(context);
                player.getClass();
                // The icon and description follow what isSoundOn returns after the write, not the
                // local on value.
                boolean now = AmbientSoundPlayer.isSoundOn(context);
                soundButton.setImageResource(now ? ResourceIds.DrawableRes.ic_wx_sound_on : ResourceIds.DrawableRes.ic_wx_sound_off);
                soundButton.setContentDescription(now ? "إيقاف صوت الجوّ" : "تشغيل صوت الجوّ");
                if (!on) {
                    player.startWeatherAmbient(context, scene, Boolean.FALSE);
                }
                if (!on) {
                    Object systemService = context.getSystemService("audio");
                    AudioManager audioManager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
                    // Stream 3 is AudioManager.STREAM_MUSIC. A missing AudioManager also counts as
                    // volume 0, so the warning shows in that case too.
                    boolean muted = (audioManager != null ? audioManager.getStreamVolume(3) : 0) == 0;
                    if (muted) {
                        // The warning appears only when the sound was just turned on, since a
                        // muted media stream would leave it silent.
                        TextUtil.showToastWithContext(Snackbar.INSTANCE, context, "صوت الوسائط مكتوم — ارفعه من أزرار الصوت لتسمع الطقس", 1);
                    }
                }
                return;
            }
        }
    }
}
