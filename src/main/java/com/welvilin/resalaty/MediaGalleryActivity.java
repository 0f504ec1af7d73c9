/*
 * Shows a list of media addresses as a swipeable pager, one page per address, with a top bar that
 * counts the pages and names the sender, and buttons to star, share or act on the current page.
 * onCreate reads the extras into urls, types and msgIds and clamps the start page into current,
 * which currentUrl then turns into the address used by the favourite, forward and options actions.
 * A video page shows its poster until its badge is tapped; bindVideo then leads to startVideo,
 * which sets videoPlayer, videoSurface and videoHolder together. releaseVideo clears all three and
 * returns the page to its poster state; it runs before each new bind, on pause, on destroy and
 * when the playing page is recycled. The main-thread handler runs the progress updater and the
 * delayed hide of the controls, and both are removed on release.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.ActionCallback;
import unnamed.ClickDispatcher;
import unnamed.MediaErrorListener;
import unnamed.MediaGalleryFinisher;
import unnamed.MediaGalleryPageListener;
import unnamed.VideoSizeListener;

/**
 * Swipeable full-screen gallery of images and videos. Extras: URLS, TYPES ("image"/"video", same
 * order as URLS), START (first page), SENDER (shown in the top bar), RTL_PAGES (pages run right to
 * left), HIDE_FAV_SHARE (hides favourite/forward/more), MSG_IDS (optional message ids for reactions).
 */
public final class MediaGalleryActivity extends AppCompatActivity {
    /** Read by dispatchers only to force class initialisation. */
    public static int UNSET;
    public static int initMarker;

    /**
     * Favourites are stored as a string set of media addresses in private SharedPreferences under
     * this file name and key.
     */
    private static final String FAV_PREFS = "gallery_favorites";
    private static final String FAV_KEY = "urls";

    /**
     * urls and types are parallel lists read from the extras; they start empty, so a missing URLS
     * extra gives zero pages.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();
    /**
     * Stays null when MSG_IDS is absent; then the options sheet offers no emoji and sendReaction
     * returns at once.
     */
    private ArrayList<Integer> msgIds;
    private String sender;
    private boolean hideFavShare;
    private int current;

    private ViewPager2 pager;
    private TextView tvCounter;
    private TextView tvSender;
    private ImageView btnFav;
    private View btnForward;
    private View btnMore;

    /**
     * The single active video: its player, the Surface over the page's texture, and the page it
     * draws into, all set in startVideo and all cleared in releaseVideo.
     */
    private MediaPlayer videoPlayer;
    private Surface videoSurface;
    private GalleryAdapter.PageHolder videoHolder;
    private boolean userSeeking;
    private final Handler vHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted three seconds after playback starts or resumes; removed on pause and on release.
     */
    private final Runnable hideRunnable = new MediaGalleryFinisher(this, 1);
    private final Runnable progressUpdater = new MediaProgressUpdater(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_gallery);
        Intent in = getIntent();
        ArrayList<String> u = in.getStringArrayListExtra("URLS");
        if (u != null) urls = u;
        ArrayList<String> t = in.getStringArrayListExtra("TYPES");
        if (t != null) types = t;
        msgIds = in.getIntegerArrayListExtra("MSG_IDS");
        sender = in.getStringExtra("SENDER");
        hideFavShare = in.getBooleanExtra("HIDE_FAV_SHARE", false);
        boolean rtlPages = in.getBooleanExtra("RTL_PAGES", false);
        // Clamps START into the list, e.g. START 7 with 3 addresses gives min(7, 2) = 2; with no
        // addresses it gives 0, and currentUrl then returns null.
        current = Math.max(0, Math.min(in.getIntExtra("START", 0), Math.max(0, urls.size() - 1)));

        pager = findViewById(R.id.pager);
        tvCounter = findViewById(R.id.tvCounter);
        tvSender = findViewById(R.id.tvSender);
        btnFav = findViewById(R.id.btnFav);
        btnForward = findViewById(R.id.btnForward);
        btnMore = findViewById(R.id.btnMore);

