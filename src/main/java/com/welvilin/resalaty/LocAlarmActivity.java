/*
 * Shows a full-screen alarm that can appear over the lock screen when a person has stopped sharing
 * their location, and keeps ringing and vibrating until it is stopped. onCreate styles the views,
 * fills the text from the launching intent through applyIntentExtras, starts the pulse animations
 * and then calls startAlarmSound. That method raises the alarm stream, quietly starts the first
 * ringtone that can be prepared and posts the ramp runnable, which runs every 200 ms on the
 * main-thread handler. stopAlarmSound undoes all of this: it cancels the ramp, releases the
 * player, stops vibration and restores the saved stream volume. onNewIntent refreshes the text for
 * a repeated launch and starts the sound again only when none is playing.
 */
package com.welvilin.resalaty;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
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
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;
import kotlin.collections.CollectionsKt;
import unnamed.ChannelLookup;
import unnamed.ColorContrastUtils;
import unnamed.HashUtils;
import unnamed.InsetsListener;
import kotlin.Lazy;
import unnamed.LocAlarmFunction;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.LazyKt;
import unnamed.ViewHelper;
import androidx.core.view.WindowCompat;
import androidx.core.view.ViewCompat;

public final class LocAlarmActivity extends BaseActivity {
    @Override
    public final void attachBaseContext(final Context context) {
        super.attachBaseContext(ActivityLocaleHelper.wrap(context));
    }

    public static final int DEFAULT_STATE = 0;
    /**
     * Bound to the main looper, so the ramp runnable it posts can change views and the player
     * volume from the UI thread; onDestroy clears every callback on it.
     */
    private final Handler ui;
    private MediaPlayer player;
    /**
     * Wall-clock time at which playback began, set after the candidate loop; the ramp measures its
     * fade from this value.
     */
    private long soundStart;
    /**
     * Alarm stream volume from before it was raised to maximum, or -1 when nothing is saved;
     * stopAlarmSound restores it and resets it to -1.
     */
    private int savedAlarmVol;
    /**
     * Holds the value built lazily by LocAlarmFunction with selector 0, so it is computed once on
     * first use and read through getDensity.
     */
    private final Lazy densityDelegate;
    private final Runnable ramp;

    public LocAlarmActivity() {
        this.ui = new Handler(Looper.getMainLooper());
        this.savedAlarmVol = -1;
        LocAlarmFunction densityInit = new LocAlarmFunction(this, 0);
        this.densityDelegate = LazyKt.lazy(densityInit);
        // Fades the alarm in over ten seconds, lights the volume bars and stops it after three minutes.
        this.ramp = new Runnable() {
            public final void run() {
                final MediaPlayer player = LocAlarmActivity.this.player;
                if (player == null) return;
                final long elapsed = System.currentTimeMillis() - LocAlarmActivity.this.soundStart;
                // t is the fraction of the ten-second fade that has passed, clamped so it stays at
                // 1 afterwards.
                final float t = RangesKt.coerceIn(elapsed / 10_000.0f, 0.0f, 1.0f);
                // The quadratic curve starts at 0.05, the same volume startAlarmSound sets, and
                // reaches 1.0 at ten seconds; at 5 s, t = 0.5 gives 0.95 × 0.25 + 0.05 = 0.2875.
                final float v = 0.95f * t * t + 0.05f;
                try {
                    player.setVolume(v, v);
                } catch (final Exception exception) {
                }
                final LinearLayout meter = LocAlarmActivity.this.findViewById(R.id.lzVol);
                final int childCount = meter.getChildCount();
                int i = 0;
                while (i < childCount) {
                    // Bar i lights once t passes (i+1)/5, so the five bars light one per two
                    // seconds; at t = 0.4 the thresholds 0.19 and 0.39 light two bars while 0.59
                    // stays dim. The 0.01 margin lets a bar light when t reaches its fifth exactly
                    // despite float rounding, and 0.15 matches the dim alpha set in onCreate.
                    meter.getChildAt(i).setAlpha((t >= (i + 1) / 5.0f - 0.01f) ? 1.0f : 0.15f);
                    ++i;
                }
                if (elapsed > 180_000L) {
                    LocAlarmActivity.this.stopAlarmSound();
                    return;
                }
                // Re-posting itself keeps the ramp going until the player is gone or the time
                // limit is reached; no loop runs if player is null.
                LocAlarmActivity.this.ui.postDelayed(this, 200L);
            }
        };
    }

