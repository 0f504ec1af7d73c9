/*
 * Builds and shows a full-screen dialog over an animated WeatherView scene, stacking temperature,
 * greeting, feels-like, a summary line, an hourly strip, a sunrise/sunset card and a multi-day
 * chart in a scrolling column. Each optional section appears only when its data is present.
 * createText and createPanelBackground give all text and cards a shared look, driven by a dark
 * flag that is set for snow and fog. After show it plays an opening sound, posts a runnable after
 * 280 ms, and for rain or storm posts another after 750 ms, while fading the root in and sliding
 * the column up.
 */
package com.welvilin.resalaty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.text.StringsKt;
import unnamed.SunTimesView;
import unnamed.TextUtil;
import kotlin.collections.CollectionsKt;
import unnamed.InsetsPaddingListener;
import unnamed.ThemeAndResourceUtils;
import unnamed.ActionRunnable;
import unnamed.ClickDispatcher3;
import unnamed.ViewRegistry;
import unnamed.WeekChartView;
import unnamed.WindowHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TouchListener;
import unnamed.DismissClickListener2;
import unnamed.WeatherResponse;
import unnamed.DismissHandler;
import unnamed.DelayedDismiss;
import unnamed.WxHour;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;
import unnamed.ViewHelper;
import unnamed.WxSun;
import androidx.core.content.res.ResourcesCompat;

/** Full-screen animated-weather takeover for {@link WeatherResponse}. */
public final class WeatherDialogs {
    private WeatherDialogs() {}
    public static final WeatherDialogs INSTANCE = new WeatherDialogs();