        // RTL direction makes the pages run right to left, so swiping goes the other way.
        pager.setLayoutDirection(rtlPages ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        pager.setAdapter(new GalleryAdapter());
        // Without smooth scrolling the pager opens directly on the start page instead of animating
        // through earlier pages.
        pager.setCurrentItem(current, false);
        pager.registerOnPageChangeCallback(new MediaGalleryPageListener(this));

        findViewById(R.id.btnClose).setOnClickListener(v -> new MediaGalleryFinisher(this, 0).run());
        btnFav.setOnClickListener(new ClickDispatcher(this, 6, btnFav));
        // Favourite and more buttons only toggle visibility here; the forward button's visibility
        // also depends on the address, so updateForwardVisibility decides it.
        btnFav.setVisibility(hideFavShare ? View.GONE : View.VISIBLE);
        btnMore.setVisibility(hideFavShare ? View.GONE : View.VISIBLE);
        btnForward.setOnClickListener(v -> forwardCurrent());
        btnMore.setOnClickListener(v -> showOptions());
        // Sets the bar for the start page; these three need calling again whenever current
        // changes.
        updateCaption(current);
        updateFavIcon();
        updateForwardVisibility();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback and puts the page back to its poster, so the user taps
        // the badge again after returning.
        releaseVideo();
    }