    public final void applyIntentExtras(final Intent intent) {
        String nameExtra = intent.getStringExtra("lz_name");
        String name;
        // A missing extra becomes empty, so the blank check below also chooses the fallback name.
        if ((name = nameExtra) == null) {
            name = "";
        }
        final boolean female = intent.getBooleanExtra("lz_female", false);
        if (StringsKt.isBlank(name)) {
            // The lz_female extra chooses between the feminine and masculine Arabic forms here and
            // in every text below.
            name = female ? "ابنتك" : "ابنك";
        }
        String lastLocation;
        if ((lastLocation = intent.getStringExtra("lz_last")) == null) {
            lastLocation = "";
        }
        final TextView textView = this.findViewById(R.id.lzTitle);
        String title;
        if ((title = intent.getStringExtra("lz_title")) == null) {
            title = "";
        }
        String titleText;
        if (StringsKt.isBlank(title)) {
            // An explicit lz_title wins; otherwise the title is built from a gendered verb, the
            // name and a gendered phrase.
            titleText = HashUtils.concatThreeStrings(female ? "أوقفت " : "أوقف ", name, female ? " مشاركة موقعها" : " مشاركة موقعه");
        } else {
            titleText = title;
        }
        textView.setText(titleText);
        final TextView textView2 = this.findViewById(R.id.lzSub);
        final String stoppedPrefix = female ? "أوقفتها من هاتفها الآن · " : "أوقفها من هاتفه الآن · ";
        // Locale.US keeps the HH:mm time in Western digits whatever the device locale is.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        textView2.setText(stoppedPrefix + ViewHelper.formatNow(dateFormat));
        // The last-location card is hidden when the extra is missing or blank.
        this.findViewById(R.id.lzLast).setVisibility(StringsKt.isBlank(lastLocation) ? View.GONE : View.VISIBLE);
        ((TextView) this.findViewById(R.id.lzLastText)).setText(lastLocation);
        ((TextView) this.findViewById(R.id.lzFine)).setText("يرنّ كالمنبّه حتى مع الوضع الصامت. وتُفعَّل المشاركة من جديد من هاتف " + name + " فقط.");
    }

    public final float getDensity() {
        return ((Number) this.densityDelegate.getValue()).floatValue();
    }