    public static void showWeatherDialog(Context context, WeatherResponse data, WeatherView.SceneType type) {
        // Multiplies every dp size below. At density 2.75, the 44dp buttons come to 121 px.
        float scale = context.getResources().getDisplayMetrics().density;
        Typeface display;
        // A failed font load and a null result both fall back to Typeface.DEFAULT, so display is
        // never null afterwards and the later requireNonNull calls cannot throw.
        try {
            display = ResourcesCompat.getFont(context, R.font.cairo);
        } catch (Exception e) {
            display = null;
        }
        if (display == null) {
            display = Typeface.DEFAULT;
        }
        Typeface displayTypeface;
        // Only the temperature text uses displayTypeface, because it passes it as the base with
        // bit 128 clear. On API 28 and up the font first goes through WindowHelper.adjustTypeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            displayTypeface = WindowHelper.adjustTypeface(display);
        } else {
            displayTypeface = display;
        }
        // Snow and fog get a dark navy foreground with no text shadow. Every other scene gets
        // white text with a translucent black shadow (alpha 0x48).
        boolean dark = (type == WeatherView.SceneType.SNOW) || (type == WeatherView.SceneType.FOG);
        int fg = dark ? 0xFF1C2A3E : 0xffffffff;
        int shadow = dark ? 0 : 0x48000000;

        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_NoActionBar);
        FrameLayout root = new FrameLayout(context);
        // Right-to-left direction is inherited by the children, so START is the right edge for the
        // rows below.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // Added first so that the scroll column added later draws on top of the scene.
        WeatherView weatherView = new WeatherView(context, true);
        weatherView.setScene(type);
        root.addView(weatherView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout col = new LinearLayout(context);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageButton closeBtn = new ImageButton(context);
        closeBtn.setImageResource(R.drawable.ic_st_close);
        closeBtn.setColorFilter(fg);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.OVAL);
        closeBg.setColor(dark ? 0x1f000000 : 0x2effffff);
        closeBtn.setBackground(closeBg);
        closeBtn.setContentDescription("إغلاق");
        closeBtn.setOnClickListener(new DismissClickListener2(dialog, 7));

        ImageButton soundBtn = new ImageButton(context);
        GradientDrawable soundBg = ViewHelper.shapeDrawable(1);
        soundBg.setColor(dark ? 0x1f000000 : 0x2effffff);
        soundBtn.setBackground(soundBg);
        soundBtn.setColorFilter(fg);
        // The starting icon and its spoken description follow the saved sound setting.
        boolean isSoundOn = AmbientSoundPlayer.isSoundEnabled(context);
        soundBtn.setImageResource(isSoundOn ? R.drawable.ic_wx_sound_on : R.drawable.ic_wx_sound_off);
        soundBtn.setContentDescription(isSoundOn ? "إيقاف صوت الجوّ" : "تشغيل صوت الجوّ");
        soundBtn.setOnClickListener(new ClickDispatcher3(context, type, soundBtn, 8));

        FrameLayout topRow = new FrameLayout(context);
        // Both buttons are 44dp squares. In the inherited RTL direction the sound button sits at
        // the right (START) and close at the left (END).
        int btn = (int) (44f * scale);
        topRow.addView(soundBtn, new FrameLayout.LayoutParams(btn, btn, Gravity.START));
        topRow.addView(closeBtn, new FrameLayout.LayoutParams(btn, btn, Gravity.END));
        col.addView(topRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btn));

        // opts 64 sets the no-bold bit and leaves 128 clear, so createText uses displayTypeface as
        // it is, without bold.
        TextView tempText = createText(display, context, fg, shadow, scale, 96f, displayTypeface, 64);
        Number temp = data.getTemp();
        // LRI/PDI marks isolate the number and degree sign so RTL text does not reorder them. A
        // temperature of 23.7 shows as 23° through intValue, and a null temperature leaves the
        // text empty.
        tempText.setText(temp != null ? TextUtil.concat("\u2066", temp.intValue(), "°\u2069") : "");
        tempText.setIncludeFontPadding(false);
        LinearLayout.LayoutParams tempLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tempLp.topMargin = (int) (40f * scale);
        col.addView(tempText, tempLp);

        // opts 128 selects the display font, and with bit 64 clear it is made bold.
        TextView groupText = createText(display, context, fg, shadow, scale, 22f, null, 128);
        String greeting = data.getGreeting();
        groupText.setText(greeting != null ? greeting : "");
        col.addView(groupText);

        // Shown only when present and not equal to the temperature under equals.
        if (data.getFeels() != null && !Intrinsics.areEqual(data.getFeels(), data.getTemp())) {
            TextView feelsText = createText(display, context, fg, shadow, scale, 14f, null, 192);
            // Unlike the temperature, the feels-like value is printed as is, with no intValue
            // truncation.
            feelsText.setText("يشبه \u2066" + data.getFeels() + "°\u2069");
            feelsText.setAlpha(0.9f);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.topMargin = (int) (2f * scale);
            col.addView(feelsText, llp);
        }

        String line = data.getLine();
        if (line != null && !StringsKt.isBlank(line)) {
            TextView lineText = createText(display, context, fg, shadow, scale, 17f, null, 128);
            lineText.setText(data.getLine());
            lineText.setLineSpacing(0f, 1.2f);
            int pad = (int) (12f * scale);
            lineText.setPadding(pad, 0, pad, 0);
            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lineLp.topMargin = (int) (18f * scale);
            col.addView(lineText, lineLp);
        }
        // A weighted spacer at least 28dp tall. With fillViewport the column is at least screen
        // height, so when content is short the spacer takes the slack and pushes the cards below
        // it to the bottom.
        col.addView(new View(context), new LinearLayout.LayoutParams(1, (int) (28f * scale), 1f));

        List<WxHour> hours = data.getHours();
        if (hours == null) hours = CollectionsKt.emptyList();
        // The hourly panel needs at least two entries; with zero or one it is left out entirely.
        if (hours.size() >= 2) {
            LinearLayout panel = ViewHelper.newLinearLayout(1, context);
            int pad12 = (int) (12f * scale);
            panel.setPadding(pad12, (int) (14f * scale), pad12, (int) (14f * scale));
            panel.setBackground(createPanelBackground(scale, dark));

            String hourLine = data.getHourLine();
            if (hourLine != null && !StringsKt.isBlank(hourLine)) {
                TextView ocText = createText(display, context, fg, shadow, scale, 15f, null, 128);
                ocText.setText(data.getHourLine());
                ocText.setGravity(Gravity.START);
                int ocPad = (int) (4f * scale);
                ocText.setPadding(ocPad, 0, ocPad, 0);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.bottomMargin = pad12;
                panel.addView(ocText, llp);
            }

            LinearLayout grid = ViewHelper.newLinearLayout(0, context);
            for (WxHour h : hours) {
                LinearLayout hourCol = ViewHelper.newAlignedLayout(context, 1, 1);
                TextView label = createText(display, context, fg, shadow, scale, 12f, null, 192);
                label.setText(h.getLabel());
                label.setAlpha(0.85f);
                hourCol.addView(label);

                ImageView icon = new ImageView(context);
                icon.setImageResource(WeatherWidget.iconForCondition(h.getCategory(), h.isDay()));
                icon.setColorFilter(fg);
                int isz = (int) (22f * scale);
                LinearLayout.LayoutParams iLp = new LinearLayout.LayoutParams(isz, isz);
                iLp.topMargin = iLp.bottomMargin = (int) (6f * scale);
                hourCol.addView(icon, iLp);

                TextView tTemp = createText(display, context, fg, shadow, scale, 16f, null, 128);
                tTemp.setText("\u2066" + h.getTemperature() + "°\u2069");
                hourCol.addView(tTemp);
                // One description per column, so a screen reader reads each hour as a single
                // phrase of label and temperature.
                hourCol.setContentDescription(h.getLabel() + ": " + h.getTemperature() + " درجة");
                ViewHelper.addWeighted(0, -2, 1f, grid, hourCol);
            }
            panel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            plp.bottomMargin = pad12;
            col.addView(panel, plp);
        }

        WxSun sunSrc = data.getSun();
        WxSun sun = null;
        // The sun card is built only when both rise and set are non-null and non-blank.
        if (sunSrc != null) {
            String r = sunSrc.getRise();
            String s = sunSrc.getSet();
            if (r != null && !StringsKt.isBlank(r) && s != null && !StringsKt.isBlank(s)) sun = sunSrc;
        }
        if (sun != null) {
            LinearLayout card = ViewHelper.newLinearLayout(1, context);
            card.setPadding(0, (int) (14f * scale), 0, 0);
            card.setBackground(createPanelBackground(scale, dark));
            // Clips the SunTimesView drawing to the panel's rounded outline.
            card.setClipToOutline(true);

            TextView sunHead = createText(display, context, fg, shadow, scale, 13f, null, 192);
            sunHead.setText("الشروق والغروب");
            sunHead.setAlpha(0.85f);
            sunHead.setGravity(Gravity.START);
            int p16 = (int) (16f * scale), p4 = (int) (4f * scale);
            sunHead.setPadding(p16, 0, p16, p4);
            card.addView(sunHead, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            card.addView(new SunTimesView(context, sun, fg, Objects.requireNonNull(display)),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clp.bottomMargin = (int) (12f * scale);
            col.addView(card, clp);
        }

        List days = data.getDays();
        if (days == null) days = CollectionsKt.emptyList();
        // As with hours, the day chart needs at least two entries.
        if (days.size() >= 2) {
            LinearLayout card = ViewHelper.newLinearLayout(1, context);
            int p8 = (int) (8f * scale), p10 = (int) (10f * scale);
            card.setPadding(p8, (int) (14f * scale), p8, p10);
            card.setBackground(createPanelBackground(scale, dark));

            TextView head = createText(display, context, fg, shadow, scale, 13f, null, 192);
            head.setText("الأيام الخمسة القادمة");
            head.setAlpha(0.85f);
            head.setGravity(Gravity.START);
            head.setPadding(p8, 0, p8, p10);
            card.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            card.addView(new WeekChartView(context, days, fg, Objects.requireNonNull(display)),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clp.bottomMargin = (int) (12f * scale);
            col.addView(card, clp);
        }

        // Rain and storm show the swipe hint. Other scenes show the tilt hint only when the
        // weather view reports it can tilt, and otherwise no hint at all.
        boolean isRain = (type == WeatherView.SceneType.RAIN) || (type == WeatherView.SceneType.STORM);
        String hint = isRain ? "مرّر إصبعك لتمسح القطرات عن الزجاج"
                : (weatherView.getCanTilt() ? "أمِل الهاتف قليلاً — السماء تتحرّك معك" : null);
        if (hint != null) {
            TextView hintView = new TextView(context);
            hintView.setText(hint);
            hintView.setTextSize(12f);
            hintView.setTypeface(display);
            // The hint is white on a translucent black pill whatever the dark flag is.
            hintView.setTextColor(Color.WHITE);
            int hp = (int) (14f * scale), vp = (int) (7f * scale);
            GradientDrawable hbg = ViewHelper.paddedBackground(hintView, hp, vp, hp, vp);
            hbg.setCornerRadius(16f * scale);
            hbg.setColor(0x38000000);
            hintView.setBackground(hbg);
            LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hlp.topMargin = (int) (16f * scale);
            col.addView(hintView, hlp);
        }

        ScrollView scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(col, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touches on the scroll view go to a TouchListener holding the weather view.
        scroll.setOnTouchListener(new TouchListener(weatherView, 1));
        root.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        InsetsPaddingListener insetsListener = new InsetsPaddingListener(scale, col);
        // Reading the registry makes sure its static state is initialised first.
        WeakHashMap<?, ?> viewMap = ViewRegistry.views;
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        dialog.setContentView(root);

        Window win = dialog.getWindow();
        if (win != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            win.setLayout(-1, -1);
            // Integer.MIN_VALUE equals FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. The transparent status
            // and navigation bar colours set below take effect only with this flag.
            win.addFlags(Integer.MIN_VALUE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams wlp = win.getAttributes();
                WindowHelper.setCutoutMode(wlp);
                win.setAttributes(wlp);
            }
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Content is laid out behind the system bars. The insets listener set on root gets the
            // bar sizes to work with.
            WindowCompat.setDecorFitsSystemWindows(win, false);
            win.setStatusBarColor(Color.TRANSPARENT);
            win.setNavigationBarColor(Color.TRANSPARENT);
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(win, root);
            // The `dark` flag sets both the status and the navigation bar appearance.
            controller.setAppearanceLightStatusBars(dark);
            controller.setAppearanceLightNavigationBars(dark);
        }
        dialog.setOnDismissListener(new DismissHandler(8, context));

        // Starting values for the entry animation: fully transparent and 24dp low. They animate
        // back to 1 and 0 after show.
        root.setAlpha(0f);
        col.setTranslationY(24f * scale);
        // Read before show and before the opening sound plays, then handed to the runnable that
        // runs 280 ms later.
        boolean ambientWasPlaying = AmbientSoundPlayer.isAmbientPlaying(context);
        dialog.show();
        AmbientSoundPlayer.playSound(AmbientSoundPlayer.INSTANCE, context, R.raw.sfx_wx_open, 0f, 12);
        root.postDelayed(new ActionRunnable(dialog, context, type, ambientWasPlaying), 280L);
        // Only rain and storm scenes post this second delayed action, at 750 ms.
        if (isRain) root.postDelayed(new DelayedDismiss(dialog, 6, context), 750L);

        root.animate().alpha(1f).setDuration(220L).start();
        col.animate().translationY(0f).setDuration(320L).setInterpolator(new DecelerateInterpolator(2f)).start();
    }

    /**
     * Bit 64 of opts turns bold off and bit 128 picks display over base. For example, 192 (128|64)
     * gives display without bold, 128 gives display in bold, and 64 gives base without bold.
     */
    public static TextView createText(Typeface display, Context context, int fg, int shadow, float scale, float sizeSp, Typeface base, int opts) {
        boolean light = (opts & 64) == 0;
        Typeface typeface = (opts & 128) != 0 ? display : base;
        TextView tv = new TextView(context);
        tv.setTextColor(fg);
        tv.setTextSize(sizeSp);
        tv.setTypeface(light ? Typeface.create(typeface, Typeface.BOLD) : typeface);
        tv.setGravity(Gravity.CENTER);
        // A zero shadow colour means no shadow. Otherwise the shadow has an 8dp blur radius and a
        // 1dp downward offset.
        if (shadow != 0) tv.setShadowLayer(8f * scale, 0f, scale, shadow);
        return tv;
    }

    /**
     * Shared card look: 22dp corners, a white fill that is more opaque on dark scenes, and a
     * border of (int) scale pixels, for example 1 px at density 1.5.
     */
    public static final GradientDrawable createPanelBackground(float scale, boolean dark) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(22f * scale);
        gradientDrawable.setColor(dark ? 0x40FFFFFF : 0x24FFFFFF);
        gradientDrawable.setStroke((int) scale, dark ? 0x33000000 : 0x38FFFFFF);
        return gradientDrawable;
    }
}
