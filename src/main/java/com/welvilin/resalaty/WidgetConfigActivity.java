/*
 * Lets the user configure one home-screen widget, chosen by the widget id in the launching intent,
 * and stores the result in shared preferences. onCreate loads the saved settings into cfg, styles
 * the controls, checks them to match cfg, and attaches listeners. The static onBackgroundPicked,
 * onModePicked, onRadiusPicked and onHideToggled handlers each replace cfg with a copy that
 * differs in one field. updatePreview renders the current cfg into the preview frame. saveConfig
 * persists cfg, pushes a fresh widget to the manager, requests syncing and returns RESULT_OK;
 * until it reaches that point the result stays RESULT_CANCELED.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Iterator;

import org.json.JSONObject;

import unnamed.ActivityCallable;
import unnamed.CheckedChangeForwarder;
import unnamed.ClickHandler5;
import unnamed.ColorContrastUtils;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import unnamed.TextUtil;
import unnamed.ThemedActivity;
import kotlin.jvm.functions.Function1;
import unnamed.WidgetConfigCallback;

public final class WidgetConfigActivity extends ThemedActivity {

    /**
     * Zero is also the value AppWidgetManager uses for an invalid widget id, so an intent without
     * a real id makes onCreate finish at once.
     */
    public static final int NO_WIDGET_ID = 0;

    /**
     * Holds the current, unsaved settings. It starts as a default Cfg and is replaced by the
     * stored one in onCreate. This class only ever swaps it for a new copy and never changes it in
     * place.
     */
    private AppWidgetHelper.Cfg cfg = new AppWidgetHelper.Cfg();
    /**
     * Holds the widget being configured; it is set once in onCreate from the "appWidgetId" extra.
     */
    private int wid = NO_WIDGET_ID;
    /**
     * Computed on first use and then reused; the value multiplies the corner radius constants 24,
     * 12 and 16 used below.
     */
    private final Lazy densityLazy = LazyKt.lazy(new ActivityCallable(3, this));

    /**
     * Static accessor pair for cfg; setCfg replaces the whole object without refreshing the
     * preview.
     */
    public static final AppWidgetHelper.Cfg getCfg(WidgetConfigActivity activity) {
        return activity.cfg;
    }

    public static final void setCfg(WidgetConfigActivity activity, AppWidgetHelper.Cfg cfg) {
        activity.cfg = cfg;
    }

    // The last argument is a bit mask: set bits keep the current field, clear bits take the passed value.
    public static final void onBackgroundPicked(WidgetConfigActivity activity, int checkedId) {
        // Maps the checked button to a background name: bgGlass gives "glass", bgSystem gives
        // "system", and every other id, bgTheme included, falls back to "theme". Transparency,
        // mode, radius and hide are carried over from the old cfg.
        AppWidgetHelper.Cfg c = activity.cfg;
        activity.cfg = c.copy(c.getTrans(),
                checkedId == ResourceIds.IdRes.bgGlass ? "glass" : checkedId == ResourceIds.IdRes.bgSystem ? "system" : "theme",
                c.getMode(), c.getRadius(), c.getHide());
    }

    public static final void onModePicked(WidgetConfigActivity activity, int checkedId) {
        // Same pattern for mode: mLight gives "light", mDark gives "dark", and any other id gives
        // "system".
        AppWidgetHelper.Cfg c = activity.cfg;
        activity.cfg = c.copy(c.getTrans(), c.getBg(),
                checkedId == ResourceIds.IdRes.mLight ? "light" : checkedId == ResourceIds.IdRes.mDark ? "dark" : "system",
                c.getRadius(), c.getHide());
    }

    public static final void onRadiusPicked(WidgetConfigActivity activity, int checkedId) {
        // Radius buttons map to corner sizes: r12 gives 12, r32 gives 32, and anything else,
        // whether r24 or an unexpected id, gives 24.
        AppWidgetHelper.Cfg c = activity.cfg;
        activity.cfg = c.copy(c.getTrans(), c.getBg(), c.getMode(),
                checkedId == ResourceIds.IdRes.r12 ? 12 : checkedId == ResourceIds.IdRes.r32 ? 32 : 24, c.getHide());
    }

    public static final void onHideToggled(WidgetConfigActivity activity, boolean hide) {
        // Replaces only the hide flag, then rebuilds the preview so the change shows at once.
        AppWidgetHelper.Cfg c = activity.cfg;
        activity.cfg = c.copy(c.getTrans(), c.getBg(), c.getMode(), c.getRadius(), hide);
        activity.updatePreview();
    }

    /**
     * Checks the stored choice before attaching the listener, so the initial check never reaches
     * the callback; attaching first would run it once for the value just loaded. setContentView
     * must already have run so that groupId resolves to a RadioGroup.
     */
    public final void bindRadioGroup(int groupId, int checkedId, Function1 callback) {
        RadioGroup radioGroup = (RadioGroup) findViewById(groupId);
        radioGroup.check(checkedId);
        radioGroup.setOnCheckedChangeListener(new CheckedChangeForwarder(callback, this));
    }

    public final void updatePreview() {
        // The transparency label shows cfg.getTrans() passed through toArabicDigits, with a fixed
        // one-character suffix appended.
        TextView textView = (TextView) findViewById(ResourceIds.IdRes.cfgTransV);
        AppWidgetHelper appWidgetHelper = AppWidgetHelper.INSTANCE;
        appWidgetHelper.getClass();
        textView.setText(AppWidgetHelper.toArabicDigits(String.valueOf(this.cfg.getTrans())).concat("\u066a"));
        FrameLayout frameLayout = (FrameLayout) findViewById(ResourceIds.IdRes.cfgPreview);
        // Clearing first keeps a single preview. If the build below fails, the frame is left empty
        // and the error goes only to the log.
        frameLayout.removeAllViews();
        try {
            Context context = this;
            int widgetId = this.wid;
            // Builds RemoteViews from the unsaved cfg and a size bucket picked from the widget
            // kind and the host's current options for this id, then applies them locally into the
            // frame.
            frameLayout.addView(AppWidgetHelper.buildViews(context, widgetId, this.cfg, AppWidgetHelper.pickSizeBucket(AppWidgetHelper.getWidgetKind(widgetId, context), AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId))).apply(getApplicationContext(), frameLayout));
        } catch (Exception e) {
            Log.e("WgCfg", "preview failed", e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean noExtras = false;
        super.onCreate(bundle);
        // Leaving without saving tells the host the widget was not configured.
        setResult(Activity.RESULT_CANCELED);
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            noExtras = true;
        }
        // getInt falls back to NO_WIDGET_ID when the extra is absent, so both missing extras and a
        // missing id end in finish() before any layout is set.
        this.wid = noExtras ? NO_WIDGET_ID : intent.getExtras().getInt("appWidgetId", NO_WIDGET_ID);
        if (this.wid == NO_WIDGET_ID) {
            finish();
            return;
        }
        setContentView(ResourceIds.LayoutRes.activity_widget_config);
        AppWidgetHelper appWidgetHelper = AppWidgetHelper.INSTANCE;
        appWidgetHelper.getClass();
        // From here on cfg holds this widget's stored settings, and every control below is
        // initialised from it.
        this.cfg = AppWidgetHelper.loadConfig(this.wid, this);
        int accent = ActivityLocaleHelper.getAccentColor(this);
        TextView textView = (TextView) findViewById(ResourceIds.IdRes.cfgTitle);
        String widgetKind = AppWidgetHelper.getWidgetKind(this.wid, this);
        int ink = ResourceIds.ColorRes.wg_ink;
        // The title is fixed text chosen by widget kind: "rank" and "inbox" each have their own
        // label, and every other kind shares a third.
        textView.setText("\u062a\u062e\u0635\u064a\u0635 \u00ab" + (widgetKind.equals("rank")
                ? "\u062a\u0631\u062a\u064a\u0628\u064a \u0641\u064a \u0627\u0644\u0635\u0641"
                : widgetKind.equals("inbox")
                ? "\u0627\u0644\u0631\u0633\u0627\u0626\u0644 \u0648\u0627\u0644\u0623\u062e\u0628\u0627\u0631"
                : "\u0627\u0644\u064a\u0648\u0645") + "\u00bb");
        FrameLayout frameLayout = (FrameLayout) findViewById(ResourceIds.IdRes.cfgPreview);
        // Preview backdrop: a top-left to bottom-right gradient whose two colours each blend the
        // accent with wg_ink, at fractions 0.15 and 0.75.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{ColorContrastUtils.blendColors(0.15f, accent, getColor(ink)), ColorContrastUtils.blendColors(0.75f, accent, getColor(ink))});
        gradientDrawable.setCornerRadius(24 * ((Number) this.densityLazy.getValue()).floatValue());
        frameLayout.setBackground(gradientDrawable);
        // Restyles every RadioButton child of the three option groups; other child views are
        // skipped.
        Iterator iterator = CollectionsKt.listOf(new Integer[]{Integer.valueOf(ResourceIds.IdRes.cfgBg), Integer.valueOf(ResourceIds.IdRes.cfgMode), Integer.valueOf(ResourceIds.IdRes.cfgRadius)}).iterator();
        while (iterator.hasNext()) {
            RadioGroup radioGroup = (RadioGroup) findViewById(((Number) iterator.next()).intValue());
            int childCount = radioGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = radioGroup.getChildAt(i);
                RadioButton radioButton = childAt instanceof RadioButton ? (RadioButton) childAt : null;
                if (radioButton != null) {
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    gradientDrawable2.setCornerRadius(12 * ((Number) this.densityLazy.getValue()).floatValue());
                    gradientDrawable2.setColor(accent);
                    GradientDrawable gradientDrawable3 = new GradientDrawable();
                    gradientDrawable3.setCornerRadius(12 * ((Number) this.densityLazy.getValue()).floatValue());
                    gradientDrawable3.setColor(getColor(ResourceIds.ColorRes.surface_alt));
                    // StateListDrawable uses the first entry whose states match. The checked entry
                    // must therefore be added before the empty state set, which matches anything
                    // and acts as the fallback.
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{16842912}, gradientDrawable2);
                    stateListDrawable.addState(new int[0], gradientDrawable3);
                    radioButton.setBackground(stateListDrawable);
                    // Same ordering rule for text: checked buttons get white text, and every other
                    // state uses ink.
                    radioButton.setTextColor(new ColorStateList(new int[][]{new int[]{16842912}, new int[0]}, new int[]{getColor(ResourceIds.ColorRes.white), getColor(ResourceIds.ColorRes.ink)}));
                }
            }
        }
        // Below Android 12 (API 31) the system background button is disabled, although a stored
        // "system" value still checks it in the binding below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ((RadioButton) findViewById(ResourceIds.IdRes.bgSystem)).setEnabled(false);
        }
        SeekBar seekBar = (SeekBar) findViewById(ResourceIds.IdRes.cfgTrans);
        // The seek bar starts at the stored transparency, and TransparencySeekListener handles its
        // changes.
        seekBar.setProgress(this.cfg.getTrans());
        seekBar.setProgressTintList(ColorStateList.valueOf(accent));
        seekBar.setThumbTintList(ColorStateList.valueOf(accent));
        seekBar.setOnSeekBarChangeListener(new TransparencySeekListener(this));
        // Any stored bg other than "glass" or "system" pre-checks bgTheme, matching the fallback
        // in onBackgroundPicked.
        bindRadioGroup(ResourceIds.IdRes.cfgBg, Intrinsics.areEqual(this.cfg.getBg(), "glass") ? ResourceIds.IdRes.bgGlass : Intrinsics.areEqual(this.cfg.getBg(), "system") ? ResourceIds.IdRes.bgSystem : ResourceIds.IdRes.bgTheme, new WidgetConfigCallback(this, 0));
        // Any stored mode other than "light" or "dark" pre-checks mSystem.
        bindRadioGroup(ResourceIds.IdRes.cfgMode, Intrinsics.areEqual(this.cfg.getMode(), "light") ? ResourceIds.IdRes.mLight : Intrinsics.areEqual(this.cfg.getMode(), "dark") ? ResourceIds.IdRes.mDark : ResourceIds.IdRes.mSystem, new WidgetConfigCallback(this, 1));
        int radius = this.cfg.getRadius();
        // Only 12 and 32 have their own buttons; any other stored radius, for example 20,
        // pre-checks r24.
        bindRadioGroup(ResourceIds.IdRes.cfgRadius, radius != 12 ? radius != 32 ? ResourceIds.IdRes.r24 : ResourceIds.IdRes.r32 : ResourceIds.IdRes.r12, new WidgetConfigCallback(this, 2));
        SwitchCompat switchCompat = (SwitchCompat) findViewById(ResourceIds.IdRes.cfgHide);
        switchCompat.setChecked(this.cfg.getHide());
        UiDialogs.INSTANCE.getClass();
        UiDialogs.bindSwitchRow(switchCompat, null, new WidgetConfigCallback(this, 3));
        TextView textView2 = (TextView) findViewById(ResourceIds.IdRes.cfgSave);
        GradientDrawable gradientDrawable4 = new GradientDrawable();
        gradientDrawable4.setCornerRadius(16 * ((Number) this.densityLazy.getValue()).floatValue());
        gradientDrawable4.setColor(accent);
        textView2.setBackground(gradientDrawable4);
        textView2.setOnClickListener(new ClickHandler5(23, this));
        // Draws the first preview once every control reflects cfg.
        updatePreview();
    }

    /**
     * Stores cfg as JSON under "W_CFG_" plus the widget id, for example W_CFG_57 →
     * {"t":40,"bg":"glass","m":"dark","r":24,"h":false}. It then refreshes the widget, schedules
     * sync and closes with RESULT_OK.
     */
    public final void saveConfig() {
        try {
            AppWidgetHelper.INSTANCE.getClass();
            int widgetId = this.wid;
            AppWidgetHelper.Cfg widgetConfig = this.cfg;
            // Keys are per widget, so separate widgets keep separate settings. apply() updates the
            // in-memory preferences at once and writes to disk in the background.
            getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString(TextUtil.appendInt("W_CFG_", widgetId), new JSONObject().put("t", widgetConfig.getTrans()).put("bg", widgetConfig.getBg()).put("m", widgetConfig.getMode()).put("r", widgetConfig.getRadius()).put("h", widgetConfig.getHide()).toString()).apply();
            // Unlike the preview, this build passes null for both the config and the size bucket
            // rather than this.cfg.
            AppWidgetManager.getInstance(this).updateAppWidget(this.wid, AppWidgetHelper.buildViews(this, this.wid, null, null));
            WgSync.Companion companion = WgSync.Companion;
            companion.getClass();
            // Both the periodic schedule and an immediate sync are requested only after the new
            // settings are stored.
            WgSync.Companion.schedulePeriodic(this);
            WgSync.Companion.requestSync(this);
            // The host expects RESULT_OK with the same appWidgetId extra before it keeps a newly
            // added widget. An exception before this line leaves the earlier RESULT_CANCELED in
            // place.
            setResult(Activity.RESULT_OK, new Intent().putExtra("appWidgetId", this.wid));
            finish();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