    /**
     * radiusDp is multiplied by the density into pixels; a null strokeColor leaves the shape with
     * no border.
     */
    public final GradientDrawable makeRoundedDrawable(final float radiusDp, final int color, final Integer strokeColor) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radiusDp * this.getDensity());
        gradientDrawable.setColor(color);
        if (strokeColor != null) {
            // The one-dp border is cut down to whole pixels, so at a density of 2.75 it is 2 px.
            gradientDrawable.setStroke((int) (1.0f * this.getDensity()), strokeColor);
        }
        return gradientDrawable;
    }

    public final void setVibrating(final boolean b) {
        final Object systemService = this.getSystemService("vibrator");
        Vibrator vibrator;
        if (systemService instanceof Vibrator) {
            vibrator = (Vibrator) systemService;
        } else {
            vibrator = null;
        }
        if (vibrator == null) {
            return;
        }
        if (!b) {
            vibrator.cancel();
            return;
        }
        final int sdK_INT = Build.VERSION.SDK_INT;
        // No initial delay, 700 ms of vibration and then 800 ms of pause, giving a 1.5 s cycle.
        final long[] array = {0L, 700L, 800L};
        final int n = 0;
        if (sdK_INT >= 26) {
            vibrator.vibrate(ChannelLookup.waveform(array));
        } else {
            // A repeat index of 0 replays the pattern from its start until cancel is called.
            vibrator.vibrate(array, n);
        }
    }

    // Raises the alarm stream to its maximum and plays the first ringtone that can be prepared.
    public final void startAlarmSound() {
        final Object systemService = this.getSystemService("audio");
        final AudioManager audioManager = (AudioManager) systemService;
        try {
            // Saving only when nothing is saved keeps the user's original volume if this runs
            // again while the stream is already at maximum.
            if (this.savedAlarmVol < 0) {
                this.savedAlarmVol = audioManager.getStreamVolume(4);
            }
            audioManager.setStreamVolume(4, audioManager.getStreamMaxVolume(4), 0);
        } catch (final Exception ex) {}
        final AudioAttributes build = new AudioAttributes.Builder().setUsage(4).setContentType(4).build();
        // Candidates are tried in order: the device's default URI of type 4, the system default
        // URI of type 4, then the ringtone bundled in the app's raw resources.
        final ArrayList candidates = CollectionsKt.arrayListOf(new Uri[]{RingtoneManager.getActualDefaultRingtoneUri(this, 4), RingtoneManager.getDefaultUri(4), Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.ring_incoming)});
        final Iterator<Object> iterator = candidates.iterator();
        Label_0221:
        while (true) {
            final boolean hasNext = iterator.hasNext();
            final boolean b = true;
            if (hasNext) {
                final Object next = iterator.next();
                MediaPlayer player = null;
                try {
                    player = new MediaPlayer();
                    player.setAudioAttributes(build);
                    player.setDataSource(this, (Uri) next);
                    player.setLooping(b);
                    // Starts almost silent, and the ramp then fades it in.
                    player.setVolume(0.05f, 0.05f);
                    player.prepare();
                    player.start();
                    this.player = player;
                    break Label_0221;
                } catch (final Exception ex) {
                    if (player != null) {
                        player.release();
                    }
                    final MediaPlayer player2 = this.player;
                    if (player2 != null) {
                        player2.release();
                    }
                    this.player = null;
                    continue;
                }
            }
            break;
        }
        this.soundStart = System.currentTimeMillis();
        // Removing the callback first stops a second ramp loop from running at the same time and
        // doubling the update rate.
        this.ui.removeCallbacks(this.ramp);
        this.ui.post(this.ramp);
        this.setVibrating(true);
    }

    public final void stopAlarmSound() {
        // Cancelling the ramp first stops it from touching the player after it is released.
        this.ui.removeCallbacks(this.ramp);
        try {
            final MediaPlayer player = this.player;
            if (player != null) {
                player.stop();
            }
        } catch (final Exception ex) {}
        final MediaPlayer player2 = this.player;
        if (player2 != null) {
            player2.release();
        }
        this.player = null;
        this.setVibrating(false);
        // Restores the volume only when startAlarmSound saved one, so a second call does nothing
        // to the stream.
        if (this.savedAlarmVol >= 0) {
            try {
                final Object systemService = this.getSystemService("audio");
                ((AudioManager) systemService).setStreamVolume(4, this.savedAlarmVol, 0);
            } catch (final Exception ex) {}
            this.savedAlarmVol = -1;
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        // Runs before super.onCreate so the locale is applied before the activity builds its
        // views.
        ActivityLocaleHelper.applyBeforeCreate(this);
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setShowWhenLocked(true);
            this.setTurnScreenOn(true);
        } else {
            // These are used below API 27, where the activity methods are not available.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // Keeps the alarm visible while it rings.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Content draws behind the system bars; the insets listener on the root then pads the
        // content column.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        this.setContentView(R.layout.activity_loc_alarm);
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        final View viewById = this.findViewById(R.id.lzRoot);
        final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { this.getColor(R.color.la_bg_top), this.getColor(R.color.la_bg_mid), this.getColor(R.color.la_bg_end) });
        background.setGradientType(1);
        background.setGradientCenter(0.5f, 0.18f);
        // The glow is centred near the top and its radius scales with screen height; for example,
        // 2400 px gives 1800 px.
        background.setGradientRadius(this.getResources().getDisplayMetrics().heightPixels * 0.75f);
        viewById.setBackground((Drawable)background);
        final TextView textView = this.findViewById(R.id.lzPill);
        textView.setBackground(this.makeRoundedDrawable(15.0f, this.getColor(R.color.la_glass), null));
        final View viewById2 = this.findViewById(R.id.lzCore);
        final GradientDrawable gKt = ViewHelper.newShapeDrawable(1);
        gKt.setColor(this.getColor(R.color.la_gold));
        gKt.setStroke((int)(8.0f * this.getDensity()), this.getColor(R.color.la_gold_glow));
        viewById2.setBackground((Drawable)gKt);
        for (final Object ringId : CollectionsKt.listOf(new Integer[] { R.id.lzRing1, R.id.lzRing2, R.id.lzRing3 })) {
            final View viewById3 = this.findViewById(((Number) ringId).intValue());
            final GradientDrawable gKt2 = ViewHelper.newShapeDrawable(1);
            // Alpha 140 of 255 makes the ring strokes about 55% opaque.
            gKt2.setStroke((int)(2.0f * this.getDensity()), ColorContrastUtils.setAlphaComponent(this.getColor(R.color.la_gold), 140));
            viewById3.setBackground((Drawable)gKt2);
        }
        this.findViewById(R.id.lzLast).setBackground(this.makeRoundedDrawable(18.0f, this.getColor(R.color.la_glass), this.getColor(R.color.la_glass_border)));
        this.findViewById(R.id.lzPin).setBackground(this.makeRoundedDrawable(12.0f, ColorContrastUtils.setAlphaComponent(this.getColor(R.color.la_gold), 51), null));
        final LinearLayout linearLayout = this.findViewById(R.id.lzVol);
        // Five bars rising from 6 to 22 dp form the meter whose children the ramp lights, so the
        // ramp's fifths assume this count.
        for (final Object barHeight : CollectionsKt.listOf(new Integer[] { 6, 10, 14, 18, 22 })) {
            final int intValue2 = ((Number) barHeight).intValue();
            final View view = new View((Context)this);
            view.setBackground(this.makeRoundedDrawable(2.0f, this.getColor(R.color.la_gold), null));
            view.setAlpha(0.15f);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(5.0f * this.getDensity()), (int)(intValue2 * this.getDensity()));
            layoutParams.setMarginEnd((int)(3.0f * this.getDensity()));
            linearLayout.addView(view, (ViewGroup.LayoutParams)layoutParams);
        }
        final Intent intent = this.getIntent();
        // The text is filled before the sound starts, and the same method is used again in
        // onNewIntent.
        this.applyIntentExtras(intent);
        final View viewById4 = this.findViewById(R.id.lzCol);
        final View rootView = this.findViewById(R.id.lzRoot);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsListener(viewById4, 11, this));
        final Iterator iterator = CollectionsKt.listOf(new Integer[] { R.id.lzRing1, R.id.lzRing2, R.id.lzRing3 }).iterator();
        int ringIndex = 0;
        // Pulsing rings, each starting a third of a cycle after the previous one.
        while (iterator.hasNext()) {
            final View viewById5 = this.findViewById(((Number) iterator.next()).intValue());
            final ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(viewById5, new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat(View.SCALE_X, new float[] { 0.62f, 1.12f }), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[] { 0.62f, 1.12f }), PropertyValuesHolder.ofFloat(View.ALPHA, new float[] { 1.0f, 0.0f }) });
            ofPropertyValuesHolder.setDuration(1600);
            // Delays of 0, 530 and 1060 ms spread the three rings through each 1600 ms cycle; the
            // delay applies only to the first cycle, and the repeats keep the offset.
            ofPropertyValuesHolder.setStartDelay(ringIndex * 530L);
            ofPropertyValuesHolder.setRepeatCount(-1);
            ofPropertyValuesHolder.setInterpolator(new LinearInterpolator());
            ofPropertyValuesHolder.start();
            ++ringIndex;
        }
        // The core wobbles back and forth and settles at 0° every 900 ms, without end.
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.findViewById(R.id.lzCore), View.ROTATION, new float[] { 0.0f, -9.0f, 8.0f, -5.0f, 3.0f, 0.0f });
        ofFloat.setDuration(900);
        ofFloat.setRepeatCount(-1);
        ofFloat.start();
        // Called after the volume bars are added, because the ramp reads them through
        // findViewById.
        this.startAlarmSound();
        final LessonSwipeTrack lessonSwipeTrack = this.findViewById(R.id.lzTrack);
        lessonSwipeTrack.setEndLabel("افتح الموقع");
        lessonSwipeTrack.setLeftLabel("‹ إيقاف");
        final Drawable drawable = this.getDrawable(R.drawable.ic_nav_location);
        Drawable knobIcon = null;
        if (drawable != null) {
            // mutate gives this icon its own state, so the tint does not change other users of the
            // same drawable.
            final Drawable mutate = drawable.mutate();
            if (mutate != null) {
                mutate.setTint(this.getColor(R.color.la_on_gold));
                knobIcon = mutate;
            }
        }
        lessonSwipeTrack.setKnobIcon(knobIcon);
        lessonSwipeTrack.setOnEnd(new LocAlarmFunction(this, 1));
        lessonSwipeTrack.setOnExtend(new LocAlarmFunction(this, 2));
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message on the handler, the ramp
        // included.
        this.ui.removeCallbacksAndMessages(null);
        // Stops the sound and restores the saved alarm volume before the activity goes away.
        this.stopAlarmSound();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest extras.
        this.setIntent(intent);
        this.applyIntentExtras(intent);
        // A sound that is already playing keeps going, with its fade and three-minute limit
        // unchanged.
        if (this.player == null) {
            this.startAlarmSound();
        }
    }
}