    @Override
    protected void onDestroy() {
        releaseVideo();
        // Also drops anything still queued on the handler after the player is gone.
        vHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // ---- page state -------------------------------------------------------------------------

    public static void setCurrent(MediaGalleryActivity a, int position) {
        a.current = position;
    }

    public void updateCaption(int position) {
        // Shows one-based numbering, e.g. position 0 of 5 gives "1 / 5"; Locale.US keeps the
        // digits ASCII.
        tvCounter.setText(String.format(Locale.US, "%d / %d", position + 1, urls.size()));
        tvSender.setText(sender != null ? sender : "");
        tvSender.setVisibility(sender == null || sender.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private String currentUrl() {
        // Null when the list is empty or current is out of range; every caller checks and returns.
        return current >= 0 && current < urls.size() ? urls.get(current) : null;
    }

    private boolean isVideo(int position) {
        // Pages past the end of types, or with any value other than exactly "video", are treated
        // as images.
        return position < types.size() && "video".equals(types.get(position));
    }

    private Set<String> favorites() {
        // Copies the stored set, because the set returned by getStringSet must not be modified;
        // the copy can be changed and saved back.
        return new HashSet<>(getSharedPreferences(FAV_PREFS, MODE_PRIVATE).getStringSet(FAV_KEY, new HashSet<>()));
    }

    public void updateFavIcon() {
        String url = currentUrl();
        boolean fav = url != null && favorites().contains(url);
        btnFav.setImageResource(fav ? R.drawable.ic_gal_star_filled : R.drawable.ic_gal_star);
    }

    /** Stars or un-stars the current page's media (kept on the device). */
    public static void toggleFavorite(MediaGalleryActivity a, ImageView icon) {
        String url = a.currentUrl();
        if (url == null) return;
        Set<String> favs = a.favorites();
        // remove returns true when the address was already starred, making nowFav false; otherwise
        // it is added and nowFav is true.
        boolean nowFav = !favs.remove(url);
        if (nowFav) favs.add(url);
        SharedPreferences prefs = a.getSharedPreferences(FAV_PREFS, MODE_PRIVATE);
        // apply writes in the background; a fresh set object is saved, not the one read from the
        // preferences.
        prefs.edit().putStringSet(FAV_KEY, favs).apply();
        icon.setImageResource(nowFav ? R.drawable.ic_gal_star_filled : R.drawable.ic_gal_star);
        Snackbar.makeText(a, nowFav ? "أضيف إلى المفضلة" : "أزيل من المفضلة", Toast.LENGTH_SHORT).show();
    }

    /** Forwarding shares the media link; hidden when sharing is disabled or there is no link. */
    public void updateForwardVisibility() {
        String url = currentUrl();
        // Only http and https addresses are shared; any other address hides the button.
        boolean remote = url != null && (url.startsWith("http://") || url.startsWith("https://"));
        btnForward.setVisibility(!hideFavShare && remote ? View.VISIBLE : View.GONE);
    }

    private void forwardCurrent() {
        String url = currentUrl();
        if (url == null) return;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(send, "مشاركة"));
    }

    private void showOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add("فتح في المتصفح");
        options.add("مشاركة الرابط");
        // Emoji options are offered only when message ids were passed in.
        if (msgIds != null) {
            options.add("❤️");
            options.add("😂");
        }
        // guess: a plain one-choice sheet (nothing marked) is the sheet ActionCallback kind 17 answers.
        UiDialogs.showSingleChoice(this, null, options, -1, null, null, new ActionCallback(options, 17, this));
    }

    /** Handles a choice from the options sheet; {@code which} indexes {@code options}. */
    public static void onOptionSelected(ArrayList options, MediaGalleryActivity a, Integer which) {
        // A null or out-of-range index, such as a dismissed sheet, does nothing.
        if (which == null || which < 0 || which >= options.size()) return;
        String url = a.currentUrl();
        if (url == null) return;
        // Options are told apart by their label, so anything other than the two fixed labels is
        // sent as an emoji reaction.
        String opt = String.valueOf(options.get(which));
        if (opt.equals("فتح في المتصفح")) {
            try {
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Snackbar.makeText(a, "لا يوجد تطبيق لفتح الرابط", Toast.LENGTH_SHORT).show();
            }
        } else if (opt.equals("مشاركة الرابط")) {
            a.forwardCurrent();
        } else {
            // The emoji is both the reaction sent and the text placed on the more button when it
            // is a TextView.
            sendReaction(a, a.current, opt, a.btnMore, opt);
        }
    }

    /** Sends an emoji reaction on the message behind page {@code position}. */
    public static void sendReaction(MediaGalleryActivity a, int position, String emoji, View anchor, String text) {
        // Reactions need a message id at the same index as the page; positions beyond msgIds are
        // ignored.
        if (a.msgIds == null || position < 0 || position >= a.msgIds.size()) return;
        if (anchor instanceof TextView) ((TextView) anchor).setText(text);
        SharedPreferences session = a.getSharedPreferences("AppSession", MODE_PRIVATE);
        // A missing role falls back to "student" and a missing user id to 0.
        String role = session.getString("USER_ROLE", "student");
        ApiClient.getApiService()
                .toggleReaction("toggle_reaction", session.getInt("USER_ID", 0), role != null ? role : "student",
                        a.msgIds.get(position), emoji)
                .enqueue(new MediaSaveCallback(a));
    }

    // ---- video ------------------------------------------------------------------------------

    public static MediaPlayer getVideoPlayer(MediaGalleryActivity a) {
        return a.videoPlayer;
    }

    public static GalleryAdapter.PageHolder getVideoHolder(MediaGalleryActivity a) {
        return a.videoHolder;
    }

    public static boolean isUserSeeking(MediaGalleryActivity a) {
        return a.userSeeking;
    }

    public static void setUserSeeking(MediaGalleryActivity a, boolean seeking) {
        a.userSeeking = seeking;
    }

    public static Handler getVHandler(MediaGalleryActivity a) {
        return a.vHandler;
    }

    public static Runnable getHideRunnable(MediaGalleryActivity a) {
        return a.hideRunnable;
    }

    /** m:ss, or h:mm:ss from one hour; 75000 ms gives "1:15". */
    public static String formatDuration(int ms) {
        // Negatives become 0 and milliseconds are dropped, e.g. 3725000 ms gives s = 3725, h = 1,
        // m = 2, sec = 5, so "1:02:05".
        int s = Math.max(0, ms) / 1000;
        int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%d:%02d", m, sec);
    }

    /** Shows the page's video surface and starts playback once the surface exists. */
    public void bindVideo(GalleryAdapter.PageHolder holder, String url) {
        // Releasing first frees any earlier player and returns its page to the poster state before
        // this page takes over.
        releaseVideo();
        holder.playBadge.setVisibility(View.GONE);
        holder.surface.setVisibility(View.VISIBLE);
        holder.seek.setOnSeekBarChangeListener(new GallerySeekListener(holder, this));
        // The texture may not exist yet on a freshly shown page; then VideoSurfaceListener starts
        // the video once it does.
        if (holder.surface.isAvailable()) {
            startVideo(this, url, holder, holder.surface.getSurfaceTexture());
        } else {
            holder.surface.setSurfaceTextureListener(new VideoSurfaceListener(this, url, holder));
        }
    }

    public static void startVideo(MediaGalleryActivity a, String url, GalleryAdapter.PageHolder holder, SurfaceTexture texture) {
        // No player is created once the activity is finishing, as none of its release paths would
        // run again.
        if (a.isFinishing()) return;
        MediaPlayer mp = new MediaPlayer();
        // Stored before preparing so that a release during preparation frees this player, and the
        // prepared callback can tell it has been replaced.
        a.videoPlayer = mp;
        a.videoHolder = holder;
        holder.progress.setVisibility(View.VISIBLE);
        try {
            a.videoSurface = new Surface(texture);
            mp.setSurface(a.videoSurface);
            mp.setDataSource(a, Uri.parse(url));
            mp.setOnVideoSizeChangedListener(new VideoSizeListener(holder, a));
            mp.setOnErrorListener(new MediaErrorListener(1, a));
            mp.setOnPreparedListener(p -> {
                // A player released or replaced while preparing is ignored here.
                if (a.videoPlayer != p) return;
                holder.progress.setVisibility(View.GONE);
                holder.tvDur.setText(formatDuration(p.getDuration()));
                p.start();
                holder.btnPlayPause.setImageResource(android.R.drawable.ic_media_pause);
                a.vHandler.post(a.progressUpdater);
                a.scheduleControlsHide();
            });
            mp.setOnCompletionListener(p -> {
                holder.btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
                showVideoControls(a);
            });
            // Preparation runs asynchronously; playback begins only in the prepared listener
            // above.
            mp.prepareAsync();
        } catch (Exception e) {
            // Any failure while setting up the surface or data source frees the partly built
            // player and resets the page.
            a.releaseVideo();
        }
    }

    /** Stops and frees the player and returns its page to the poster state. */
    public void releaseVideo() {
        // Pending callbacks are removed first so neither touches a released player.
        vHandler.removeCallbacks(progressUpdater);
        vHandler.removeCallbacks(hideRunnable);
        MediaPlayer mp = videoPlayer;
        // The field is cleared before stopping, so a callback comparing against videoPlayer sees
        // null.
        videoPlayer = null;
        if (mp != null) {
            try {
                // stop can throw in some player states, such as while still preparing; it is
                // ignored so release still happens.
                mp.stop();
            } catch (Exception ignored) {
            }
            mp.release();
        }
        Surface s = videoSurface;
        videoSurface = null;
        if (s != null) s.release();
        GalleryAdapter.PageHolder h = videoHolder;
        videoHolder = null;
        // Puts the page back to its poster state: spinner, surface and bar hidden, badge shown,
        // progress at zero.
        if (h != null) {
            h.progress.setVisibility(View.GONE);
            h.surface.setVisibility(View.GONE);
            h.videoBar.setVisibility(View.GONE);
            h.playBadge.setVisibility(View.VISIBLE);
            h.seek.setProgress(0);
            h.tvCur.setText(formatDuration(0));
        }
    }

    public void scheduleControlsHide() {
        vHandler.removeCallbacks(hideRunnable);
        // Removing first keeps at most one hide pending, so each call restarts the three-second
        // wait.
        vHandler.postDelayed(hideRunnable, 3000);
    }

    public static void hideVideoControls(MediaGalleryActivity a) {
        // Controls stay visible while the video is paused or finished.
        if (a.videoHolder != null && a.videoPlayer != null && a.videoPlayer.isPlaying()) {
            a.videoHolder.videoBar.setVisibility(View.GONE);
        }
    }

    private static void showVideoControls(MediaGalleryActivity a) {
        if (a.videoHolder != null) a.videoHolder.videoBar.setVisibility(View.VISIBLE);
    }

    private void togglePlayPause(GalleryAdapter.PageHolder holder) {
        MediaPlayer mp = videoPlayer;
        // Taps on a page that is not the playing one do nothing.
        if (mp == null || videoHolder != holder) return;
        if (mp.isPlaying()) {
            mp.pause();
            holder.btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
            // Pausing cancels the pending hide so the controls stay up.
            vHandler.removeCallbacks(hideRunnable);
        } else {
            mp.start();
            holder.btnPlayPause.setImageResource(android.R.drawable.ic_media_pause);
            vHandler.post(progressUpdater);
            scheduleControlsHide();
        }
    }

    /** Scales the TextureView content so the video keeps its aspect ratio, centred (fit-center). */
    public static void updateVideoMatrix(GalleryAdapter.PageHolder holder, int videoW, int videoH) {
        TextureView tv = holder.surface;
        float vw = tv.getWidth(), vh = tv.getHeight();
        if (videoW <= 0 || videoH <= 0 || vw <= 0 || vh <= 0) return;
        // Fit-center: for a 1080x1920 view and a 1920x1080 video, scale = min(0.5625, 1.78) =
        // 0.5625, giving factors 1.0 wide and about 0.32 high, a band about 607 px tall centred in
        // the view; without this the texture stretches to fill the view.
        float scale = Math.min(vw / videoW, vh / videoH);
        Matrix m = new Matrix();
        m.setScale(videoW * scale / vw, videoH * scale / vh, vw / 2f, vh / 2f);
        tv.setTransform(m);
    }

    /** Keeps the playing page's video bar above the bottom bar when that bar changes height. */
    public static void updateVideoBarMargin(MediaGalleryActivity a, int top, int bottom, int oldTop, int oldBottom) {
        // Acts only when the bar's height changed; the video bar's bottom margin is set to that
        // new height.
        if (bottom - top == oldBottom - oldTop || a.videoHolder == null) return;
        ViewGroup.LayoutParams lp = a.videoHolder.videoBar.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = bottom - top;
            a.videoHolder.videoBar.setLayoutParams(lp);
        }
    }

