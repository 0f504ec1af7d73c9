/*
 * Plays one remote video full screen under overlay controls built in code, and keeps its teaching
 * marks in step with a server. onCreate reads the intent, builds the view tree, creates the player
 * through connectController and starts two main-thread loops on the shared Handler. One is the 300
 * ms ticker, which moves the timeline, hides the student tag near the end and raises checkpoints.
 * The other is the watermark mover. An edit to chapters, peaks or checkpoints changes the
 * in-memory lists, saveVideoMeta sends all three, and applyMeta replaces them with the server's
 * reply. The playback position is kept in SharedPreferences under materialKey and restored on the
 * next start.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.DispatchingFunction;
import unnamed.Chapter;
import unnamed.ClickDispatcher3;
import unnamed.LongClickHandler3;
import unnamed.FloatHolder;
import unnamed.NavigateAction;
import unnamed.Checkpoint;
import unnamed.PeakMarker;
import unnamed.QuizOptionClickListener;
import unnamed.TaskRunnable4;
import unnamed.VideoChapter;
import unnamed.VideoCheckpoint;
import unnamed.VideoClickListener;
import unnamed.VideoMeta;
import unnamed.VideoMetaResponse;
import unnamed.VideoPeak;
import unnamed.VideoPlayerActionHandler;
import unnamed.VideoPlayerClickListener;
import unnamed.VideoQuizTask;
import androidx.core.content.res.ResourcesCompat;

/**
 * Protected player for a video or a lecture recording. Needs the FILE_URL extra (TITLE, MATERIAL_ID,
 * REC_ID, SUBJECT_NAME, TEACHER_NAME are optional) and closes at once without it. Builds its UI in
 * code over a media3 PlayerView: a moving watermark with the viewer's name, a student tag, the
 * controls bars, and the teaching marks saved per material with get_video_meta/save_video_meta
 * (chapters, peaks, checkpoints that pause the video for a question). Teachers may edit the marks.
 */
public final class VideoPlayerActivity extends BaseActivity {
    public static final int DEFAULT_ZERO = 0;
    public static final int DEFAULT_INT = 0;
    public static final int stableFlags = 0;

    /**
     * SharedPreferences file of resume positions, holding one long per materialKey; savePosition
     * writes it and connectController reads it.
     */
    private static final String POS_PREFS = "VideoPositions";
    /** The watermark moves to the next corner this often, so it cannot be cropped away. */
    private static final long WM_MOVE_MS = 20000L;
    /**
     * Delay before hideControlsTask runs; each call to scheduleHideControls starts the countdown
     * again from zero.
     */
    private static final long HIDE_CONTROLS_MS = 3500L;

    /**
     * Null before connectController and again after onDestroy; the methods here check for null
     * before using it.
     */
    private Player player;
    /**
     * Main-thread handler shared by the ticker, the watermark mover, the hide tasks, the ×2 hold
     * and the download result; onDestroy clears everything still pending on it.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());

    private String fileUrl;
    private String title;
    /**
     * 0 when the intent has no MATERIAL_ID; only a value above 0 loads marks, shows the edit
     * button and keys the saved position by id.
     */
    private int materialId;
    /**
     * Above 0 only for recordings; then the download control is built and the saved file is named
     * after this id.
     */
    private int recId;

    private FrameLayout root;
    private PlayerView playerView;
    private ProgressBar loadingView;
    private LinearLayout errorCard;
    private TextView watermark;
    private LinearLayout studentTag;
    private LinearLayout topBar;
    private LinearLayout bottomBar;
    private ImageButton btnPlay;
    private ImageButton unlockView;
    private SeekBar seekBar;
    private TextView tvPos;
    private TextView tvDur;
    private TextView tvChapter;
    private TextView tvTyping;
    private TextView tvDownload;
    /**
     * Full-screen overlay that holds the current checkpoint card; it is rebuilt for each
     * checkpoint and emptied when hidden.
     */
    private FrameLayout checkpointLayer;

