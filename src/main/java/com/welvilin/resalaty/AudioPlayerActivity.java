/*
 * Plays one audio file through a media3 MediaController connected to PlaybackService, in a
 * full-screen player whose views are all built in code. onCreate builds the background, top bar,
 * info chips, scrolling waveform and time chip, then starts the controller connection;
 * prepareMedia runs once the controller future completes and is the only place that sets player,
 * so every helper that uses player checks it for null first. Touches on the root view drive
 * playback: a tap toggles play and pause, a hold of 450 ms plays at double speed until release,
 * and a horizontal drag scrubs the waveform and seeks on release. When MATERIAL_ID is positive, an
 * AudioNoteOverlay is added and reads and controls playback through static helpers of this
 * activity. The battery receiver is registered in onStart and unregistered in onStop, and
 * backgroundPlay decides whether leaving the screen pauses or stops the player.
 */
package com.welvilin.resalaty;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;
import unnamed.AudioPlayerAction;
import unnamed.AudioPlayerCallback;
import unnamed.BackgroundMusicPlayer;
import unnamed.BatteryTextFormatter;
import kotlin.jvm.internal.Ref;
import unnamed.ColorStop;
import kotlin.collections.CollectionsKt;
import unnamed.FloatHolder;
import unnamed.LiftableNote;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RandomBase;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;
import unnamed.XorShiftRandom;
import kotlin.Pair;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class AudioPlayerActivity extends BaseActivity {
    public static final int STABILITY;

    /**
     * Stays null until prepareMedia obtains the controller, and also stays null if the controller
     * future fails, so every method that uses it checks for null first.
     */
    private Player player;
    /**
     * Created in onCreate and handed to MediaController.releaseFuture in onDestroy.
     */
    private ListenableFuture<MediaController> controllerFuture;
    /**
     * Runs the hold-for-double-speed runnable and the progress ticker; onDestroy clears every
     * queued callback and message on it.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());

    private WaveformView2 wave;
    private TextView tvChip;
    private ImageView bgImage;
    private ImageView centerIcon;

    /**
     * True while a drag scrub is in progress. startScrub and the root drag set it, and release
     * clears it; other code can read it through isScrubbing.
     */
    private boolean scrubbing;
    /**
     * Last fraction given to updateBackgroundPosition, kept so the pan can be re-applied after
     * layout, when the image view finally has a size.
     */
    private float lastProgress;

    private final float[] speeds = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    /**
     * Index 2 selects 1.0f, which matches the "1.0x" label the speed button starts with.
     */
    private int speedIdx = 2;
    /**
     * When true, onStop does not pause the player, and onDestroy neither stops it nor calls
     * BackgroundMusicPlayer.unduck.
     */
    private boolean backgroundPlay = false;

    // ===== Live notes =====
    private AudioNoteOverlay live;
    private TextView tvBattery;
    /**
     * Rewrites the battery label on every battery broadcast received while the activity is
     * started.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context c, Intent i) {
            if (tvBattery != null) tvBattery.setText(BatteryTextFormatter.formatBatteryText(i));
        }
    };

    static {
        STABILITY = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityLocaleHelper.applyBeforeCreate(this);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        // Edge-to-edge with the system bars hidden
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        WindowInsetsControllerCompat system = new WindowInsetsControllerCompat(window, getWindow().getDecorView());
        system.hide(7);
        system.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // Without a URL the activity finishes before any view or controller is created. onDestroy
        // still copes, because player and controllerFuture are both null.
        String url = getIntent().getStringExtra("FILE_URL");
        if (url == null) { finish(); return; }

        String tit = getIntent().getStringExtra("TITLE");
        final String title = tit != null ? tit : "تسجيل صوتي";

        FrameLayout root = new FrameLayout(this);

        // Background
        bgImage = new ImageView(this);
        bgImage.setImageResource(ResourceIds.DrawableRes.bg_music_player);
        // MATRIX lets updateBackgroundPosition control both the scale and the horizontal pan of
        // the image.
        bgImage.setScaleType(ImageView.ScaleType.MATRIX);
        root.addView(bgImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Before the first layout the view's width and height are 0 and updateBackgroundPosition
        // returns early; this listener re-applies lastProgress once a real size exists.
        bgImage.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, oooo) ->
                updateBackgroundPosition(lastProgress));

        // Gradient overlay
        View overlay = new View(this);
        // Darkens the top and bottom edges with black at 0x99 alpha and leaves the middle clear.
        overlay.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x99000000, 0, 0, 0x99000000}
        ));
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TypedValue primaryColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, primaryColor, true);

        View primaryTint = new View(this);
        // Keeps the RGB of the theme's primary colour and replaces its alpha with 0x2e (about
        // 18%). For example, 0xFF6200EE becomes 0x2E6200EE.
        primaryTint.setBackgroundColor(primaryColor.data & 0xffffff | 0x2e000000);
        root.addView(primaryTint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Top bar
        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        // Right-to-left direction puts the back button at the start of the row, which is the right
        // side.
        top.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        top.setPadding(dpToPx(12), dpToPx(46), dpToPx(12), dpToPx(8));

        TypedValue borderless = new TypedValue();
        getTheme().resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless, borderless, true);

        ImageButton backBtn = new ImageButton(this);
        backBtn.setImageResource(ResourceIds.DrawableRes.ic_mp_back);
        backBtn.setImageTintList(ColorStateList.valueOf(-1));
        GradientDrawable circleBg = new GradientDrawable();
        circleBg.setShape(GradientDrawable.OVAL);
        circleBg.setColor(0x66000000);
        backBtn.setBackground(circleBg);
        backBtn.setContentDescription("\u0631\u062c\u0648\u0639");
        backBtn.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        backBtn.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(42), dpToPx(42)));
        backBtn.setOnClickListener(__ -> finish());
        top.addView(backBtn);

        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setTextColor(-1);
        tvTitle.setTextSize(15.0f);
        tvTitle.setTypeface(null, Typeface.BOLD);
        GradientDrawable titleBg = new GradientDrawable();
        // The same drawable is both configured and set as background, so the corner radius and
        // colour apply to the view.
        applyRoundedRect(titleBg, dpToPx(10), 0x99000000, tvTitle, titleBg);
        tvTitle.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
        tvTitle.setMaxLines(1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        tp.setMarginStart(dpToPx(8));
        tp.setMarginEnd(dpToPx(8));
        tvTitle.setLayoutParams(tp);
        top.addView(tvTitle);

        // Battery indicator
        TextView batTv = new TextView(this);
        batTv.setTextColor(-1);
        batTv.setTextSize(11.5f);
        batTv.setTypeface(null, Typeface.BOLD);
        batTv.setAlpha(0.9f);
        // registerReceiver with a null receiver returns the current sticky ACTION_BATTERY_CHANGED
        // intent. That gives an immediate reading before batteryReceiver is registered in onStart.
        batTv.setText(BatteryTextFormatter.formatBatteryText(registerReceiver(
                null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED))));
        tvBattery = batTv;
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bp.setMarginEnd(dpToPx(8));
        top.addView(batTv, bp);

        TextView speedBtn = new TextView(this);
        speedBtn.setText("1.0x");
        speedBtn.setTextColor(-1);
        speedBtn.setTextSize(13.0f);
        speedBtn.setTypeface(null, Typeface.BOLD);
        speedBtn.setGravity(Gravity.CENTER);
        GradientDrawable speedBg = new GradientDrawable();
        applyRoundedRect(speedBg, dpToPx(16), 0x66000000, speedBtn, speedBg);
        speedBtn.setPadding(dpToPx(14), dpToPx(7), dpToPx(14), dpToPx(7));
        // Each tap moves to the next entry in speeds and wraps after 2.0x.
        speedBtn.setOnClickListener(v -> cycleSpeed(this, speedBtn));
        top.addView(speedBtn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Headset
        ImageButton headBtn = new ImageButton(this);
        headBtn.setImageResource(ResourceIds.DrawableRes.ic_mp_headset);
        headBtn.setImageTintList(ColorStateList.valueOf(-1));
        GradientDrawable headBg = new GradientDrawable();
        headBg.setShape(GradientDrawable.OVAL);
        headBg.setColor(0x66000000);
        headBtn.setBackground(headBg);
        headBtn.setContentDescription("\u062a\u0634\u063a\u064a\u0644 \u0628\u0627\u0644\u062e\u0644\u0641\u064a\u0629");
        headBtn.setPadding(dpToPx(9), dpToPx(9), dpToPx(9), dpToPx(9));
        headBtn.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(42), dpToPx(42)));
        TextView headLbl = new TextView(this);
        headLbl.setText("\u062e\u0644\u0641\u064a\u0629");
        headLbl.setTextColor(-1);
        headLbl.setTextSize(9.5f);
        headLbl.setAlpha(0.9f);
        headLbl.setGravity(Gravity.CENTER);
        headLbl.setPadding(0, dpToPx(3), 0, 0);
        LinearLayout headWrap = new LinearLayout(this);
        headWrap.setOrientation(LinearLayout.VERTICAL);
        headWrap.setGravity(Gravity.CENTER);
        headWrap.addView(headBtn);
        headWrap.addView(headLbl);
        // Flips backgroundPlay and recolours the icon and label to show the new state.
        headBtn.setOnClickListener(__ ->
                toggleBackgroundPlay(this, headBtn, headLbl));
        LinearLayout.LayoutParams headWrapParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headWrapParams.setMarginStart(dpToPx(8));
        top.addView(headWrap, headWrapParams);
        root.addView(top, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Chips
        LinearLayout chips = new LinearLayout(this);
        chips.setOrientation(LinearLayout.HORIZONTAL);
        chips.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // The 96dp top padding places the chips row below the top bar, since both are pinned to
        // the top of the same FrameLayout.
        chips.setPadding(dpToPx(14), dpToPx(96), dpToPx(14), 0);
        String subj = getIntent().getStringExtra("SUBJECT_NAME");
        if (subj != null && !StringsKt.isBlank(subj))
            chips.addView(createChip(this, "\ud83d\udcd8 " + subj));
        String tchr = getIntent().getStringExtra("TEACHER_NAME");
        if (tchr != null && !StringsKt.isBlank(tchr))
            chips.addView(createChip(this, "\ud83d\udc64 " + tchr));
        // The user name comes from the "AppSession" preferences and is trimmed; an empty result
        // adds no chip.
        String userName = getSharedPreferences("AppSession", MODE_PRIVATE).getString("USER_NAME", "");
        if (userName != null) {
            String trimmed = StringsKt.trim(userName).toString();
            if (trimmed != null && !trimmed.isEmpty())
                chips.addView(createChip(this, "\ud83c\udf93 " + trimmed));
        }
        // The chips row is added only when at least one chip exists.
        if (chips.getChildCount() > 0)
            root.addView(chips, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Center icon
        centerIcon = new ImageView(this);
        centerIcon.setImageResource(ResourceIds.DrawableRes.ic_mp_play);
        centerIcon.setImageTintList(ColorStateList.valueOf(-1));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x88000000);
        centerIcon.setBackground(circle);
        centerIcon.setPadding(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(24));
        // Starts hidden; togglePlayback shows it when playback pauses and hides it again when
        // playback resumes.
        centerIcon.setAlpha(0.0f);
        centerIcon.setVisibility(View.GONE);
        root.addView(centerIcon, new FrameLayout.LayoutParams(
                dpToPx(96), dpToPx(96), Gravity.CENTER));

        // ===== tvChip and wave positioning =====
        int sh = getResources().getDisplayMetrics().heightPixels;
        int materialId = getIntent().getIntExtra("MATERIAL_ID", 0);
        float screenH = sh;
        // The wave sits 7% of the screen height above the bottom, plus 70dp when the notes bar
        // needs room. For example, on a 2400px screen at density 3 this gives 168 + 210 = 378px.
        int waveOffset = (int) (0.07f * screenH) + (materialId > 0 ? dpToPx(70) : 0);

        TypedValue accentValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, accentValue, true);
        // Seeding with the URL's hash gives the same URL the same bar pattern every time the
        // screen opens.
        WaveformView2 waveView = new WaveformView2(this, url.hashCode(), accentValue.data);
        // The tap and scrub callbacks are attached here. After disableTouches further down, the
        // wave's onTouchEvent returns false, and these callbacks are not reached through touches.
        waveView.setOnTap(new AudioPlayerAction(this, 0));
        waveView.setOnScrubStart(new AudioPlayerAction(this, 1));
        waveView.setOnScrub(new AudioPlayerCallback(this, 0));
        waveView.setOnScrubEnd(new AudioPlayerCallback(this, 1));
        wave = waveView;
        FrameLayout.LayoutParams waveParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(150), Gravity.BOTTOM);
        waveParams.bottomMargin = waveOffset;
        root.addView(waveView, waveParams);

        // ===== tvChip: positioned above wave area =====
        tvChip = new TextView(this);
        tvChip.setText("0:00 | -:--");
        tvChip.setTextColor(-1);
        tvChip.setTextSize(14.0f);
        tvChip.setTypeface(null, Typeface.BOLD);
        GradientDrawable cBg = new GradientDrawable();
        applyRoundedRect(cBg, dpToPx(8), 0xCC000000, tvChip, cBg);
        tvChip.setPadding(dpToPx(12), dpToPx(5), dpToPx(12), dpToPx(5));
        FrameLayout.LayoutParams chipLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Distance from the screen bottom to the wave's top edge: the wave's 150dp height plus its
        // offset. The time chip sits 8dp above that.
        int waveBottomEdge = dpToPx(150) + waveOffset;
        chipLP.bottomMargin = waveBottomEdge + dpToPx(8);
        root.addView(tvChip, chipLP);

        // The wave's touch handler now returns false, so gestures over the wave fall through to
        // the root's touch listener.
        wave.disableTouches();

        // ===== hold for ×2 speed, drag to scrub =====
        FloatHolder downX = new FloatHolder();
        FloatHolder startProgress = new FloatHolder();
        Ref.BooleanRef dragged = new Ref.BooleanRef();
        Ref.BooleanRef pendingSpeedReset = new Ref.BooleanRef();
        Ref.BooleanRef doubleHeld = new Ref.BooleanRef();

        // Posted 450 ms after a finger goes down; handleRootTouch removes it on a drag or on
        // release.
        Runnable holdTwoX = () -> holdDoubleSpeed(dragged, this, pendingSpeedReset, doubleHeld, speedBtn);

        root.setOnTouchListener((v, e) -> handleRootTouch(downX, startProgress, this, dragged, doubleHeld,
                holdTwoX, pendingSpeedReset, speedBtn, e));

        setContentView(root);

        // ===== Live notes =====
        if (materialId > 0) {
            // Each callback forwards to a static helper of this activity. The overlay can
            // therefore read position, duration, play state and anchor points, and can seek, play,
            // pause and redraw the wave, and none of these fail before the player exists.
            live = new AudioNoteOverlay(this, root, materialId,
                    (marks, hots) -> applyWaveMarks(this, marks, hots),
                    () -> getPlaybackPosition(this),
                    () -> getPlaybackDuration(this),
                    () -> isPlayerPlaying(this),
                    () -> getChipAnchorY(this),
                    () -> getWaveCenter(this),
                    position -> seekPlayer(this, position),
                    play -> setPlayerPlaying(this, play),
                    () -> invalidateWave(this)
            );

            LinearLayout liveBar = live.buildTopBar();
            int bh = dpToPx(54);
            FrameLayout.LayoutParams liveBarLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bh, Gravity.BOTTOM);
            liveBarLP.leftMargin = dpToPx(14);
            liveBarLP.rightMargin = dpToPx(14);
            // The notes bar sits 4dp plus 3% of the screen height above the bottom; on a 2400px
            // screen at density 3 that is 12 + 72 = 84px, inside the extra 70dp given to the wave.
            liveBarLP.bottomMargin = dpToPx(4) + (int) (screenH * 0.03f);
            root.addView(liveBar, liveBarLP);

            // ===== notes button, placed before the speed button =====
            TextView tvAudioNotesCounter = new TextView(this);
            tvAudioNotesCounter.setText("\ud83d\udcac");
            tvAudioNotesCounter.setTextColor(-1);
            tvAudioNotesCounter.setTextSize(13.0f);
            tvAudioNotesCounter.setTypeface(null, Typeface.BOLD);
            tvAudioNotesCounter.setGravity(Gravity.CENTER);
            GradientDrawable aurBg = new GradientDrawable();
            applyRoundedRect(aurBg, dpToPx(16), 0x66000000, tvAudioNotesCounter, aurBg);
            tvAudioNotesCounter.setPadding(dpToPx(12), dpToPx(7), dpToPx(12), dpToPx(7));
            tvAudioNotesCounter.setOnClickListener(__ -> live.openNotePanel());
            // The notes button is inserted at the speed button's current index, which moves the
            // speed button one place later in the top row.
            ViewParent speedParent = speedBtn.getParent();
            LinearLayout topRow = null;
            if (speedParent instanceof LinearLayout) topRow = (LinearLayout) speedParent;
            if (topRow != null) {
                int speedIndex = topRow.indexOfChild(speedBtn);
                LinearLayout.LayoutParams auLP = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                auLP.setMarginEnd(dpToPx(6));
                topRow.addView(tvAudioNotesCounter, speedIndex, auLP);
            }
            // Only the count is shown next to the icon; total is not used here.
            live.setOnCountListener((count, total) ->
                    tvAudioNotesCounter.setText("\ud83d\udcac " + count));

            // The count listener is registered before this load call.
            AudioNoteOverlay.loadAudioNotes(live);
        }

        // Connect to the playback service
        SessionToken state = new SessionToken(this,
                new ComponentName(this, PlaybackService.class));
        ListenableFuture<MediaController> future = new MediaController.Builder(this, state).buildAsync();
        controllerFuture = future;

        future.addListener(
                () -> prepareMedia(this, url, title),
                ContextCompat.getMainExecutor(this)
        );

        // Posted once here; onDestroy removes it if it is still queued on ui.
        ui.post(new ProgressTicker(this));

        // Entrance animation: the wave fades in while sliding up 40dp over 420 ms, and the time
        // chip fades in after a 180 ms delay.
        wave.setAlpha(0.0f);
        wave.setTranslationY(dpToPx(40));
        wave.animate().alpha(1.0f).translationY(0)
                .setDuration(420L).setInterpolator(new DecelerateInterpolator()).start();
        tvChip.setAlpha(0.0f);
        tvChip.animate().alpha(1.0f)
                .setStartDelay(180L)
                .setDuration(320L).start();
    }

    // ============= PREPARE MEDIA =============

    public static final void prepareMedia(AudioPlayerActivity activity, String url, String title) {
        // The future can complete after the user has left the screen, so nothing is set up on an
        // activity that is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        Player controller;
        try {
            // get() does not block here, because this runs from the future's completion listener.
            // On failure it returns early and player stays null, so all player-dependent actions
            // do nothing.
            controller = activity.controllerFuture.get();
        } catch (Exception e) {
            return;
        }
        activity.player = controller;

        Uri uri = Uri.parse(url);
        MediaMetadata.Builder metadata = new MediaMetadata.Builder();
        metadata.setTitle(title);
        metadata.setArtist(activity.getIntent().getStringExtra("TEACHER_NAME"));
        MediaMetadata mediaMetadata = metadata.build();
        MediaItem item = new MediaItem.Builder().setUri(uri).setMediaMetadata(mediaMetadata).build();

        // Only replace the item when a different file is requested
        MediaItem current = activity.player.getCurrentMediaItem();
        String currentUrl = null;
        if (current != null && current.localConfiguration != null && current.localConfiguration.uri != null) {
            currentUrl = current.localConfiguration.uri.toString();
        }
        if (!Intrinsics.areEqual(currentUrl, url)) {
            activity.player.setMediaItem(item);
            activity.player.prepare();
            activity.player.setPlayWhenReady(true);
        }

        // A copy of the launching intent, pointed at this class, so returning from the session
        // reopens this screen with the same extras.
        Intent sessionIntent = new Intent(activity.getIntent())
                .setClass(activity, AudioPlayerActivity.class);

        // If the service instance exists the intent goes to it directly; otherwise it is stored
        // with setPendingReturn.
        PlaybackService ps = PlaybackService.getInstance();
        if (ps != null) {
            ps.setSessionActivity(sessionIntent);
        } else {
            PlaybackService.setPendingReturn(sessionIntent);
        }

        // Listen for player events
        activity.player.addListener(new AudioPlayerListener(activity));
    }

    // ============= ACCESSORS =============

    public static final AudioNoteOverlay getLive(AudioPlayerActivity activity) {
        return activity.live;
    }

    public static final Player getPlayer(AudioPlayerActivity activity) {
        return activity.player;
    }

    public static final boolean isScrubbing(AudioPlayerActivity activity) {
        return activity.scrubbing;
    }

    public static final TextView getBatteryView(AudioPlayerActivity activity) {
        return activity.tvBattery;
    }

    public static final Handler getUiHandler(AudioPlayerActivity activity) {
        return activity.ui;
    }

    public static final WaveformView2 getWave(AudioPlayerActivity activity) {
        return activity.wave;
    }

    public static final float getChipAnchorY(AudioPlayerActivity activity) {
        // The anchor is 12dp above the top edge of the time chip, in the chip's parent
        // coordinates.
        return (float) activity.tvChip.getTop() - activity.dpToPx(12);
    }

    public static final long getPlaybackPosition(AudioPlayerActivity activity) {
        Player player = activity.player;
        // Returns 0 while the controller is not connected yet.
        if (player != null) return player.getCurrentPosition();
        return 0L;
    }

    public static final long getPlaybackDuration(AudioPlayerActivity activity) {
        Player player = activity.player;
        if (player != null) {
            long duration = player.getDuration();
            // media3 reports a negative duration (C.TIME_UNSET) until the duration is known; this
            // method turns that into 0.
            if (duration >= 0L) return duration;
        }
        return 0L;
    }

    public static final void seekPlayer(AudioPlayerActivity activity, long position) {
        Player player = activity.player;
        if (player != null) player.seekTo(position);
    }

    public static final void setPlayerPlaying(AudioPlayerActivity activity, boolean play) {
        Player player = activity.player;
        if (player != null) {
            if (play) {
                player.play();
            } else {
                player.pause();
            }
        }
    }

    public static final void refreshBackground(AudioPlayerActivity activity) {
        // Re-applies the last pan fraction, for example after a layout change.
        activity.updateBackgroundPosition(activity.lastProgress);
    }

    public static final boolean isPlayerPlaying(AudioPlayerActivity activity) {
        Player player = activity.player;
        return player != null && player.isPlaying();
    }

    public static final void applyWaveMarks(AudioPlayerActivity activity, List marks, List hots) {
        // Both lists are replaced whole and the wave is redrawn at once.
        activity.wave.setMarks(marks);
        activity.wave.setHotSpots(hots);
        activity.wave.invalidate();
    }

    public static final void invalidateWave(AudioPlayerActivity activity) {
        activity.wave.invalidate();
    }

    /** Center of the wave view in its parent's coordinates. */
    public static final Pair getWaveCenter(AudioPlayerActivity activity) {
        // The centre is the wave's left and top offsets plus half its width and height, in the
        // coordinates of its parent, which is root.
        WaveformView2 wave = activity.wave;
        Float centerX = wave.getWidth() / 2.0f + wave.getLeft();
        Float centerY = wave.getHeight() / 2.0f + wave.getTop();
        return new Pair(centerX, centerY);
    }

    // ============= CHIP / FORMAT =============

    public final int dpToPx(int dp) {
        // The cast truncates: 10dp at density 2.75 becomes 27px, not 27.5.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public static final TextView createChip(AudioPlayerActivity activity, String text) {
        TextView chip = new TextView(activity);
        chip.setText(text);
        chip.setTextColor(-1);
        chip.setTextSize(11.5f);
        GradientDrawable b = new GradientDrawable();
        applyRoundedRect(b, activity.dpToPx(14), 0x99000000, chip, b);
        chip.setPadding(
                activity.dpToPx(12),
                activity.dpToPx(5),
                activity.dpToPx(12),
                activity.dpToPx(5)
        );
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 6dp end margin spaces consecutive chips in the row.
        lp.setMarginEnd(activity.dpToPx(6));
        chip.setLayoutParams(lp);
        return chip;
    }

    /** A rounded background of this colour, set on the view. */
    static void applyRoundedRect(GradientDrawable bg, int radius, int color, View view, Drawable background) {
        // Sets both the corner radius and the fill colour before the drawable is attached to the
        // view.
        bg.setCornerRadius(radius);
        bg.setColor(color);
        view.setBackground(background);
    }

    /** A paint with these flags and colour. */
    static Paint createPaint(int flags, int color) {
        // Equivalent to new Paint(flags) followed by setColor; used for the white and near-white
        // paints.
        Paint paint = new Paint(flags);
        paint.setColor(color);
        return paint;
    }

    // ============= WAVE VIEW =============

    public static final class WaveformView2 extends View {
        /**
         * 200 bar heights, each between 0.12 and 1.0 of the drawable height.
         */
        private final float[] lvl;
        /**
         * slotW is the horizontal spacing between bar centres (6dp); barW is the width of each bar
         * (3.2dp); density converts dp to px.
         */
        private final float slotW, barW, density;
        /**
         * Fraction of the audio played, kept in [0, 1] by setProgress.
         */
        private float progress;
        private boolean playing;
        private final int accent;
        /**
         * When false, onTouchEvent returns false at once so touches pass to the parent.
         */
        private boolean handleTouches;

        private final Paint playedPaint;
        private final Paint unplayedPaint;
        private final Paint playheadPaint;
        private final Paint hotPaint;

        /**
         * Note dots drawn at their fraction along the track; lifted ones are skipped.
         */
        private List<LiftableNote> marks;
        /**
         * Ranges of the track whose bars are tinted and made to pulse.
         */
        private List<ColorStop> hots;

        private final Paint markFillPaint;
        private final Paint markTextPaint;
        private final Paint markStrokePaint;

        private AudioPlayerCallback onScrub;
        private AudioPlayerCallback onScrubEnd;
        private AudioPlayerAction onScrubStart;
        private AudioPlayerAction onTap;

        /**
         * Gesture state for the view's own touch handling: the starting X, the progress at
         * touch-down, and whether the finger passed the 8dp slop.
         */
        private float downX;
        private float startProgress;
        private boolean moved;

        public WaveformView2(AudioPlayerActivity ctx, int seed, int accent) {
            super(ctx);
            this.accent = accent;
            marks = CollectionsKt.emptyList();
            hots = CollectionsKt.emptyList();
            handleTouches = true;
            // Bar heights are a random walk seeded by the file, so each recording keeps its shape
            lvl = new float[200];
            // The second seed word is seed >> 31, which is 0 for a non-negative hash and -1 for a
            // negative one.
            RandomBase random = new XorShiftRandom(seed, seed >> 31);
            float level = 0.5f;
            for (int i = 0; i < 200; i++) {
                // Each bar moves the level by (r − 0.5) × 0.5 and clamps it to [0.12, 1]. For
                // example, at level 0.5 a draw of r = 0.9 gives 0.7, and the next bar starts from
                // 0.7.
                level = RangesKt.coerceIn((random.nextFloat() - 0.5f) * 0.5f + level, 0.12f, 1.0f);
                lvl[i] = level;
            }
            density = ctx.getResources().getDisplayMetrics().density;
            slotW = 6.0f * density;
            barW = 3.2f * density;
            playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            playedPaint.setColor(this.accent);
            // Unplayed bars are white at 0xE6 alpha, about 90% opaque.
            unplayedPaint = createPaint(Paint.ANTI_ALIAS_FLAG, 0xE6FFFFFF);
            float stroke = 2.0f * density;
            playheadPaint = createPaint(Paint.ANTI_ALIAS_FLAG, -1);
            playheadPaint.setStrokeWidth(stroke);
            hotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            markFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            markStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            markStrokePaint.setStyle(Paint.Style.STROKE);
            markStrokePaint.setStrokeWidth(stroke);
            // A dark outline around each note dot separates it from the bars behind it.
            markStrokePaint.setColor(0xFF0B0C1A);
            markTextPaint = createPaint(Paint.ANTI_ALIAS_FLAG, -1);
            // Text size 10.5dp, centred and bold, for the single initial drawn inside each note
            // dot.
            markTextPaint.setTextSize(density * 10.5f);
            markTextPaint.setTextAlign(Paint.Align.CENTER);
            markTextPaint.setFakeBoldText(true);
        }

        public final float getProgress() { return this.progress; }
        public final void disableTouches() { this.handleTouches = false; }
        public final void setHotSpots(List hs) { this.hots = hs; }
        public final void setMarks(List m) { this.marks = m; }

        public final void setOnScrub(AudioPlayerCallback c) { this.onScrub = c; }
        public final void setOnScrubEnd(AudioPlayerCallback c) { this.onScrubEnd = c; }
        public final void setOnScrubStart(AudioPlayerAction c) { this.onScrubStart = c; }
        public final void setOnTap(AudioPlayerAction c) { this.onTap = c; }

        public final void setPlaying(boolean p) { this.playing = p; }

        public final void setProgress(float p) {
            // Out-of-range values are clamped: 1.3 becomes 1.0 and −0.2 becomes 0.0. The view is
            // then redrawn.
            this.progress = RangesKt.coerceIn(p, 0.0f, 1.0f);
            invalidate();
        }

        /**
         * At density 3 this is 200 × 18 = 3600px, usually wider than the view, so the track
         * scrolls.
         */
        public final float getTotalWidth() { return lvl.length * slotW; }

        @Override public final void onDraw(Canvas c) {
            // The playhead stays at the horizontal centre and the track scrolls under it. Bar i is
            // drawn at i*slotW − progress*totalWidth + cx, so the point at the current progress
            // always lands on cx.
            float cx = getWidth() / 2.0f;
            float px = progress * getTotalWidth();
            float tw = getTotalWidth();
            // Oscillates between 0.78 and 1.22 with a period of about 2π × 260 ≈ 1634 ms; only hot
            // spots use it.
            float pulse = (float) Math.sin(SystemClock.uptimeMillis() / 260.0) * 0.22f + 1.0f;

            boolean anyHot = false;
            for (int i = 0; i < lvl.length; i++) {
                float rx = i * slotW + cx - px;
                // Skips bars more than one slot outside the view, so only visible bars are drawn.
                if (rx < -slotW || rx > getWidth() + slotW) continue;
                // Bar height is 82% of the view height scaled by the bar's level.
                float h = getHeight() * 0.82f * lvl[i];
                float x = i * slotW;
                // Bars at or before the playhead use the accent colour; later bars use near-white.
                Paint draw = x <= px ? playedPaint : unplayedPaint;
                // off is the bar's position as a fraction of the track. The first hot range whose
                // from..to contains it, with alpha above 0.01, is used for this bar.
                float off = x / tw;
                ColorStop hot = null;
                for (ColorStop hs : hots) {
                    float hf = hs.getFrom();
                    if (off <= hs.getTo() && hf <= off && hs.getAlpha() > 0.01f) {
                        hot = hs; break;
                    }
                }
                if (hot != null) {
                    // Hot spots pulse and blend toward their own color
                    hotPaint.setColor(androidx.core.graphics.ColorUtils.blendARGB(draw.getColor(), hot.getColor(), hot.getAlpha()));
                    draw = hotPaint;
                    // Height scales by 1 + (pulse − 1) × alpha and is capped at 96% of the view.
                    // For example, with alpha 0.5 and pulse 1.22, a bar grows by 11%.
                    h *= (pulse - 1.0f) * hot.getAlpha() + 1.0f;
                    float max = getHeight() * 0.96f;
                    if (h > max) h = max;
                    anyHot = true;
                }
                // Bars are centred vertically.
                float top = (getHeight() - h) / 2.0f;
                float bot = top + h;
                float radius = barW / 2.0f;
                // A corner radius of half the bar width gives rounded, pill-shaped ends.
                c.drawRoundRect(rx - radius, top, rx + radius, bot, radius, radius, draw);
            }

            float dotR = density * 11.0f;
            float dotY = getHeight() / 2.0f;

            for (LiftableNote mk : marks) {
                if (mk.isLifted()) continue;
                // Uses the same scroll mapping as the bars, so a note at fraction f lines up with
                // the bar at that point of the track.
                float fx = mk.getFrac() * tw + cx - px;
                if (fx < -dotR || fx > getWidth() + dotR) continue;
                markFillPaint.setColor(mk.getColor());
                c.drawCircle(fx, dotY, dotR, markFillPaint);
                c.drawCircle(fx, dotY, dotR, markStrokePaint);
                // Moving the baseline down by textSize / 2.8 roughly centres the letter vertically
                // in the dot.
                c.drawText(mk.getInitial(), fx, markTextPaint.getTextSize() / 2.8f + dotY, markTextPaint);
            }
            // Only pulsing hot spots need a redraw every frame; otherwise the view redraws only
            // when progress or data change.
            if (anyHot) postInvalidateOnAnimation();
            // The playhead is a fixed vertical line at the centre, from 4% to 96% of the height.
            c.drawLine(cx, getHeight() * 0.04f, cx, getHeight() * 0.96f, playheadPaint);
        }

        @Override public final boolean onTouchEvent(MotionEvent e) {
            if (!this.handleTouches) return false;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Asks the parent not to intercept the rest of this gesture.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    downX = e.getX();
                    startProgress = progress;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Movement must pass 8dp before it counts as a scrub; shorter movements end as
                    // a tap.
                    if (!moved && Math.abs(dx) > density * 8.0f) {
                        moved = true;
                        if (onScrubStart != null) onScrubStart.invoke();
                    }
                    if (moved) {
                        // Dragging right lowers progress, because the track moves with the finger.
                        // For example, dx = 360px on a 3600px track moves progress back by 0.1.
                        float np = RangesKt.coerceIn(
                                startProgress - dx / getTotalWidth(),
                                0.0f, 1.0f
                        );
                        setProgress(np);
                        if (onScrub != null) onScrub.invoke(np);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release or cancel, a drag ends the scrub at the current progress, and
                    // anything else counts as a tap.
                    if (moved) { if (onScrubEnd != null) onScrubEnd.invoke(progress);
                    } else { if (onTap != null) onTap.invoke(); }
                    return true;
            }
            return true;
        }
    }

    // Gesture handlers

    public static final void startScrub(AudioPlayerActivity activity) {
        // Marks a scrub in progress.
        activity.scrubbing = true;
    }

    public static final void onWaveScrub(AudioPlayerActivity activity, float p) {
        Player player = activity.player;
        if (player != null) {
            long dur = player.getDuration();
            if (dur < 0L) dur = 0L;
            // The label uses dur × p with negative durations treated as 0, and the raw duration,
            // which updateTimeLabel shows as "-:--" when it is not positive.
            activity.updateTimeLabel((long) (dur * p), player.getDuration());
        }
        activity.updateBackgroundPosition(p);
    }

    public static final void onWaveScrubEnd(AudioPlayerActivity activity, float p) {
        activity.scrubbing = false;
        Player player = activity.player;
        // Seeks only when the duration is known and positive; the scrubbing flag is cleared either
        // way.
        if (player != null && player.getDuration() > 0L)
            player.seekTo((long) (player.getDuration() * p));
    }

    public static final void holdDoubleSpeed(Ref.BooleanRef dragged, AudioPlayerActivity activity,
            Ref.BooleanRef pendingSpeedReset, Ref.BooleanRef doubleHeld, TextView speedBtn) {
        // Does nothing if a drag started before the 450 ms delay ran out.
        if (dragged.element) return;
        Player player = activity.player;
        if (player != null) {
            // pendingSpeedReset makes release restore the chosen speed; doubleHeld stops the
            // release from also toggling playback.
            pendingSpeedReset.element = true;
            doubleHeld.element = true;
            player.setPlaybackParameters(new PlaybackParameters(2.0f));
            // The speed button shows the temporary double-speed label and grows to 1.15× while
            // held.
            speedBtn.setText("\u00d72 \u25b6\u25b6");
            speedBtn.animate().scaleX(1.15f).scaleY(1.15f).setDuration(150L).start();
        }
    }

    public static final boolean handleRootTouch(FloatHolder downX, FloatHolder startProgress,
            AudioPlayerActivity activity, Ref.BooleanRef dragged, Ref.BooleanRef doubleHeld, Runnable holdTwoX,
            Ref.BooleanRef pendingSpeedReset, TextView speedBtn, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX.value = e.getX();
                startProgress.value = activity.wave.getProgress();
                dragged.element = false; doubleHeld.element = false;
                // Each touch-down clears the gesture flags and schedules the double-speed hold for
                // 450 ms later.
                activity.ui.postDelayed(holdTwoX, 450L);
                return true;

            case MotionEvent.ACTION_MOVE: {
                float dx = e.getX() - downX.value;
                // A move past 10dp turns the gesture into a drag. It cancels the pending hold, and
                // if the hold has already fired it restores the normal speed at once.
                if (!dragged.element && Math.abs(dx) > activity.dpToPx(10)) {
                    dragged.element = true; activity.scrubbing = true;
                    activity.ui.removeCallbacks(holdTwoX);
                    resetSpeedOnRelease(pendingSpeedReset, activity, speedBtn);
                }
                if (dragged.element) {
                    // Same mapping as the wave view: progress moves opposite to the finger, scaled
                    // by the track's total width.
                    float np = startProgress.value - dx / activity.wave.getTotalWidth();
                    np = RangesKt.coerceIn(np, 0.0f, 1.0f);
                    activity.wave.setProgress(np);
                    // Each drag step also updates the note overlay, the background pan and the
                    // time label, without seeking; the seek happens only on release.
                    if (activity.live != null) activity.live.scrubTo(np);
                    activity.updateBackgroundPosition(np);
                    if (activity.player != null) {
                        long dur = activity.player.getDuration();
                        if (dur < 0L) dur = 0L;
                        activity.updateTimeLabel((long) (dur * np), activity.player.getDuration());
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the hold is cancelled and the speed restored. A drag then seeks to
                // the wave's progress, and a touch that was neither dragged nor held toggles
                // playback. For example, a quick tap under 450 ms pauses or plays, and a longer
                // hold only gives temporary double speed.
                activity.ui.removeCallbacks(holdTwoX);
                resetSpeedOnRelease(pendingSpeedReset, activity, speedBtn);
                if (activity.live != null) activity.live.hideScrubCard();
                if (dragged.element) {
                    activity.scrubbing = false;
                    if (activity.player != null && activity.player.getDuration() > 0L)
                        activity.player.seekTo(
                                (long) (activity.player.getDuration() * activity.wave.getProgress()));
                } else if (!doubleHeld.element) activity.togglePlayback();
                return true;
        }
        // Other actions, such as extra pointers, are not consumed.
        return false;
    }

    public final void updateBackgroundPosition(float progress) {
        // Stored before the size checks, so the layout listener can re-apply it once the view has
        // been measured.
        lastProgress = progress;
        Drawable d = bgImage.getDrawable();
        if (d == null) return;
        float vw = bgImage.getWidth();
        float vh = bgImage.getHeight();
        if (vw <= 0.0f || vh <= 0.0f) return;
        float iw = d.getIntrinsicWidth();
        float ih = d.getIntrinsicHeight();
        // Centre-crop scale: the larger of the two ratios makes the image cover the view in both
        // directions.
        float s = Math.max(vh / ih, vw / iw);
        float sw = iw * s, mx = sw - vw;
        if (mx < 0.0f) mx = 0.0f;
        Matrix m = new Matrix();
        m.setScale(s, s);
        // Pans horizontally across the extra width as progress runs from 0 to 1, and centres
        // vertically. For example, a 1080×2400 view and a 2000×2000 image give s = 1.2, mx = 2400
        // − 1080 = 1320, so at progress 0.5 the image moves 660px left.
        m.postTranslate(-mx * progress, (vh - ih * s) / 2.0f);
        bgImage.setImageMatrix(m);
    }

    public final void updateTimeLabel(long p, long d) {
        // A duration that is not positive is shown as "-:--".
        tvChip.setText(formatTime(p) + " | " + (d > 0L ? formatTime(d) : "-:--"));
    }

    public static String formatTime(long ms) {
        // Negative times show as 0. For example, 3725000 ms gives 3725 s and "1:02:05", while
        // 65000 ms gives "1:05".
        long s = (ms < 0L ? 0L : ms) / 1000L;
        if (s >= 3600L)
            return String.format(Locale.ENGLISH, "%d:%02d:%02d",
                    s / 3600L, (s % 3600L) / 60L, s % 60L);
        return String.format(Locale.ENGLISH, "%d:%02d", s / 60L, s % 60L);
    }

    public static final void hideCenterIcon(AudioPlayerActivity activity) {
        // Runs after the fade-out on resume, so the faded icon no longer takes part in layout or
        // touches.
        activity.centerIcon.setVisibility(View.GONE);
    }

    public static final void settleWaveAfterPause(AudioPlayerActivity activity) {
        // Returns the wave to full height after the 0.9 dip shown on pause.
        activity.wave.animate().scaleY(1.0f).setDuration(160L).start();
    }

    public static final void settleWaveAfterResume(AudioPlayerActivity activity) {
        // Returns the wave to full height after the 1.06 bump shown on resume.
        activity.wave.animate().scaleY(1.0f).setDuration(160L).start();
    }

    public static final void resetSpeedOnRelease(Ref.BooleanRef pendingReset, AudioPlayerActivity activity,
            TextView speedBtn) {
        // Acts only if a hold actually switched to double speed. It restores the speed selected
        // with the speed button, not always 1.0x.
        if (pendingReset.element) {
            pendingReset.element = false;
            if (activity.player != null) activity.player.setPlaybackParameters(
                    new PlaybackParameters(activity.speeds[activity.speedIdx]));
            // The label is the float followed by "x", for example "1.25x" or "1.0x".
            speedBtn.setText(activity.speeds[activity.speedIdx] + "x");
            speedBtn.animate().scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(150L).start();
        }
    }

    public static final void cycleSpeed(AudioPlayerActivity activity, TextView speedBtn) {
        // Wraps from the last entry back to the first: 2.0x is followed by 0.5x.
        activity.speedIdx = (activity.speedIdx + 1) % activity.speeds.length;
        if (activity.player != null) activity.player.setPlaybackParameters(
                new PlaybackParameters(activity.speeds[activity.speedIdx]));
        speedBtn.setText(activity.speeds[activity.speedIdx] + "x");
        speedBtn.animate().cancel();
        // The button shrinks to 0.85 and springs back to full size as feedback for the change.
        speedBtn.setScaleX(0.85f);
        speedBtn.setScaleY(0.85f);
        speedBtn.animate().scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(180L).start();
    }

    @Override public final void onDestroy(){
        // Removes the progress ticker and any pending hold runnable before teardown.
        ui.removeCallbacksAndMessages(null);
        if(player!=null&&!backgroundPlay)player.stop();
        if(!backgroundPlay)BackgroundMusicPlayer.unduck();
        // releaseFuture releases the controller if the connection completed, or cancels the
        // pending connection otherwise.
        if(controllerFuture!=null)MediaController.releaseFuture(controllerFuture);
        super.onDestroy();
    }

    @Override public final void onStart(){
        super.onStart();
        // Registered here and unregistered in onStop, so the battery label updates only while the
        // screen is visible.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override public final void onStop(){
        super.onStop();
        // unregisterReceiver throws if the receiver is not registered; the exception is ignored.
        try{unregisterReceiver(batteryReceiver);}catch(Exception ignored){}
        // Leaving the screen pauses playback unless background play is on.
        if(player!=null&&!backgroundPlay)player.pause();
    }

    /**
     * Does nothing until the controller is connected.
     */
    public final void togglePlayback() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
            centerIcon.setVisibility(View.VISIBLE);
            centerIcon.animate().cancel();
            centerIcon.setScaleX(0.5f);
            centerIcon.setScaleY(0.5f);
            // On pause the centre icon pops in from half size with an overshoot, and the wave dips
            // to 0.9 height before settling back.
            centerIcon.animate().alpha(1.0f).scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(220L)
                    .setInterpolator(new OvershootInterpolator(1.3f)).start();
            wave.animate().scaleY(0.9f)
                    .setDuration(120L)
                    .withEndAction(() -> settleWaveAfterPause(this)).start();
        } else {
            player.play();
            centerIcon.animate().cancel();
            // On resume the icon fades out while growing to 1.3×, then is set to GONE, and the
            // wave bumps to 1.06 height before settling back.
            centerIcon.animate().alpha(0.0f)
                    .scaleX(1.3f)
                    .scaleY(1.3f)
                    .setDuration(240L)
                    .withEndAction(() -> hideCenterIcon(this)).start();
            wave.animate().scaleY(1.06f)
                    .setDuration(120L)
                    .withEndAction(() -> settleWaveAfterResume(this)).start();
        }
    }

    public static final void toggleBackgroundPlay(AudioPlayerActivity activity, ImageButton headsetBtn,
            TextView headsetLabel) {
        // Flips the flag that onStop and onDestroy read. The icon and label turn gold when it is
        // enabled and white when it is disabled, and a short toast reports the new state.
        boolean wasEnabled = activity.backgroundPlay;
        activity.backgroundPlay = !wasEnabled;
        int activeColor = !wasEnabled ? activity.getColor(ResourceIds.ColorRes.gold) : -1;
        headsetBtn.setImageTintList(ColorStateList.valueOf(activeColor));
        headsetLabel.setTextColor(activeColor);
        AppToast.makeText(activity, activity.backgroundPlay
                ? "\u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u0635\u0648\u062a \u0628\u0627\u0644\u062e\u0644\u0641\u064a\u0629: \u0645\u0641\u0639\u0651\u0644"
                : "\u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u0635\u0648\u062a \u0628\u0627\u0644\u062e\u0644\u0641\u064a\u0629: \u0645\u062a\u0648\u0642\u0641",
                Toast.LENGTH_SHORT).show();
    }
}
