/*
 * Shows one remote file whose URL and type arrive as the intent extras FILE_URL and FILE_TYPE.
 * Images load into an ImageView through Glide; video and audio play in the VideoView under a
 * control bar built in code. PDFs go to PdfViewerActivity, course materials are refused for
 * students and parents, and other documents are handed to a worker thread. While media is loaded,
 * the ui handler runs ticker every 250 ms to refresh the controls, and autoHide is posted 3 s
 * after the last show. onDestroy clears every pending callback on that handler.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.Locale;

import unnamed.WindowInsetsUtil;
import unnamed.ReflectionErrors;
import unnamed.TaskRunnable2;
import unnamed.CompletionListener;
import unnamed.RunnableTask;
import unnamed.MediaPreparedListener;
import unnamed.MediaErrorListener2;
import unnamed.MediaClickListener;
import unnamed.VideoSeekListener;
import androidx.core.view.WindowCompat;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import unnamed.ViewHelper;
import kotlin.text.StringsKt;

public final class MediaViewerActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    private final Handler ui = new Handler(Looper.getMainLooper());
    // Refreshes the playback controls every 250 ms while media is loaded
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            ui.postDelayed(this, 250L);
        }
    };
    private final Runnable autoHide = new RunnableTask(21, this);

    private WebView webView;

    private VideoView videoView;
    private LinearLayout controls;
    private ImageButton btnPlay;

    private SeekBar seek;
    private TextView tvPos, tvDur;
    /**
     * While true, updateProgress leaves the seek position and position label alone, so a thumb the
     * user is moving is not pulled back to the playback position.
     */
    private boolean dragging = false;
    /**
     * Set only for audio; it keeps the bar showing because setControlsVisible never fades it out
     * and scheduleAutoHide posts no timer.
     */
    private boolean alwaysShow = false;

    /**
     * These static accessors give code outside this class access to the private state.
     */
    public static Runnable getAutoHide(MediaViewerActivity activity) {
        return activity.autoHide;
    }

    public static Handler getUiHandler(MediaViewerActivity activity) {
        return activity.ui;
    }

    public static VideoView getVideoView(MediaViewerActivity activity) {
        return activity.videoView;
    }

    public static void setDragging(MediaViewerActivity activity, boolean dragging) {
        activity.dragging = dragging;
    }

    /**
     * Hides nothing while paused, pinned for audio or mid-seek, so the bar stays in reach whenever
     * playback is not moving on its own.
     */
    public static void hideControlsIfPlaying(MediaViewerActivity activity) {
        if (!activity.alwaysShow && !activity.dragging) {
            if (activity.videoView.isPlaying()) {
                activity.setControlsVisible(false);
            }
        }
    }

    public static void toggleControls(MediaViewerActivity activity) {
        View localControls = activity.controls;
        // A missing bar counts as hidden and asks for a show, but setControlsVisible returns at
        // once when controls is null.
        activity.setControlsVisible(
                !(localControls != null && localControls.getVisibility() == View.VISIBLE)
        );
    }

    public static void togglePlayback(MediaViewerActivity activity) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
        } else {
            activity.videoView.start();
        }
        // Refreshes at once so the play/pause icon flips without waiting up to 250 ms for the next
        // tick, then restarts the 3 s hide timer.
        activity.updateProgress();
        activity.scheduleAutoHide();
    }

    public static void onMediaPrepared(
            ProgressBar progressBar,
            MediaViewerActivity activity,
            String type,
            MediaPlayer player
    ) {
        progressBar.setVisibility(View.GONE);
        player.start();
        // Audio has no picture, so the controls stay on screen
        activity.alwaysShow = type.equals("audio");
        activity.setControlsVisible(true);
        // Removing first keeps a single 250 ms loop even if the prepared callback fires more than
        // once.
        activity.ui.removeCallbacks(activity.ticker);
        activity.ui.post(activity.ticker);
        if (type.equals("audio")) {
            activity.findViewById(android.R.id.content)
                    .setBackgroundColor(Color.parseColor("#1B1E3A"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.LayoutRes.activity_media_viewer);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER);

        ActionBar actionBar0 = getSupportActionBar();
        if (actionBar0 != null) {
            actionBar0.hide();
        }
        // Lets the layout draw behind the system bars; root then receives window insets through
        // its listener.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        View root = findViewById(ResourceIds.IdRes.rootMedia);
        ViewCompat.setOnApplyWindowInsetsListener(root, new ReflectionErrors(10));
        WindowInsetsUtil.requestApplyInsets(root);

        String url = getIntent().getStringExtra("FILE_URL");
        // A missing URL becomes empty and is rejected by the length check below.
        if (url == null) url = "";

        String type = getIntent().getStringExtra("FILE_TYPE");
        // A missing type falls through to the document path, which still sends a URL ending in
        // .pdf to the PDF viewer.
        if (type == null) type = "document";

        webView = findViewById(ResourceIds.IdRes.webView);
        ImageView imageView = findViewById(ResourceIds.IdRes.imageView);
        videoView = findViewById(ResourceIds.IdRes.videoView);
        ProgressBar progressBar = findViewById(ResourceIds.IdRes.progressBar);

        // Shows an error toast and closes the screen before any view is made visible.
        if (url.length() == 0) {
            AppToast appToast = AppToast.INSTANCE;

            String msg = "رابط الملف غير صالح";

            appToast.getClass();

            AppToast.makeText(this, msg, Toast.LENGTH_SHORT)
                    .show();

            finish();
            return;
        }

        switch (type) {
            case "image":
                imageView.setVisibility(View.VISIBLE);

                com.bumptech.glide.Glide.with(this)
                        .load(url)
                        .into(imageView);

                progressBar.setVisibility(View.GONE);
                // Returns so the image case never reaches the PDF and document handling below.
                return;
            case "pdf":
            case "document":
                break;
            case "video":
            case "audio":
                videoView.setVisibility(View.VISIBLE);
                // The root layout must be a RelativeLayout for the bar's bottom-alignment rules;
                // any other layout throws here.
                RelativeLayout rootMedia = (RelativeLayout) root;

                UiDialogs.INSTANCE.getClass();
                int primary = UiDialogs.getPrimaryColor(this);

                LinearLayout bar = new LinearLayout(this);
                bar.setOrientation(LinearLayout.HORIZONTAL);
                bar.setGravity(Gravity.CENTER_VERTICAL);
                // Fixed left to right so button, position, seek bar and duration keep their order
                // in right-to-left locales.
                bar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                GradientDrawable card = new GradientDrawable();

                card.setCornerRadius(dpToPx(28));
                card.setColor(0x66000000);
                card.setStroke(dpToPx(1), 0x22FFFFFF);

                bar.setBackground(card);

                bar.setPadding(dpToPx(8), dpToPx(8), dpToPx(14), dpToPx(8));
                bar.setElevation(dpToPx(6));
                // Starts hidden; onMediaPrepared shows it once playback begins.
                bar.setVisibility(View.GONE);
                bar.setClickable(true);

                ImageButton btn = new ImageButton(this);
                btn.setImageResource(ResourceIds.DrawableRes.ic_vp_pause);
                btn.setImageTintList(android.content.res.ColorStateList.valueOf(0xFFFFFFFF));

                ColorStateList ripple =
                        android.content.res.ColorStateList.valueOf(0x40FFFFFF);

                GradientDrawable circle =
                        ViewHelper.createColoredShape(1, primary);

                btn.setBackground(
                        new android.graphics.drawable.RippleDrawable(
                                ripple,
                                circle,
                                null
                        )
                );

                btn.setPadding(dpToPx(11), dpToPx(11), dpToPx(11), dpToPx(11));
                btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
                btn.setContentDescription("تشغيل / إيقاف مؤقّت");

                btn.setOnClickListener(new MediaClickListener(this, 0));

                TextView tPos = createTimeLabel(this);
                TextView tDur = createTimeLabel(this);

                tDur.setAlpha(0.75f);
                tDur.setPadding(dpToPx(4), 0, 0, 0);

                SeekBar s = new SeekBar(this);

                s.setProgressTintList(
                        android.content.res.ColorStateList.valueOf(primary)
                );

                s.setThumbTintList(
                        android.content.res.ColorStateList.valueOf(primary)
                );

                s.setProgressBackgroundTintList(
                        android.content.res.ColorStateList.valueOf(0x55FFFFFF)
                );

                s.setSecondaryProgressTintList(
                        android.content.res.ColorStateList.valueOf(0x88FFFFFF)
                );

                s.setContentDescription("موضع التشغيل");

                s.setOnSeekBarChangeListener(new VideoSeekListener(tPos, this));

                LinearLayout.LayoutParams btnParams =
                        new LinearLayout.LayoutParams(
                                dpToPx(44),
                                dpToPx(44)
                        );

                // Children in order: 44 dp button, position label, seek bar, duration label.
                bar.addView(btn, btnParams);
                bar.addView(tPos);
                // Zero width with weight 1 lets the seek bar take whatever width the button and
                // two labels leave.
                bar.addView(
                        s,
                        new LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1.0f
                        )
                );
                bar.addView(tDur);

                RelativeLayout.LayoutParams lp =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

                rootMedia.addView(bar, lp);

                // These fields stay null for every other file type; updateProgress,
                // setControlsVisible and updateControlsLayout check for null first.
                controls = bar;
                btnPlay = btn;
                seek = s;
                tvPos = tPos;
                tvDur = tDur;

                // Sets the bar's side and bottom margins for the current screen width before it
                // first appears.
                updateControlsLayout();

                rootMedia.setOnClickListener(
                        new MediaClickListener(this, 1)
                );

                ApiClient apiClient = ApiClient.INSTANCE;

                apiClient.getClass();

                String cachedUrl =
                        ApiClient.getCachedSignedUrl(url);

                // A cached signed URL for this address wins; when the cache returns null the
                // original URL is played.
                Uri mediaUri =
                        Uri.parse(
                                cachedUrl != null ? cachedUrl : url
                        );

                videoView.setVideoURI(mediaUri);

                videoView.setOnPreparedListener(
                        new MediaPreparedListener(
                                progressBar,
                                this,
                                type,
                                1
                        )
                );

                videoView.setOnCompletionListener(
                        new CompletionListener(this, 1)
                );

                videoView.setOnErrorListener(
                        new MediaErrorListener2(
                                progressBar,
                                this
                        )
                );
                return;
            // Any other type returns with no content view made visible here and the progress bar
            // left showing.
            default:
                return;
        }

        // The query string is dropped before the extension check, so a URL ending in
        // report.PDF?sig=abc still counts: substringBefore gives report.PDF, lowercased to
        // report.pdf. With no ? the whole URL is kept.
        if (type.equals("pdf")
                || StringsKt.endsWith(
                StringsKt
                        .substringBefore(url, '?', url)
                        .toLowerCase(Locale.ROOT),
                ".pdf",
                false)) {

            // The TITLE extra is passed on when present, with a fixed fallback title otherwise.
            startActivity(
                    new Intent(this, PdfViewerActivity.class)
                            .putExtra("FILE_URL", url)
                            .putExtra(
                                    "TITLE",
                                    getIntent().getStringExtra("TITLE")
                                            != null
                                            ? getIntent()
                                            .getStringExtra("TITLE")
                                            : "ملف"
                            )
            );

            finish();
            return;
        }

        // Blocks the file when MaterialHelper.isStudentOrParent returns true and either the URL
        // path contains uploads/materials/ or a positive MATERIAL_ID extra was sent; the extra
        // defaults to 0, so it counts only when set.
        if (MaterialHelper.isStudentOrParent(this)
                && (StringsKt.contains(url, "uploads/materials/", false)
                || getIntent().getIntExtra("MATERIAL_ID", 0) > 0)) {

            AppToast appToast = AppToast.INSTANCE;
            AppToast.Kind severity = AppToast.Kind.ERROR;

            String msg =
                    "هذا الملف من المواد الدراسية ولا يُفتح خارج التطبيق — اطلبه من مدرّسك بصيغة PDF";

            appToast.getClass();

            AppToast.show(
                    this,
                    msg,
                    severity,
                    true
            );

            finish();
            return;
        }

        progressBar.getClass();

        // Only documents that are neither PDFs nor blocked reach this point; the URL, this
        // activity and the progress bar go to a new background thread.
        new Thread(
                new TaskRunnable2(url, this, progressBar, 4)
        ).start();
    }

    /**
     * Truncates toward zero: 28 dp at density 2.75 is 77.0 px, and 1 dp at 1.5 gives 1 px.
     */
    public final int dpToPx(int dp) {
        return (int)(
                dp * getResources().getDisplayMetrics().density
        );
    }

    /**
     * Each label starts at 0:00 until updateProgress writes formatTime values.
     */
    public static final TextView createTimeLabel(MediaViewerActivity activity) {
        TextView tv = new TextView(activity);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(12);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setText("0:00");
        tv.setPadding(
                activity.dpToPx(8),
                0,
                activity.dpToPx(4),
                0
        );
        return tv;
    }

    @Override
    public final void onConfigurationChanged(
            android.content.res.Configuration newConfig
    ) {
        super.onConfigurationChanged(newConfig);
        updateControlsLayout();
    }

    public final void updateControlsLayout() {
        LinearLayout localControls = controls;

        if (localControls == null) {
            return;
        }

        // Caps the bar near 640 dp wide on large screens: at 1000 dp the margin is (1000 − 640) /
        // 2 = 180 dp per side. At 400 dp the value is −120, so the 16 dp floor applies; the floor
        // governs every width up to 672 dp.
        int horizontalPadding =
                dpToPx(
                        Math.max(
                                16,
                                (getResources().getConfiguration()
                                        .screenWidthDp - 640) / 2
                        )
                );

        Object rawLp =
                localControls.getLayoutParams();

        RelativeLayout.LayoutParams lp =
                (rawLp instanceof RelativeLayout.LayoutParams)
                        ? (RelativeLayout.LayoutParams) rawLp
                        : null;

        // Skips the update when the bar sits in a parent that is not a RelativeLayout.
        if (lp != null) {
            lp.leftMargin = horizontalPadding;
            lp.rightMargin = horizontalPadding;
            lp.bottomMargin = dpToPx(16);
            localControls.setLayoutParams(lp);
        }
    }

    /**
     * Runs from the 250 ms ticker, after play/pause and on pause.
     */
    public final void updateProgress() {
        if (videoView == null || controls == null) {
            return;
        }

        boolean playing = videoView.isPlaying();

        if (btnPlay != null) {
            btnPlay.setImageResource(
                    playing
                            ? ResourceIds.DrawableRes.ic_vp_pause
                            : ResourceIds.DrawableRes.ic_vp_play
            );
        }

        int duration = videoView.getDuration();

        // Before the media is prepared the duration is not positive, so only the play/pause icon
        // is updated.
        if (duration <= 0) {
            return;
        }

        if (seek != null) {
            seek.setMax(duration);
        }

        if (tvDur != null) {
            tvDur.setText(
                    formatTime(duration)
            );
        }

        if (!dragging) {
            if (seek != null) {
                seek.setProgress(
                        videoView.getCurrentPosition()
                );
            }

            if (tvPos != null) {
                tvPos.setText(
                        formatTime(
                                videoView.getCurrentPosition()
                        )
                );
            }
        }

        // Buffered share of the duration in ms: 200000 ms at 40 percent gives 80000. The long
        // product keeps durations beyond about 21.4 million ms (about 6 h) from overflowing int
        // when multiplied by 100.
        if (seek != null) {
            seek.setSecondaryProgress(
                    (int)(
                            (long) duration
                                    * videoView.getBufferPercentage()
                                    / 100L
                    )
            );
        }
    }

    public final void scheduleAutoHide() {
        // Removing first leaves at most one pending hide, so each show or tap restarts the full 3
        // s wait.
        ui.removeCallbacks(autoHide);

        if (alwaysShow) {
            return;
        }

        ui.postDelayed(
                autoHide,
                3000L
        );
    }

    public final void setControlsVisible(boolean shouldShow) {
        LinearLayout localControls = controls;

        if (localControls == null) {
            return;
        }

        // Also drops any pending hide; the show path posts a fresh one through scheduleAutoHide.
        ui.removeCallbacks(autoHide);

        // Cancelling stops a running fade-out before its end action sets the bar to GONE, so a
        // quick show after a hide is not undone.
        localControls.animate().cancel();

        // When alwaysShow is true, a request to hide falls through and shows the bar instead.
        if (!shouldShow && !alwaysShow) {
            localControls.animate()
                    .alpha(0f)
                    .setDuration(200L)
                    .withEndAction(
                            () -> localControls.setVisibility(View.GONE)
                    )
                    .start();

            return;
        }

        // A bar coming back from GONE restarts at alpha 0 so the 160 ms fade-in is seen; a bar
        // already visible fades up from its current alpha.
        if (localControls.getVisibility() != View.VISIBLE) {
            localControls.setAlpha(0f);
            localControls.setVisibility(View.VISIBLE);
        }

        localControls.animate()
                .alpha(1f)
                .setDuration(160L)
                .start();

        scheduleAutoHide();
    }

    /**
     * Converts milliseconds to h:mm:ss once an hour is reached, else m:ss. 3725000 ms gives 3725
     * s, so h = 1, m = 125 / 60 = 2 and s = 5, and the result is 1:02:05. 65000 ms gives 1:05, and
     * negative input clamps to 0:00.
     */
    public static String formatTime(int ms) {
        int totalSec =
                Math.max(ms / 1000, 0);

        int h =
                totalSec / 3600;

        int m =
                (totalSec % 3600) / 60;

        int s =
                totalSec % 60;

        if (h > 0) {
            // A fixed US locale keeps Western digits in the labels whatever the device language.
            Locale locale =
                    Locale.US;

            return String.format(
                    locale,
                    "%d:%02d:%02d",
                    h,
                    m,
                    s
            );
        }

        Locale locale =
                Locale.US;

        return String.format(
                locale,
                "%d:%02d",
                m,
                s
        );
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }

        // Clears ticker, autoHide and every other pending message; without this the self-reposting
        // ticker would keep running after the activity is gone.
        ui.removeCallbacksAndMessages(null);

        if (videoView != null) {
            videoView.stopPlayback();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Playback stops when the screen leaves the foreground, and the refreshed controls show
        // the play icon when it returns.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }

        updateProgress();
        setControlsVisible(true);
    }
}