    /** Top-left, top-right, bottom-right, bottom-left; the student tag sits two corners on. */
    private final int[] wmCorners = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT};
    /**
     * Index into wmCorners of the watermark's current corner; it starts at 0 (top-left), so the
     * tag starts at index 2.
     */
    private int wmIdx;

    private boolean didAutoLandscape;
    /**
     * Set by tick when five seconds or less remain; while it is true the watermark mover leaves
     * the tag where it is.
     */
    private boolean studentTagHidden;
    /**
     * True once the watermark has started fading in the last second; cleared when playback moves
     * back out of it.
     */
    private boolean endFlourishDone;
    /**
     * The requested visibility of the bars; while locked, the bars stay gone even when this is
     * true.
     */
    private boolean controlsVisible = true;
    private boolean locked;
    /**
     * Set through setAutoHideSuspended, for example during a timeline drag; it blocks both the
     * scheduling and the running of the auto-hide.
     */
    private boolean autoHideSuspended;
    /**
     * True from the first drag event until release, so tick does not overwrite the thumb and the
     * time under the finger.
     */
    private boolean userSeeking;
    /**
     * Granted only by the server's meta in applyMeta, so it stays false until that reply arrives
     * and the edit menu refuses.
     */
    private boolean canEdit;
    private boolean notesShown = true;
    private boolean downloading;

    /**
     * Kept sorted by start second (sortChapters), because updateChapterLabel takes the last
     * chapter that starts at or before the position.
     */
    private final List<Chapter> chapters = new ArrayList<>();
    private final List<PeakMarker> peaks = new ArrayList<>();
    private final List<Checkpoint> checkpoints = new ArrayList<>();
    /**
     * Seconds of checkpoints already shown or skipped; tick never raises a checkpoint whose second
     * is in here. It is keyed by second, not by object, so a checkpoint replaced at the same
     * second stays passed.
     */
    private final Set<Integer> passedCheckpoints = new HashSet<>();
    private List<?> marks = new ArrayList<>();
    /**
     * The checkpoint whose card is on screen, or null; while it is set, tick does not look for
     * another.
     */
    private Checkpoint shownCheckpoint;
    /** Second marked as the start of a peak, or -1. */
    private int peakStart = -1;

    /**
     * Choices for the speed button and picker. Index 2 (1.0x) is the starting speed, and
     * speeds[speedIdx] is what a ×2 hold returns to.
     */
    private final float[] speeds = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    private int speedIdx = 2;

    /**
     * Posted by scheduleHideControls; hideControls still checks that the video is playing before
     * it hides anything.
     */
    private final Runnable hideControlsTask = () -> hideControls(this);
    /**
     * Runs tick and reposts itself every 300 ms, from onCreate until onDestroy clears the handler.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
            ui.postDelayed(this, 300L);
        }
    };
    private final Runnable watermarkMover = new Runnable() {
        @Override
        public void run() {
            // Steps clockwise through the four corners: 0, 1, 2, 3, then back to 0.
            wmIdx = (wmIdx + 1) % wmCorners.length;
            placeCorner(watermark, wmIdx);
            // The tag goes to the diagonally opposite corner: a watermark at 3 (bottom-left) puts
            // the tag at 1 (top-right). Once the tag is hidden near the end it is left in place.
            if (!studentTagHidden) placeCorner(studentTag, (wmIdx + 2) % wmCorners.length);
            ui.postDelayed(this, WM_MOVE_MS);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityLocaleHelper.applyBeforeCreate(this);
        super.onCreate(savedInstanceState);
        // Recordings are protected: no screenshots or screen recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        // Draws under the system bars; the bars are then hidden and come back only briefly on a
        // swipe.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat bars = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        bars.hide(7);
        bars.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        fileUrl = getIntent().getStringExtra("FILE_URL");
        // Without a URL there is nothing to play.
        if (fileUrl == null || fileUrl.isEmpty()) {
            finish();
            return;
        }
        String t = getIntent().getStringExtra("TITLE");
        // A missing or empty TITLE falls back to a fixed label for the top bar.
        title = t != null && !t.isEmpty() ? t : "فيديو";
        materialId = getIntent().getIntExtra("MATERIAL_ID", 0);
        recId = getIntent().getIntExtra("REC_ID", 0);

        // buildUi must run first: setContentView needs root, and connectController writes to
        // playerView, loadingView and errorCard.
        buildUi();
        setContentView(root);
        connectController(this);
        // The ticker starts at once, while the watermark's first move waits a full WM_MOVE_MS.
        ui.post(ticker);
        ui.postDelayed(watermarkMover, WM_MOVE_MS);
        scheduleHideControls();
        // Marks are fetched only for a material; a loose file plays without chapters, peaks or
        // checkpoints.
        if (materialId > 0) loadVideoMeta();
    }

    private void buildUi() {
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // The root is left-to-right, so the LEFT and RIGHT gravities in wmCorners and the unlock
        // button's left margin mean the physical sides whatever the app language.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        playerView = new PlayerView(this);
        // The built-in controller is off; every control is one of the views added below.
        playerView.setUseController(false);
        playerView.setKeepContentOnPlayerReset(true);
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Transparent layer over the picture that takes taps and holds. Views added after it sit
        // above it in the FrameLayout and get touches first.
        View tapLayer = new View(this);
        tapLayer.setOnClickListener(v -> access$toggleControls(this));
        // Press and hold plays at ×2 (TaskRunnable4's default kind), as the audio player's hold.
        Ref.BooleanRef dragged = new Ref.BooleanRef(), pendingSpeedReset = new Ref.BooleanRef(), doubleHeld = new Ref.BooleanRef();
        // Runnable posted 450 ms after a press by handlePictureTouch. The refs are shared with
        // that handler and with applyHoldSpeed, so press, drag and release all see the same flags.
        Runnable holdTwoX = new TaskRunnable4(new Ref.IntRef(), dragged, this, pendingSpeedReset, doubleHeld);
        FloatHolder downX = new FloatHolder();
        tapLayer.setOnTouchListener((v, e) -> handlePictureTouch(v, downX, this, dragged, doubleHeld, holdTwoX, pendingSpeedReset, e));
        root.addView(tapLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        SharedPreferences session = getSharedPreferences("AppSession", MODE_PRIVATE);
        String userName = session.getString("USER_NAME", "");
        // The id shown in the watermark: USER_ID, or TEACHER_ID when USER_ID is 0.
        int userId = viewerId();

        // Watermark: the viewer's name and id, faint, moving between corners.
        watermark = new TextView(this);
        watermark.setText(userName + " • " + userId);
        // An alpha of 0x59 is about 35% opacity, so the white text is faint but readable over the
        // video.
        watermark.setTextColor(0x59FFFFFF);
        watermark.setTextSize(12f);
        FrameLayout.LayoutParams wmLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, wmCorners[wmIdx]);
        wmLp.setMargins(dp(18), dp(18), dp(18), dp(18));
        root.addView(watermark, wmLp);

        // Student tag: who is watching, until five seconds before the end.
        studentTag = new LinearLayout(this);
        studentTag.setOrientation(LinearLayout.HORIZONTAL);
        studentTag.setPadding(dp(10), dp(4), dp(10), dp(4));
        studentTag.setBackground(UiDialogs.createRoundedBackgroundNoStroke(0x55000000, dp(12)));
        TextView tagText = new TextView(this);
        tagText.setText("\ud83d\udc64 " + userName);
        tagText.setTextColor(0xCCFFFFFF);
        tagText.setTextSize(11f);
        studentTag.addView(tagText);
        FrameLayout.LayoutParams tagLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                wmCorners[(wmIdx + 2) % wmCorners.length]);
        tagLp.setMargins(dp(18), dp(18), dp(18), dp(18));
        root.addView(studentTag, tagLp);

        loadingView = new ProgressBar(this);
        loadingView.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        root.addView(loadingView, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER));

        errorCard = new LinearLayout(this);
        errorCard.setOrientation(LinearLayout.VERTICAL);
        errorCard.setGravity(Gravity.CENTER_HORIZONTAL);
        errorCard.setPadding(dp(20), dp(16), dp(20), dp(16));
        errorCard.setBackground(UiDialogs.createRoundedBackgroundNoStroke(0xDD1F1F1F, dp(16)));
        TextView errText = new TextView(this);
        errText.setText("تعذّر تشغيل الفيديو — تحقّق من الاتصال");
        errText.setTextColor(Color.WHITE);
        errorCard.addView(errText);
        TextView retry = new TextView(this);
        retry.setText("إعادة المحاولة");
        retry.setTextColor(getColor(ResourceIds.ColorRes.gold));
        retry.setPadding(dp(12), dp(10), dp(12), dp(4));
        retry.setOnClickListener(v -> retryPlayback(this, (TextView) v));
        errorCard.addView(retry);
        // Hidden until playback fails; while it is visible, scheduleHideControls posts no
        // auto-hide.
        errorCard.setVisibility(View.GONE);
        root.addView(errorCard, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Top bar: back, title and chapter, tools.
        topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // Right-to-left bar: the back button sits on the right and the tools on the left, in the
        // order of right-to-left reading.
        topBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        topBar.setBackgroundColor(0x88000000);
        topBar.setPadding(dp(10), dp(10), dp(10), dp(16));
        topBar.addView(iconButton(ResourceIds.DrawableRes.ic_vp_back, "رجوع", v -> finish()));
        LinearLayout titles = new LinearLayout(this);
        titles.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(15f);
        tvTitle.setSingleLine(true);
        applyFont(tvTitle, true);
        titles.addView(tvTitle);
        tvChapter = new TextView(this);
        tvChapter.setTextColor(0xB3FFFFFF);
        tvChapter.setTextSize(12f);
        tvChapter.setVisibility(View.GONE);
        tvChapter.setOnClickListener(new VideoPlayerClickListener(this, 0));
        titles.addView(tvChapter);
        // Zero width with weight 1 lets the titles take all the space the buttons leave.
        topBar.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView speedBtn = new TextView(this);
        speedBtn.setText("1.0x");
        speedBtn.setTextColor(Color.WHITE);
        speedBtn.setPadding(dp(8), dp(8), dp(8), dp(8));
        speedBtn.setOnClickListener(new ClickDispatcher3(this, speedBtn, topBar, 7));
        speedBtn.setOnLongClickListener(new LongClickHandler3(this, speedBtn, topBar, 7));
        topBar.addView(speedBtn);
        topBar.addView(iconButton(ResourceIds.DrawableRes.ic_vp_chapters, "الفصول", new VideoPlayerClickListener(this, 0)));
        topBar.addView(iconButton(ResourceIds.DrawableRes.ic_vp_rotate, "تدوير", v -> toggleOrientation()));
        topBar.addView(iconButton(ResourceIds.DrawableRes.ic_vp_lock, "قفل", v -> setLocked(true)));
        // Edit button only for a material, since only then are marks loaded and canEdit can become
        // true.
        if (materialId > 0) {
            topBar.addView(iconButton(ResourceIds.DrawableRes.ic_vp_edit, "تعديل", v -> showEditMenu()));
        }
        root.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Bottom bar: timeline and playback buttons.
        bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setBackgroundColor(0x88000000);
        bottomBar.setPadding(dp(12), dp(20), dp(12), dp(14));
        LinearLayout timeRow = new LinearLayout(this);
        timeRow.setGravity(Gravity.CENTER_VERTICAL);
        tvPos = timeLabel();
        tvDur = timeLabel();
        seekBar = new SeekBar(this);
        // Progress is in thousandths of the duration: for a 120000 ms video, progress 250 means
        // 30000 ms.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags move the time label; the ticker's own setProgress calls arrive
                // with fromUser false.
                if (fromUser) updatePosition(VideoPlayerActivity.this, progress * durationMs() / 1000L);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Keeps the bars on screen for the whole drag.
                setAutoHideSuspended(VideoPlayerActivity.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The seek happens only on release; during the drag updatePosition changes only
                // the labels.
                seekAndKeepTick(VideoPlayerActivity.this, bar.getProgress() * durationMs() / 1000L);
                setAutoHideSuspended(VideoPlayerActivity.this, false);
            }
        });
        timeRow.addView(tvPos);
        timeRow.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        timeRow.addView(tvDur);
        bottomBar.addView(timeRow);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(iconButton(ResourceIds.DrawableRes.ic_vp_replay10, "رجوع ١٠ ثوانٍ", v -> seekBy(-10000L)));
        btnPlay = iconButton(ResourceIds.DrawableRes.ic_vp_pause, "تشغيل", v -> onControlAction(this));
        buttons.addView(btnPlay);
        buttons.addView(iconButton(ResourceIds.DrawableRes.ic_vp_forward10, "تقديم ١٠ ثوانٍ", v -> seekBy(10000L)));
        // Download control only for recordings.
        if (recId > 0) {
            tvDownload = new TextView(this);
            tvDownload.setTextColor(Color.WHITE);
            tvDownload.setPadding(dp(12), dp(8), dp(12), dp(8));
            tvDownload.setOnClickListener(new VideoPlayerClickListener(this, 2));
            // Sets the first label from whether the file is already saved.
            updateDownloadLabel(this, tvDownload);
            buttons.addView(tvDownload);
        }
        bottomBar.addView(buttons);
        tvTyping = new TextView(this);
        tvTyping.setTextColor(0xB3FFFFFF);
        tvTyping.setTextSize(11f);
        tvTyping.setVisibility(View.GONE);
        bottomBar.addView(tvTyping);
        root.addView(bottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        unlockView = iconButton(ResourceIds.DrawableRes.ic_vp_unlock, "فتح القفل", new VideoPlayerClickListener(this, 1));
        unlockView.setVisibility(View.GONE);
        // Sits at the middle of the left edge, outside the bars, so it can show while the lock
        // keeps the bars hidden.
        FrameLayout.LayoutParams unlockLp = new FrameLayout.LayoutParams(dp(52), dp(52), Gravity.CENTER_VERTICAL | Gravity.LEFT);
        unlockLp.leftMargin = dp(20);
        root.addView(unlockView, unlockLp);

        checkpointLayer = new FrameLayout(this);
        checkpointLayer.setBackgroundColor(0xCC000000);
        // Clickable, so taps on the dimmed area stop here and do not reach tapLayer below it.
        checkpointLayer.setClickable(true);
        checkpointLayer.setVisibility(View.GONE);
        // Added last, so it covers the bars and every other overlay.
        root.addView(checkpointLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private ImageButton iconButton(int icon, String label, View.OnClickListener onClick) {
        ImageButton b = new ImageButton(this);
        b.setImageResource(icon);
        b.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        // A null background removes the default button frame and leaves only the white icon.
        b.setBackground(null);
        b.setContentDescription(label);
        b.setPadding(dp(10), dp(10), dp(10), dp(10));
        b.setOnClickListener(onClick);
        return b;
    }

    private TextView timeLabel() {
        TextView tv = new TextView(this);
        tv.setText("0:00");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12f);
        return tv;
    }

    private void placeCorner(View view, int corner) {
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = wmCorners[corner];
        view.requestLayout();
    }

    /** Rotate button: follows the sensor when system auto-rotate is on, else toggles portrait/landscape. */
    private void toggleOrientation() {
        boolean autoRotate = false;
        try {
            // ACCELEROMETER_ROTATION is 1 when the user has auto-rotate on; a setting that cannot
            // be read counts as off.
            autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception ignored) {
        }
        if (autoRotate) {
            // With auto-rotate on, orientation goes back to the sensor instead of being forced.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            AppToast.makeText(this, "التدوير التلقائي مفعّل — الشاشة تتبع الجهاز", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Otherwise it flips from the current orientation: landscape goes to portrait, and
        // portrait goes to whichever landscape side the sensor picks.
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        AppToast.makeText(this, landscape ? "عمودي" : "أفقي", Toast.LENGTH_SHORT).show();
    }

    // ───────── player ─────────

    /** Builds the player for FILE_URL, resumes at the saved position and starts playing. */
    public static final void connectController(VideoPlayerActivity a) {
        // Releasing the old player first lets retryPlayback call this again without leaving a
        // second player alive.
        if (a.player != null) a.player.release();
        ExoPlayer exo = new ExoPlayer.Builder(a).build();
        a.player = exo;
        a.playerView.setPlayer(exo);
        exo.addListener(new VideoPlayerListener(a));
        exo.setMediaItem(MediaItem.fromUri(Uri.parse(a.fileUrl)));
        // The resume point from POS_PREFS; 0 starts at the beginning. The seek is issued before
        // prepare, so loading starts at that point.
        long saved = a.getSharedPreferences(POS_PREFS, MODE_PRIVATE).getLong(materialKey(a), 0L);
        if (saved > 0L) exo.seekTo(saved);
        // A new player starts at normal speed, so the chosen speed is applied again.
        exo.setPlaybackParameters(new PlaybackParameters(a.speeds[a.speedIdx]));
        // The spinner shows for the new attempt and the error card is cleared.
        a.loadingView.setVisibility(View.VISIBLE);
        a.errorCard.setVisibility(View.GONE);
        exo.prepare();
        exo.setPlayWhenReady(true);
    }

    /** Error card's retry: a fresh player from the current position. */
    public static final void retryPlayback(VideoPlayerActivity a, TextView retry) {
        // Stores the failed player's position, so connectController resumes there and not at the
        // older saved point.
        if (a.player != null) a.savePosition(a.player.getCurrentPosition());
        a.errorCard.setVisibility(View.GONE);
        connectController(a);
    }

    private void tick() {
        if (player == null) return;
        long dur = durationMs();
        long pos = player.getCurrentPosition();
        // Until the media is prepared the duration is unknown; durationMs turns that into 0, and
        // this guard then skips the division.
        if (dur > 0) {
            if (!userSeeking) {
                // Thousandths again: position 30000 of 120000 gives 250.
                seekBar.setProgress((int) (pos * 1000 / dur));
                tvPos.setText(formatTime(pos));
            }
            tvDur.setText(formatTime(dur));
            // The student tag leaves five seconds before the end.
            if (!studentTagHidden && dur - pos <= 5000) {
                studentTagHidden = true;
                fadeOutAndRun(studentTag, () -> Unit.INSTANCE);
            } else if (studentTagHidden && dur - pos > 5000) {
                // Back before the last five seconds (replay or seek): the tag returns.
                studentTagHidden = false;
                studentTag.animate().cancel();
                studentTag.setAlpha(1f);
                studentTag.setVisibility(View.VISIBLE);
            }
            // The watermark fades only while playing in the last second, for example at 119200 of
            // 120000 ms.
            if (!endFlourishDone && dur - pos <= 1000 && player.isPlaying()) {
                endFlourishDone = true;
                watermark.animate().alpha(0f).setDuration(600L).start();
            } else if (endFlourishDone && dur - pos > 1000) {
                endFlourishDone = false;
                watermark.animate().cancel();
                watermark.setAlpha(1f);
            }
        }
        // Runs even without a duration, so the chapter label follows the position from the start.
        updateChapterLabel((int) (pos / 1000));
        if (player.isPlaying() && shownCheckpoint == null) {
            // Checkpoints match on whole seconds: 95.0 s to 95.999 s all give 95, so a tick must
            // land inside that second for the checkpoint to fire.
            int sec = (int) (pos / 1000);
            for (Checkpoint cp : checkpoints) {
                if (cp.getStep() == sec && !passedCheckpoints.contains(cp.getStep())) {
                    showCheckpoint(cp);
                    break;
                }
            }
        }
    }

    private long durationMs() {
        if (player == null) return 0L;
        long d = player.getDuration();
        // Maps the player's unknown-duration value to 0, so callers can test dur > 0.
        return d > 0 ? d : 0L;
    }

    public final void savePosition(long positionMs) {
        // apply writes in the background; no caller waits for the write.
        getSharedPreferences(POS_PREFS, MODE_PRIVATE).edit().putLong(materialKey(this), positionMs).apply();
    }

    public final void seekBy(long deltaMs) {
        if (player == null) return;
        // Clamped to 0 at the start and to the duration when it is known: at 4 s, a −10 s step
        // lands on 0.
        long target = Math.max(0L, player.getCurrentPosition() + deltaMs);
        long dur = durationMs();
        if (dur > 0) target = Math.min(target, dur);
        player.seekTo(target);
        // Every seek button restarts the auto-hide countdown.
        scheduleHideControls();
    }

    public static final void seekTo(VideoPlayerActivity a, Long positionMs) {
        // A negative target clamps to 0; there is no upper clamp here.
        if (a.player != null) a.player.seekTo(Math.max(0L, positionMs));
    }

    /** End of a drag on the timeline: seek there and let the ticker follow again. */
    public static final void seekAndKeepTick(VideoPlayerActivity a, Long positionMs) {
        a.userSeeking = false;
        seekTo(a, positionMs);
        // Checkpoints before the new position count as passed, the ones after it come again.
        int sec = (int) (positionMs / 1000);
        // Example: with checkpoints at 30, 90 and 95 and a seek to 95400 ms, 30 and 90 become
        // passed. 95 does not, since the test is strictly less than, so it fires on the next tick.
        a.passedCheckpoints.clear();
        for (Checkpoint cp : a.checkpoints) if (cp.getStep() < sec) a.passedCheckpoints.add(cp.getStep());
    }

    /** While the timeline is dragged: shows the time under the finger. */
    public static final void updatePosition(VideoPlayerActivity a, Long positionMs) {
        // Stops tick from overwriting the labels until seekAndKeepTick clears the flag.
        a.userSeeking = true;
        a.tvPos.setText(formatTime(positionMs));
        a.updateChapterLabel((int) (positionMs / 1000));
    }

    public static final void setPlaying(VideoPlayerActivity a, Boolean playing) {
        if (a.player == null) return;
        if (playing) a.player.play();
        else a.player.pause();
    }

    public static final Long currentPosition(VideoPlayerActivity a) {
        return a.player != null ? a.player.getCurrentPosition() : 0L;
    }

    public static final Boolean isPlaying(VideoPlayerActivity a) {
        return a.player != null && a.player.isPlaying();
    }

    /** The key positions and notes are stored under: the material, or the file for loose videos. */
    public static final String materialKey(VideoPlayerActivity a) {
        // Material 12 gives vid_12; a loose file uses its whole URL, so the same file reached
        // through another URL keeps a position of its own.
        return a.materialId > 0 ? "vid_" + a.materialId : "vid_" + a.fileUrl;
    }

    /** Play/pause button. */
    public static final void onControlAction(VideoPlayerActivity a) {
        if (a.player == null) return;
        // Once playback has ended, play alone does not restart it, so the button rewinds to 0
        // first.
        if (a.player.getPlaybackState() == Player.STATE_ENDED) {
            a.player.seekTo(0L);
            a.player.play();
        } else if (a.player.isPlaying()) {
            a.player.pause();
        } else {
            a.player.play();
        }
        a.scheduleHideControls();
    }

    /** Restarts the video from the beginning. */
    public static final void onSecondaryControlAction(VideoPlayerActivity a) {
        if (a.player == null) return;
        a.player.seekTo(0L);
        a.player.play();
        // Clearing the passed set makes every checkpoint fire again on the replay.
        a.passedCheckpoints.clear();
        a.scheduleHideControls();
    }

    public static final void cycleSpeed(VideoPlayerActivity a, TextView speedBtn, LinearLayout bar) {
        // Wraps from 2.0x (index 6) back to 0.5x (index 0).
        a.applySpeed((a.speedIdx + 1) % a.speeds.length, speedBtn);
    }

    public static final void showSpeedPicker(VideoPlayerActivity a, TextView speedBtn, LinearLayout bar) {
        List<String> labels = new ArrayList<>();
        // The labels come from Float.toString: 0.5x, 0.75x, 1.0x and so on.
        for (float s : a.speeds) labels.add(s + "x");
        UiDialogs.showSingleChoice(a, "سرعة التشغيل", labels, a.speedIdx, null, null,
                (kotlin.jvm.functions.Function1) new NavigateAction(a, speedBtn, bar, 25));
    }

    /** The speed picker's choice (NavigateAction index 25). */
    public static final void onStatusChanged(VideoPlayerActivity a, TextView speedBtn, LinearLayout bar, int idx) {
        a.applySpeed(idx, speedBtn);
    }

    /**
     * Press-and-hold ×2 (TaskRunnable4's default kind), as in the audio player: skipped once the
     * press has become a drag; otherwise plays at ×2, counts the hold and marks it so the release
     * restores speeds[speedIdx].
     */
    public static final void applyHoldSpeed(Ref.IntRef holds, Ref.BooleanRef dragged, VideoPlayerActivity a,
            Ref.BooleanRef pendingSpeedReset, Ref.BooleanRef doubleHeld) {
        // A drag has already cancelled this hold, and without a player there is nothing to speed
        // up.
        if (dragged.element || a.player == null) return;
        holds.element++;
        // pendingSpeedReset tells resetSpeedOnRelease to restore the speed, and doubleHeld stops
        // the release from counting as a tap.
        pendingSpeedReset.element = true;
        doubleHeld.element = true;
        // Only the player's speed changes; speedIdx and the speed label keep the chosen speed.
        a.player.setPlaybackParameters(new PlaybackParameters(2.0f));
    }

    /**
     * The picture's touch, as AudioPlayerActivity.handleRootTouch: a press posts the ×2 hold, a
     * drag past 10dp cancels it, the release restores the chosen speed; a release that was neither
     * a hold nor a drag is the tap that shows the controls.
     */
    public static final boolean handlePictureTouch(View v, FloatHolder downX, VideoPlayerActivity a, Ref.BooleanRef dragged,
            Ref.BooleanRef doubleHeld, Runnable holdTwoX, Ref.BooleanRef pendingSpeedReset, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture forgets the last drag or hold and arms the ×2 for 450 ms later.
                downX.value = e.getX();
                dragged.element = false; doubleHeld.element = false;
                a.ui.postDelayed(holdTwoX, 450L);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal movement counts; 10dp goes through dp, for example 27 px at
                // density 2.75.
                if (!dragged.element && Math.abs(e.getX() - downX.value) > a.dp(10)) {
                    dragged.element = true;
                    a.ui.removeCallbacks(holdTwoX);
                    // A hold that has already started ends as soon as the press turns into a drag.
                    resetSpeedOnRelease(pendingSpeedReset, a);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                a.ui.removeCallbacks(holdTwoX);
                resetSpeedOnRelease(pendingSpeedReset, a);
                // Returning true keeps the view's normal click handling from running, so a plain
                // tap is turned back into a click here; CANCEL never clicks.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && !dragged.element && !doubleHeld.element) v.performClick();
                return true;
        }
        // Other actions, such as extra fingers, are not consumed.
        return false;
    }

    /** Back to speeds[speedIdx] after a ×2 hold; nothing unless one is on. */
    public static final void resetSpeedOnRelease(Ref.BooleanRef pendingReset, VideoPlayerActivity a) {
        // Nothing happens when no hold fired, so a plain tap leaves the speed alone.
        if (!pendingReset.element) return;
        pendingReset.element = false;
        if (a.player != null) a.player.setPlaybackParameters(new PlaybackParameters(a.speeds[a.speedIdx]));
    }

    private void applySpeed(int idx, TextView speedBtn) {
        // The index is stored first, so a later hold release also returns to this speed.
        speedIdx = idx;
        if (player != null) player.setPlaybackParameters(new PlaybackParameters(speeds[idx]));
        speedBtn.setText(speeds[idx] + "x");
        scheduleHideControls();
    }

    // ───────── controls ─────────

    public final void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        // A lock forces the bars off even when visible is true, while controlsVisible still
        // records the request.
        int v = visible && !locked ? View.VISIBLE : View.GONE;
        topBar.setVisibility(v);
        bottomBar.setVisibility(v);
        // Any pending hide is dropped; showing schedules a new one, and hiding leaves none.
        ui.removeCallbacks(hideControlsTask);
        if (visible) scheduleHideControls();
    }

    public final void scheduleHideControls() {
        ui.removeCallbacks(hideControlsTask);
        // No countdown runs while suspended or while the error card is up, so the bars stay on
        // screen with the error.
        if (!autoHideSuspended && errorCard.getVisibility() != View.VISIBLE) {
            ui.postDelayed(hideControlsTask, HIDE_CONTROLS_MS);
        }
    }

    public static final void hideControls(VideoPlayerActivity a) {
        // Controls stay while paused, on error or while something holds them.
        if (a.autoHideSuspended || a.player == null || !a.player.isPlaying()) return;
        a.setControlsVisible(false);
    }

    public static final void access$toggleControls(VideoPlayerActivity a) {
        if (a.locked) {
            // A tap while locked only shows the unlock button for a moment.
            a.unlockView.setVisibility(View.VISIBLE);
            a.ui.removeCallbacks(a.hideUnlockTask);
            a.ui.postDelayed(a.hideUnlockTask, 2500L);
            return;
        }
        a.setControlsVisible(!a.controlsVisible);
    }

    /**
     * Hides the unlock button 2.5 s after it appears; access$hideUnlockView does nothing once
     * unlocked.
     */
    private final Runnable hideUnlockTask = () -> access$hideUnlockView(this);

    public static final void setAutoHideSuspended(VideoPlayerActivity a, Boolean suspended) {
        a.autoHideSuspended = suspended;
        // Suspending drops the pending hide; resuming starts a fresh full countdown.
        if (suspended) a.ui.removeCallbacks(a.hideControlsTask);
        else a.scheduleHideControls();
    }

    /** Lock: controls and taps are ignored until the unlock button is pressed. */
    public final void setLocked(boolean lock) {
        // locked must be set before setControlsVisible, which reads it to choose the bars'
        // visibility.
        locked = lock;
        if (lock) {
            setControlsVisible(false);
            unlockView.setVisibility(View.VISIBLE);
            // The unlock button stays only 2.5 s; a tap while locked brings it back.
            ui.postDelayed(hideUnlockTask, 2500L);
        } else {
            // Unlocking cancels the pending hide task and removes the button, then shows the bars
            // with a new countdown.
            resetUnlockView(this);
            setControlsVisible(true);
        }
    }

    public static final void access$hideUnlockView(VideoPlayerActivity a) {
        // A hide that arrives after unlocking is ignored.
        if (a.locked) a.unlockView.setVisibility(View.GONE);
    }

    public static final void resetUnlockView(VideoPlayerActivity a) {
        a.ui.removeCallbacks(a.hideUnlockTask);
        a.unlockView.setVisibility(View.GONE);
    }

    public final void setTypingVisible(boolean visible) {
        tvTyping.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fades over 500 ms, then sets GONE and runs then; tick cancels this animation when the tag
     * has to come back.
     */
    public static final void fadeOutAndRun(View view, Function0 then) {
        view.animate().alpha(0f).setDuration(500L).withEndAction(() -> {
            view.setVisibility(View.GONE);
            then.invoke();
        }).start();
    }

    // ───────── chapters ─────────

    private void updateChapterLabel(int sec) {
        Chapter current = null;
        // Chapters are sorted, so the last one starting at or before sec wins: with starts 0, 120
        // and 300 and sec 200, it is the chapter at 120.
        for (Chapter c : chapters) if (c.getT() <= sec) current = c;
        if (current == null) {
            // Before the first chapter the label is hidden, for example with the first chapter at
            // 60 and sec 30.
            tvChapter.setVisibility(View.GONE);
        } else {
            tvChapter.setText("\ud83d\udcd1 " + current.getTitle());
            tvChapter.setVisibility(View.VISIBLE);
        }
    }

    public final void showChapterChooser() {
        if (chapters.isEmpty()) {
            AppToast.makeText(this, "لا فصول لهذا الفيديو", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> labels = new ArrayList<>();
        // Each entry is start time plus title in start order, so the picked index matches the
        // chapters list.
        for (Chapter c : chapters) labels.add(formatTime(c.getT() * 1000L) + "  " + c.getTitle());
        UiDialogs.showSingleChoice(this, "الفصول", labels, -1, null, null, new VideoPlayerActionHandler(this, 8));
    }

    public static final void seekToChapter(VideoPlayerActivity a, Integer index) {
        // Indices outside the list are ignored.
        if (index < 0 || index >= a.chapters.size()) return;
        // Seeking through seekAndKeepTick resets passed checkpoints; one at the chapter's own
        // second is not passed and will fire.
        seekAndKeepTick(a, a.chapters.get(index).getT() * 1000L);
        // Playback starts even if it was paused.
        setPlaying(a, true);
    }

    public static final void addChapter(int sec, VideoPlayerActivity a, String chapterTitle) {
        a.chapters.add(new Chapter(sec, chapterTitle));
        // Sorting again keeps the order that updateChapterLabel depends on.
        a.sortChapters();
        // The save sends every mark, and the server's reply then replaces the local lists.
        a.saveVideoMeta("أُضيف الفصل ✓");
    }

    public static final void removeChapter(VideoPlayerActivity a, Chapter chapter) {
        a.chapters.remove(chapter);
        a.saveVideoMeta("حُذف ✓");
    }

    private void sortChapters() {
        chapters.sort((x, y) -> Integer.compare(x.getT(), y.getT()));
    }

    // ───────── peaks ─────────

    public static final void markPeakStart(VideoPlayerActivity a, int sec) {
        // Only one start is pending at a time; a second call moves it.
        a.peakStart = sec;
        AppToast.makeText(a, "بداية الذروة عند " + formatTime(sec * 1000L) + " — علّم نهايتها", Toast.LENGTH_SHORT).show();
    }

    public static final void clearPeakStart(VideoPlayerActivity a) {
        a.peakStart = -1;
    }

    /** End of a peak: asks for its level and saves it. */
    public static final void showPeakDialog(VideoPlayerActivity a, int endSec) {
        // The end must follow a set start: with a start at 90, an end at 90 or earlier is refused.
        if (a.peakStart < 0 || endSec <= a.peakStart) {
            AppToast.makeText(a, "علّم بداية الذروة أولاً", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copied to a final local, so the dialog callback sees the start that was set when the
        // dialog opened.
        int start = a.peakStart;
        List<String> levels = new ArrayList<>();
        levels.add("مهم");
        levels.add("مهم جداً");
        levels.add("يأتي في الامتحان");
        UiDialogs.showSingleChoice(a, "ذروة " + formatTime(start * 1000L) + " – " + formatTime(endSec * 1000L),
                levels, -1, null, null, i -> {
                    // The level is the choice index plus one, so the three choices give 1, 2 and
                    // 3: start 90, end 150 and the second choice give PeakMarker(90, 150, 2).
                    a.peaks.add(new PeakMarker(start, endSec, i + 1));
                    // Clearing the start makes the edit menu offer a new peak start again.
                    clearPeakStart(a);
                    a.saveVideoMeta("أُضيفت الذروة ✓");
                    return Unit.INSTANCE;
                });
    }

    public static final void removePeak(VideoPlayerActivity a, PeakMarker peak) {
        a.peaks.remove(peak);
        a.saveVideoMeta("حُذف ✓");
    }

    // ───────── checkpoints ─────────

    private void showCheckpoint(Checkpoint cp) {
        // Set first, so tick raises no other checkpoint while this card is up.
        shownCheckpoint = cp;
        // The video pauses and the bars hide, leaving only the card on screen.
        setPlaying(this, false);
        setControlsVisible(false);
        // Each card replaces the views of the one before.
        checkpointLayer.removeAllViews();
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        card.setPadding(dp(18), dp(16), dp(18), dp(16));
        card.setBackground(UiDialogs.createRoundedBackgroundNoStroke(0xF21F1F1F, dp(18)));
        TextView question = new TextView(this);
        question.setText(cp.getText());
        question.setTextColor(Color.WHITE);
        question.setTextSize(16f);
        applyFont(question, true);
        card.addView(question);
        TextView next = new TextView(this);
        next.setText("متابعة ◀");
        next.setTextColor(getColor(ResourceIds.ColorRes.gold));
        next.setPadding(0, dp(12), 0, 0);
        next.setOnClickListener(new VideoPlayerClickListener(this, 3));
        List options = cp.getOptions();
        // A card becomes a quiz only when it has options and an answer. Otherwise it shows just
        // the text and the continue control, whatever its kind.
        if (options != null && !options.isEmpty() && cp.getAnswer() != null) {
            TextView feedback = new TextView(this);
            feedback.setVisibility(View.GONE);
            Ref.BooleanRef answered = new Ref.BooleanRef();
            ArrayList<TextView> optionViews = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                TextView opt = new TextView(this);
                opt.setText(String.valueOf(options.get(i)));
                // Every option starts in the neutral style 0.
                styleButton(opt, 0);
                // Each listener gets its own index and the answer index, plus the shared answered
                // flag, option views, feedback and next views.
                opt.setOnClickListener(new QuizOptionClickListener(answered, i, cp.getAnswer(), optionViews,
                        feedback, options, next, this));
                optionViews.add(opt);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = dp(8);
                card.addView(opt, lp);
            }
            card.addView(feedback);
            // A question waits for an answer before the next control appears.
            next.setVisibility(View.GONE);
        }
        card.addView(next);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.setMargins(dp(28), 0, dp(28), 0);
        checkpointLayer.addView(card, lp);
        // Starts transparent and fades in over 200 ms.
        checkpointLayer.setAlpha(0f);
        checkpointLayer.setVisibility(View.VISIBLE);
        checkpointLayer.animate().alpha(1f).setDuration(200L).start();
    }

    public final void dismissCheckpoint() {
        // The shown second becomes passed, so the checkpoint does not return at once when playback
        // resumes.
        if (shownCheckpoint != null) passedCheckpoints.add(shownCheckpoint.getStep());
        shownCheckpoint = null;
        // The layer is hidden and emptied only after the 180 ms fade ends.
        checkpointLayer.animate().alpha(0f).setDuration(180L).withEndAction(() -> access$hideCheckpointLayer(this)).start();
        setPlaying(this, true);
    }

    public static final void access$hideCheckpointLayer(VideoPlayerActivity a) {
        a.checkpointLayer.setVisibility(View.GONE);
        a.checkpointLayer.removeAllViews();
    }

    /** An answer option: 1 correct, 2 the wrong pick, 0 neutral. */
    public final void styleButton(TextView tv, int state) {
        // State 1 gives a faint green fill with a solid green border and state 2 the same in red;
        // any other value is neutral white.
        int fill = state == 1 ? 0x3342A55F : state == 2 ? 0x33E55353 : 0x22FFFFFF;
        int stroke = state == 1 ? 0xFF42A55F : state == 2 ? 0xFFE55353 : 0x55FFFFFF;
        tv.setBackground(UiDialogs.createRoundedBackground(dp(12), fill, stroke, dp(1)));
        tv.setTextColor(Color.WHITE);
        tv.setPadding(dp(14), dp(10), dp(14), dp(10));
    }

    /** The correct-answer dots of the checkpoint editor: the chosen one filled with the accent. */
    public static final void styleOptionViews(ArrayList dots, VideoPlayerActivity a, Ref.IntRef correct, int faint) {
        int accent = UiDialogs.getPrimaryColor(a);
        // Each dot gets a new oval: the correct index is filled and outlined in the accent, and
        // the rest are hollow with the faint outline.
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == correct.element ? accent : Color.TRANSPARENT);
            d.setStroke(a.dp(2), i == correct.element ? accent : faint);
            ((View) dots.get(i)).setBackground(d);
        }
    }

    /** Saves the checkpoint editor's form; options left empty make a plain pause note. */
    public static final Unit addCheckpoint(EditText note, VideoPlayerActivity a, ArrayList optionEdits,
            Ref.IntRef correct, int sec) {
        // Empty text is refused with a toast, and nothing is saved.
        String text = note.getText().toString().trim();
        if (text.isEmpty()) {
            AppToast.makeText(a, "اكتب السؤال أو التنبيه", Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        ArrayList<String> options = new ArrayList<>();
        int answer = -1;
        // Empty option fields are skipped and the correct index is remapped into the shorter list:
        // fields A, empty, C with correct 2 give options [A, C] and answer 1.
        for (int i = 0; i < optionEdits.size(); i++) {
            String o = ((EditText) optionEdits.get(i)).getText().toString().trim();
            if (o.isEmpty()) continue;
            if (i == correct.element) answer = options.size();
            options.add(o);
        }
        // A quiz needs at least two options and a correct one that was filled in. Otherwise the
        // checkpoint is saved as a note with no options and a null answer.
        boolean question = options.size() >= 2 && answer >= 0;
        // One checkpoint per second: any existing one at sec is replaced.
        a.checkpoints.removeIf(c -> c.getStep() == sec);
        a.checkpoints.add(new Checkpoint(sec, question ? "question" : "note", text,
                question ? options : new ArrayList(), question ? answer : null));
        // Marked passed, so it does not pop up at once for the teacher standing at this second.
        a.passedCheckpoints.add(sec);
        a.saveVideoMeta("أُضيفت نقطة التحقّق ✓");
        return Unit.INSTANCE;
    }

    public static final void removeCheckpoint(VideoPlayerActivity a, Checkpoint checkpoint) {
        a.checkpoints.remove(checkpoint);
        a.saveVideoMeta("حُذف ✓");
    }

    // ───────── editing (teachers) ─────────

    private void showEditMenu() {
        // canEdit comes only from the server's meta, so the menu refuses until that reply has
        // arrived.
        if (!canEdit) {
            AppToast.makeText(this, "التعديل للمعلّم فقط", Toast.LENGTH_SHORT).show();
            return;
        }
        // The second is taken once, when the menu opens; every action below uses it even if
        // playback moves on.
        int sec = (int) (currentPosition(this) / 1000);
        List<String> items = new ArrayList<>();
        items.add("فصل جديد هنا");
        items.add("نقطة تحقّق هنا");
        // The third item switches between starting and ending a peak, depending on whether a start
        // is pending.
        items.add(peakStart < 0 ? "بداية ذروة هنا" : "نهاية الذروة هنا");
        items.add("حذف علامة");
        UiDialogs.showSingleChoice(this, "تعديل عند " + formatTime(sec * 1000L), items, -1, null, null, i -> {
            switch (i) {
                case 0:
                    showAddChapter(sec);
                    break;
                case 1:
                    new VideoQuizTask(this, sec, 2).invoke();
                    break;
                case 2:
                    // Kind 0 when no start is pending, 1 otherwise, matching the third item's
                    // label.
                    new VideoQuizTask(this, sec, peakStart < 0 ? 0 : 1).invoke();
                    break;
                default:
                    // Index 3, and any other index, opens the delete list.
                    showDeleteMenu(this);
                    break;
            }
            return Unit.INSTANCE;
        });
    }

    private void showAddChapter(int sec) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Single line, at most 80 characters.
        EditText field = makeEditText(80, 1, "عنوان الفصل — مثال: التجربة الثانية");
        layout.addView(field);
        UiDialogs.showCustomView(this, layout, "حفظ", null, "فصل جديد عند " + formatTime(sec * 1000L), null, () -> {
            String name = field.getText().toString().trim();
            // An empty title shows a toast and adds nothing.
            if (name.isEmpty()) AppToast.makeText(this, "اكتب عنواناً", Toast.LENGTH_SHORT).show();
            else addChapter(sec, this, name);
            return Unit.INSTANCE;
        });
    }

    /** Lists every mark; the picked one is deleted after a confirmation. */
    public static final void showDeleteMenu(VideoPlayerActivity a) {
        List<String> labels = new ArrayList<>();
        List<Function0> removers = new ArrayList<>();
        // Labels and removers are filled in the same order (chapters, then peaks, then
        // checkpoints), so index i in one matches index i in the other.
        for (Chapter c : a.chapters) {
            labels.add("فصل: " + formatTime(c.getT() * 1000L) + " " + c.getTitle());
            removers.add(() -> { removeChapter(a, c); return Unit.INSTANCE; });
        }
        for (PeakMarker p : a.peaks) {
            labels.add("ذروة: " + formatTime(p.getS() * 1000L) + " – " + formatTime(p.getE() * 1000L));
            removers.add(() -> { removePeak(a, p); return Unit.INSTANCE; });
        }
        for (Checkpoint c : a.checkpoints) {
            labels.add("نقطة تحقّق: " + formatTime(c.getStep() * 1000L) + " " + c.getText());
            removers.add(() -> { removeCheckpoint(a, c); return Unit.INSTANCE; });
        }
        if (labels.isEmpty()) {
            AppToast.makeText(a, "لا علامات للحذف", Toast.LENGTH_SHORT).show();
            return;
        }
        UiDialogs.showSingleChoice(a, "حذف علامة", labels, -1, null, null, i -> {
            Function0 remove = removers.get(i);
            // Nothing is removed until the confirmation is accepted.
            UiDialogs.showConfirm(a, "حذف؟", labels.get(i), "حذف", null, null, 0, null, () -> {
                remove.invoke();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    public final EditText makeEditText(int maxLength, int lines, String hint) {
        EditText et = new EditText(this);
        et.setHint(hint);
        // The length cap applies to typed and pasted text alike.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // More than one line sets a minimum height; otherwise the field is single-line.
        if (lines > 1) {
            et.setMinLines(lines);
        } else {
            et.setSingleLine(true);
        }
        et.setTextSize(14f);
        applyFont(et, false);
        return et;
    }

    public final void applyFont(TextView tv, boolean bold) {
        Typeface tf = ResourcesCompat.getFont(this, R.font.cairo);
        // Falls back to the default face when the bundled font cannot be loaded.
        if (tf == null) tf = Typeface.DEFAULT;
        tv.setTypeface(tf, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public final int dp(int value) {
        // Truncates toward zero: 10 at density 2.75 gives 27 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public static final String formatTime(long ms) {
        // Negative input clamps to 0, and hours appear only from one hour up: 65000 gives 1:05,
        // and 3725000 gives 1:02:05.
        long total = Math.max(0L, ms) / 1000;
        long h = total / 3600;
        long m = (total % 3600) / 60;
        long s = total % 60;
        // Locale.US keeps Western digits whatever the device locale.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    // ───────── notes layer ─────────

    /** Marks of the viewer's notes on the timeline (from the notes overlay). */
    public static final void setMarks(VideoPlayerActivity a, List list) {
        // Null becomes an empty list, so marks is never null.
        a.marks = list != null ? list : new ArrayList<>();
    }

    /** Hides the notes on the video and drops their marks. */
    public static final void detachNotes(VideoPlayerActivity a) {
        a.notesShown = false;
        a.marks = new ArrayList<>();
    }

    /** Shows the notes again and reloads the marks from the server. */
    public static final void refreshNotes(VideoPlayerActivity a) {
        a.notesShown = true;
        // Reloads only for materials, as onCreate does.
        if (a.materialId > 0) a.loadVideoMeta();
    }

    // ───────── video meta (server) ─────────

    public final void loadVideoMeta() {
        // Sends the action name, the material and file, and the viewer's id and role; the server's
        // answer decides canEdit.
        ApiClient.getApiService().getVideoMeta("get_video_meta", materialId, fileUrl,
                viewerId(), viewerRole())
                .enqueue(new Callback<VideoMetaResponse>() {
                    @Override
                    public void onResponse(Call<VideoMetaResponse> call, Response<VideoMetaResponse> response) {
                        // Replies that arrive after the activity is gone are dropped, so no views
                        // are touched.
                        if (isFinishing() || isDestroyed()) return;
                        VideoMetaResponse body = response.body();
                        // Only a success status with data replaces the marks; any other reply
                        // leaves them as they were.
                        if (body != null && "success".equals(body.getStatus()) && body.getData() != null) {
                            applyMeta(body.getData());
                        }
                    }

                    // Failures are silent, and the video keeps playing with whatever marks it has.
                    @Override
                    public void onFailure(Call<VideoMetaResponse> call, Throwable t) {
                    }
                });
    }

    /** The signed-in account: a teacher's sign-in keeps its id under TEACHER_ID, the others under USER_ID. */
    private int viewerId() {
        SharedPreferences session = getSharedPreferences("AppSession", MODE_PRIVATE);
        int id = session.getInt("USER_ID", 0);
        // 0 when neither key is set.
        return id > 0 ? id : session.getInt("TEACHER_ID", 0);
    }

    private String viewerRole() {
        SharedPreferences session = getSharedPreferences("AppSession", MODE_PRIVATE);
        String role = session.getString("USER_ROLE", "");
        // USER_ROLE wins when it is set; otherwise a stored TEACHER_ID means teacher, and anything
        // else sends an empty role.
        if (role != null && !role.isEmpty()) return role;
        return session.getInt("TEACHER_ID", 0) > 0 ? "teacher" : "";
    }

    /** Replaces the marks with the server's. */
    public final void applyMeta(VideoMeta meta) {
        // Edit rights follow each reply, so a reload can grant them or take them away.
        canEdit = meta.getCanEdit();
        chapters.clear();
        if (meta.getChapters() != null) {
            for (Object o : meta.getChapters()) {
                VideoChapter c = (VideoChapter) o;
                // Null titles become empty strings.
                chapters.add(new Chapter(c.getT(), c.getTitle() != null ? c.getTitle() : ""));
            }
        }
        // Sorted again in case the server's order differs.
        sortChapters();
        peaks.clear();
        if (meta.getPeaks() != null) {
            for (Object o : meta.getPeaks()) {
                VideoPeak p = (VideoPeak) o;
                peaks.add(new PeakMarker(p.getS(), p.getE(), p.getLevel()));
            }
        }
        checkpoints.clear();
        if (meta.getCheckpoints() != null) {
            for (Object o : meta.getCheckpoints()) {
                VideoCheckpoint c = (VideoCheckpoint) o;
                // Options are copied into a fresh list, which is empty when the server sent none.
                ArrayList<String> options = c.getOptions() != null ? new ArrayList<>(c.getOptions()) : new ArrayList<>();
                checkpoints.add(new Checkpoint(c.getT(), c.getKind(), c.getText() != null ? c.getText() : "",
                        options, c.getAnswer()));
            }
        }
        // Refreshes the chapter label at once instead of waiting for the next tick;
        // passedCheckpoints is kept, so seconds already passed stay passed.
        if (player != null) updateChapterLabel((int) (player.getCurrentPosition() / 1000));
    }

    /** Sends all marks; doneText is shown once the server accepted them. */
    public final void saveVideoMeta(String doneText) {
        JSONObject meta = new JSONObject();
        try {
            // Builds {chapters:[{t,title}], peaks:[{s,e,level}],
            // checkpoints:[{t,kind,text,options?,answer?}]} from the current lists.
            JSONArray ch = new JSONArray();
            for (Chapter c : chapters) ch.put(new JSONObject().put("t", c.getT()).put("title", c.getTitle()));
            JSONArray pk = new JSONArray();
            for (PeakMarker p : peaks) pk.put(new JSONObject().put("s", p.getS()).put("e", p.getE()).put("level", p.getLevel()));
            JSONArray cps = new JSONArray();
            for (Checkpoint c : checkpoints) {
                JSONObject o = new JSONObject().put("t", c.getStep()).put("kind", c.getKind()).put("text", c.getText());
                // Notes carry neither options nor answer.
                if (c.getOptions() != null && !c.getOptions().isEmpty()) o.put("options", new JSONArray(c.getOptions()));
                if (c.getAnswer() != null) o.put("answer", c.getAnswer());
                cps.put(o);
            }
            meta.put("chapters", ch).put("peaks", pk).put("checkpoints", cps);
        } catch (org.json.JSONException ignored) {
        }
        // The whole set is sent each time, so a save also carries earlier edits.
        ApiClient.getApiService().saveVideoMeta("save_video_meta", materialId, fileUrl,
                viewerId(), viewerRole(), meta.toString())
                .enqueue(new Callback<VideoMetaResponse>() {
                    // Same handling as VideoSaveCallback: apply the returned marks, else reload them.
                    @Override
                    public void onResponse(Call<VideoMetaResponse> call, Response<VideoMetaResponse> response) {
                        if (isFinishing() || isDestroyed()) return;
                        VideoMetaResponse body = response.body();
                        // A missing body, a status other than success, or no data counts as
                        // failure: the server's message or a fallback is shown, and the marks are
                        // reloaded so the lists match the server again.
                        if (body == null || !"success".equals(body.getStatus()) || body.getData() == null) {
                            String msg = body != null && body.getMessage() != null ? body.getMessage() : "تعذّر الحفظ";
                            AppToast.makeText(VideoPlayerActivity.this, msg, Toast.LENGTH_LONG).show();
                            loadVideoMeta();
                            return;
                        }
                        // On success the server's copy replaces the local lists before the done
                        // text appears.
                        applyMeta(body.getData());
                        AppToast.makeText(VideoPlayerActivity.this, doneText, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<VideoMetaResponse> call, Throwable t) {
                        if (isFinishing() || isDestroyed()) return;
                        AppToast.makeText(VideoPlayerActivity.this, "تعذّر الحفظ — تحقّق من الاتصال", Toast.LENGTH_LONG).show();
                        // A network failure also tries to reload the server's marks.
                        loadVideoMeta();
                    }
                });
    }

    // ───────── recording download ─────────

    public static final void updateDownloadLabel(VideoPlayerActivity a, TextView label) {
        File file = a.recordingFile();
        // Three states: a download in progress, the file already on the phone, or not yet saved.
        label.setText(a.downloading ? "جارٍ التنزيل…" : file.exists() ? "✓ محفوظ" : "⬇ تنزيل");
    }

    private File recordingFile() {
        // The app's own movies folder on external storage, or internal files when that folder is
        // unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) dir = getFilesDir();
        // recId 57 gives rec_57.mp4.
        return new File(dir, "rec_" + recId + ".mp4");
    }

    /** Saves the recording on the phone, in the app's own movies folder. */
    public static final void startRecordingDownload(VideoPlayerActivity a) {
        // Ignored while a download runs or when there is no download control (recId of 0).
        if (a.downloading || a.tvDownload == null) return;
        File target = a.recordingFile();
        if (target.exists()) {
            AppToast.makeText(a, "التسجيل محفوظ على هاتفك", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is set on the main thread before the worker starts, so a second tap is refused.
        a.downloading = true;
        updateDownloadLabel(a, a.tvDownload);
        String url = a.fileUrl;
        new Thread(() -> {
            boolean ok;
            // Writes to a .part file and renames it only after the whole stream is read, so the
            // .mp4 name that updateDownloadLabel checks exists only for complete files.
            File part = new File(target.getPath() + ".part");
            try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[65536];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                ok = part.renameTo(target);
            } catch (Exception e) {
                // Any error deletes the partial file, so the next attempt starts clean.
                part.delete();
                ok = false;
            }
            boolean saved = ok;
            // Back on the main thread to update the flag and the label.
            a.ui.post(() -> {
                // Cleared before the finishing check, so the flag never stays set.
                a.downloading = false;
                if (a.isFinishing()) return;
                updateDownloadLabel(a, a.tvDownload);
                // guess: the video player's kind is any past 7 (DispatchingFunction's default).
                new DispatchingFunction(8, a).invoke(saved, "تعذّر تنزيل التسجيل");
            });
        }, "recording-download").start();
    }

    // ───────── accessors for the callbacks ─────────

    public static final int[] getWmCorners(VideoPlayerActivity a) {
        return a.wmCorners;
    }

    public static final int getWmIdx(VideoPlayerActivity a) {
        return a.wmIdx;
    }

    public static final View getWatermark(VideoPlayerActivity a) {
        return a.watermark;
    }

    public static final LinearLayout getStudentTag(VideoPlayerActivity a) {
        return a.studentTag;
    }

    public static final LinearLayout access$getStudentTag(VideoPlayerActivity a) {
        return a.studentTag;
    }

    public static final View getLoadingView(VideoPlayerActivity a) {
        return a.loadingView;
    }

    public static final View getErrorCard(VideoPlayerActivity a) {
        return a.errorCard;
    }

    public static final ImageButton getBtnPlay(VideoPlayerActivity a) {
        return a.btnPlay;
    }

    public static final Handler getUi(VideoPlayerActivity a) {
        return a.ui;
    }

    public static final Player access$getPlayer(VideoPlayerActivity a) {
        return a.player;
    }

    public static final boolean getDidAutoLandscape(VideoPlayerActivity a) {
        return a.didAutoLandscape;
    }

    /**
     * Sets the flag that getDidAutoLandscape reads back; nothing in this class clears it.
     */
    public static final void markAutoLandscape(VideoPlayerActivity a) {
        a.didAutoLandscape = true;
    }

    public static final boolean access$getEndFlourishDone(VideoPlayerActivity a) {
        return a.endFlourishDone;
    }

    public static final boolean access$isStudentTagHidden(VideoPlayerActivity a) {
        return a.studentTagHidden;
    }

    // ───────── lifecycle ─────────

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null) {
            // The ended state already stored 0; otherwise resume here next time.
            if (player.getPlaybackState() != Player.STATE_ENDED) savePosition(player.getCurrentPosition());
            // Pausing on stop keeps the video from playing on in the background.
            player.pause();
        }
    }

    @Override
    public final void onDestroy() {
        // Stops the ticker, the watermark mover and any pending hide or hold before the player is
        // released.
        ui.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            // Nulling it lets the null checks elsewhere skip work in callbacks that still arrive.
            player = null;
        }
        super.onDestroy();
    }
}