    // ---- pages ------------------------------------------------------------------------------

    public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.PageHolder> {

        public final class PageHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextureView surface;
            final View playBadge;
            final View videoBar;
            final SeekBar seek;
            final TextView tvCur;
            final TextView tvDur;
            final ImageView btnPlayPause;
            final View progress;

            PageHolder(View v) {
                super(v);
                image = v.findViewById(R.id.ivPage);
                surface = v.findViewById(R.id.videoSurface);
                playBadge = v.findViewById(R.id.videoPlayBadge);
                videoBar = v.findViewById(R.id.videoBar);
                seek = v.findViewById(R.id.seek);
                tvCur = v.findViewById(R.id.tvCur);
                tvDur = v.findViewById(R.id.tvDur);
                btnPlayPause = v.findViewById(R.id.btnPlayPause);
                progress = v.findViewById(R.id.progressBar);
            }

            public ImageView getImage() {
                return image;
            }

            public TextView getTvCur() {
                return tvCur;
            }

            public SeekBar getSeek() {
                return seek;
            }
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_page, parent, false));
        }

        @Override
        public void onBindViewHolder(PageHolder h, int position) {
            String url = urls.get(position);
            boolean video = isVideo(position);
            h.image.setTag(url);
            Glide.with(h.image).load(url).into(h.image);
            // A recycled holder may have shown a video before, so the surface, bar and spinner are
            // reset to the poster state.
            h.surface.setVisibility(View.GONE);
            h.videoBar.setVisibility(View.GONE);
            h.progress.setVisibility(View.GONE);
            h.playBadge.setVisibility(video ? View.VISIBLE : View.GONE);
            // A null listener clears the one a recycled holder may still carry from an earlier
            // video page.
            h.playBadge.setOnClickListener(video ? v -> {
                bindVideo(h, url);
                h.videoBar.setVisibility(View.VISIBLE);
            } : null);
            h.btnPlayPause.setOnClickListener(v -> togglePlayPause(h));
            h.itemView.setOnClickListener(v -> {
                // A tap on the playing page brings back its controls and restarts the hide timer;
                // other pages ignore it.
                if (videoHolder == h) {
                    h.videoBar.setVisibility(View.VISIBLE);
                    scheduleControlsHide();
                }
            });
        }

        @Override
        public void onViewRecycled(PageHolder h) {
            // A recycled playing page has its player released so it does not keep drawing into a
            // view that is reused for another page.
            if (videoHolder == h) releaseVideo();
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }
}
