/*
 * Lets the user review and edit a batch of picked images and videos before they are handed back to
 * the caller. onCreate reads the URI and caption lists from the launching Intent, and both the
 * page pager and the thumbnail strip draw from bitmapAt, which prefers a page's edited bitmap over
 * a fresh decode of its source. Image tools either replace the page bitmap directly through
 * setBitmap with an undo entry, or run inside a mode (erase, adjust, blur, text) that starts from
 * modeStart and ends in commitMode. Slow filtering and frame extraction run on a single worker
 * thread and post back to the UI thread, where a sequence counter drops outdated results.
 * confirmAndExport writes changed pages to the cache as PNGs, and finishWithResults returns them
 * in page order with their captions.
 */
package com.welvilin.resalaty;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.ContentValues;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import unnamed.MediaEditorClickListener;
import unnamed.MediaEditorPageListener;

/**
 * Photo and video editor shown before sending media (chat attachments, avatar requests, material
 * uploads). Takes URIS / CAPS / CAPTION / START / MODE extras; returns the edited files as
 * PICKED_URIS with PICKED_CAPS and PICKED_CAPTION (RESULT_OK).
 */
public final class MediaEditorActivity extends BaseActivity {
    /** Request code the chat screen uses when it starts the editor. */
    public static final int requestCode = 1002;

    /** Per-video edit state: trim range, mute, rotation, export quality and cover frame. */
    public static final class VideoEdit {
        /**
         * Trim start in milliseconds: bitmapAt clamps negatives to 0 and multiplies by 1000 to get
         * the microseconds that getFrameAtTime takes.
         */
        private long start;
        private long end = -1L;
        private boolean muted;
        /**
         * Degrees; rotateClip steps it through 0, 90, 180 and 270, then back to 0, and page
         * binding applies it to the ImageView.
         */
        private int rotation;
        /**
         * Starts at "auto", the first QUALITIES entry, and afterwards holds whichever entry the
         * quality dialog picked.
         */
        private String quality = "auto";
        private long cover = -1L;

        public long getStart() { return start; }
        public void setStart(long v) { start = v; }
        public long getEnd() { return end; }
        public void setEnd(long v) { end = v; }
        public boolean getMuted() { return muted; }
        public void setMuted(boolean v) { muted = v; }
        public int getRotation() { return rotation; }
        public void setRotation(int v) { rotation = v; }
        public String getQuality() { return quality; }
        public void setQuality(String v) { quality = v; }
        public long getCover() { return cover; }
        public void setCover(long v) { cover = v; }
    }

    /**
     * The order matters: the quality dialog lists these items and maps the tapped index straight
     * back into this list.
     */
    private static final List<String> QUALITIES = Arrays.asList("auto", "1080p", "720p", "480p");

    /**
     * uris and captions are parallel lists indexed by page. onCreate and onPickerResult add to
     * both together, which finishWithResults relies on when it pairs each output with
     * captions.get(i).
     */
    private final ArrayList<Uri> uris = new ArrayList<>();
    private final ArrayList<String> captions = new ArrayList<>();
    /**
     * Maps a page index to its current edited bitmap; a page absent here is decoded from its
     * source on every bitmapAt call.
     */
    private final Map<Integer, Bitmap> edited = new HashMap<>();
    /**
     * Per-page undo stacks of earlier bitmaps, pushed by setBitmap when undoable; a non-empty
     * stack is also what marks a page as changed at export.
     */
    private final Map<Integer, ArrayDeque<Bitmap>> history = new HashMap<>();
    /**
     * Maps a page index to the history size that snapshotOps recorded for it.
     */
    private final Map<Integer, Integer> opsSnapshot = new HashMap<>();
    /**
     * Keyed by URI string, so two pages with the same URI share one VideoEdit; getVideoEdit
     * creates entries lazily.
     */
    private final Map<String, VideoEdit> videoEdits = new HashMap<>();
    /**
     * Players by URI string; applyVideoVolume looks them up, and onDestroy releases all of them.
     */
    private final Map<String, MediaPlayer> playerMap = new HashMap<>();
    /**
     * Maps a page index to the ImageView currently bound to it; onBindViewHolder keeps each view
     * under at most one index.
     */
    private final Map<Integer, ImageView> pageViews = new HashMap<>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so erase selections, adjust previews and filmstrip extraction run one at a
     * time, in submission order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Index of the page on screen; most tools act only on this page.
     */
    private int current;
    /**
     * Active tool mode, or null when none; the values compared in this class are "erase",
     * "adjust", "blur" and "text".
     */
    private String mode;
    /**
     * The bitmap the page had when the mode began: commitMode restores it on cancel, and every
     * adjust preset is computed from it.
     */
    private Bitmap modeStart;
    /**
     * The bitmaps from before each erase or blur step within the current mode, popped by
     * undoErase.
     */
    private final ArrayDeque<Bitmap> modeSteps = new ArrayDeque<>();
    /**
     * The MODE extra, or "" when absent; "avatar" hides the caption row and makes the crop square.
     */
    private String editorMode = "";
    /**
     * Also the seek bar's initial progress; each erase request captures the value at tap time.
     */
    private int eraseTol = 30;
    /**
     * true selects connected erase and false selects erase-all; refreshToolbar mirrors it on the
     * two buttons.
     */
    private boolean eraseContinuous = true;
    /**
     * The adjust preset on screen: "orig", "auto" or "doc". enterMode resets it to "orig".
     */
    private String adjKey = "orig";
    /**
     * Request counter shared by erase and adjust jobs. Each new request increments it, and a
     * worker result is applied only while its captured value still matches, so a slower older job
     * cannot overwrite a newer one.
     */
    private int adjSeq;
    /**
     * Can only become true on a video page, through setCoverPick.
     */
    private boolean coverPick;
    private int penAlphaPct = 100;
    private float penWidth = 8f;
    private int textColor = 0xFFFFFFFF;
    /**
     * true while cropOverlay is attached; it blocks taps in modes and hides the main tools.
     */
    private boolean cropMode;
    private CropOverlayView cropOverlay;

    private ViewPager2 pager;
    private RecyclerView strip;
    private EditText etCaption;
    private View penBar;

    /**
     * Registered in a field initializer, because AndroidX result launchers must be registered
     * before the activity starts.
     */
    private final ActivityResultLauncher<Intent> picker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> onPickerResult(this, r));

    /**
     * Reads the launch extras, fills the page lists and wires the views. An intent with no URIS
     * ends the activity at once, and the early return keeps the rest of the setup from running on
     * empty lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.activity_media_editor);
        Intent in = getIntent();
        ArrayList<String> list = in.getStringArrayListExtra("URIS");
        ArrayList<String> caps = in.getStringArrayListExtra("CAPS");
        if (list == null || list.isEmpty()) { finish(); return; }
        for (int i = 0; i < list.size(); i++) {
            uris.add(Uri.parse(list.get(i)));
            // Missing, short or null caption entries become "", so captions always holds exactly
            // one entry per URI.
            captions.add(caps != null && i < caps.size() && caps.get(i) != null ? caps.get(i) : "");
        }
        String m = in.getStringExtra("MODE");
        editorMode = m == null ? "" : m;
        // Clamped to a valid index: START 5 with three URIs gives 2, and a negative START gives 0.
        current = Math.max(0, Math.min(in.getIntExtra("START", 0), uris.size() - 1));

        pager = findViewById(ResourceIds.IdRes.edPager);
        strip = findViewById(ResourceIds.IdRes.edStrip);
        etCaption = findViewById(ResourceIds.IdRes.edCaption);
        penBar = findViewById(ResourceIds.IdRes.edPenBar);
        String caption = in.getStringExtra("CAPTION");
        // The single CAPTION extra fills only the start page, and only when CAPS left that page's
        // caption empty.
        if (caption != null && captions.get(current).isEmpty()) captions.set(current, caption);
        etCaption.setText(captions.get(current));
        if (isAvatarMode()) {
            View row = findViewById(ResourceIds.IdRes.edCaptionRow);
            if (row != null) row.setVisibility(View.GONE);
        }

        pager.setAdapter(new PageAdapter());
        // false jumps to the start page without a scroll animation.
        pager.setCurrentItem(current, false);
        pager.registerOnPageChangeCallback(new MediaEditorPageListener(this));
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new StripAdapter());

        // Pairs of view id and action code, handed to MediaEditorClickListener. The loop below
        // skips any id missing from the layout.
        int[][] clicks = {
                {ResourceIds.IdRes.edErase, 0}, {ResourceIds.IdRes.edModeUndo, 1},
                {ResourceIds.IdRes.edEraseConn, 2}, {ResourceIds.IdRes.edEraseAll, 3},
                {ResourceIds.IdRes.edModeCancel, 4}, {ResourceIds.IdRes.edClose, 5},
                {ResourceIds.IdRes.edModeOk, 6}, {ResourceIds.IdRes.edAuto, 7},
                {ResourceIds.IdRes.edDoc, 8}, {ResourceIds.IdRes.edOrig, 9},
                {ResourceIds.IdRes.edVCover, 11}, {ResourceIds.IdRes.edVMute, 12},
                {ResourceIds.IdRes.edVRotate, 13}, {ResourceIds.IdRes.edQualityBtn, 14},
                {ResourceIds.IdRes.edSend, 15}, {ResourceIds.IdRes.edAdd, 16},
                {ResourceIds.IdRes.edUndo, 17}, {ResourceIds.IdRes.edSave, 19},
                {ResourceIds.IdRes.edRotate, 20}, {ResourceIds.IdRes.edCropBtn, 21},
                {ResourceIds.IdRes.edCropOk, 22}, {ResourceIds.IdRes.edCropCancel, 23},
                {ResourceIds.IdRes.edText, 24}, {ResourceIds.IdRes.edPen, 25},
                {ResourceIds.IdRes.edAdjust, 26}, {ResourceIds.IdRes.edBlur, 27}};
        for (int[] c : clicks) {
            View v = findViewById(c[0]);
            if (v != null) v.setOnClickListener(new MediaEditorClickListener(this, c[1]));
        }
        SeekBar tol = findViewById(ResourceIds.IdRes.edEraseTol);
        if (tol != null) {
            // The progress is set before the listener is attached, so the initial value never
            // reaches the listener.
            tol.setProgress(eraseTol);
            tol.setOnSeekBarChangeListener(new EraseToleranceListener(this, tol));
        }
        // Applies the tool visibility for the start page.
        refreshToolbar();
    }

    /**
     * Releases each player, ignoring errors so one failure does not stop the rest, then stops the
     * worker; shutdownNow interrupts a running job and drops queued ones.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (MediaPlayer p : playerMap.values()) {
            try { p.release(); } catch (Exception ignored) { }
        }
        playerMap.clear();
        worker.shutdownNow();
    }

    // ---- state accessors used by the listeners ----
    public static Map<String, MediaPlayer> getPlayerMap(MediaEditorActivity a) { return a.playerMap; }
    public static Handler getUiHandler(MediaEditorActivity a) { return a.uiHandler; }
    public static String getMode(MediaEditorActivity a) { return a.mode; }
    public static int getCurrentIndex(MediaEditorActivity a) { return a.current; }
    /**
     * Only changes the index; it neither moves the pager nor refreshes the toolbar.
     */
    public static void setCurrent(MediaEditorActivity a, int i) { a.current = i; }
    public static TextView getEtCaption(MediaEditorActivity a) { return a.etCaption; }
    public static List<String> getCaptions(MediaEditorActivity a) { return a.captions; }
    public static RecyclerView getStripView(MediaEditorActivity a) { return a.strip; }
    public static View getPenBarView(MediaEditorActivity a) { return a.penBar; }
    public static void setEraseTol(MediaEditorActivity a, int v) { a.eraseTol = v; }
    public static void setPenAlphaPct(MediaEditorActivity a, int v) { a.penAlphaPct = v; }
    public static int getPenAlphaPct(MediaEditorActivity a) { return a.penAlphaPct; }
    public static void applyPenWidth(MediaEditorActivity a, Float w) { a.penWidth = w; }
    public static void applyTextColor(MediaEditorActivity a, Integer c) { a.textColor = c; }

    public boolean isAvatarMode() { return "avatar".equals(editorMode); }
    public boolean isMaterialMode() { return "material".equals(editorMode); }

    /**
     * Treats a page as video when the resolver reports a video/ MIME type, or failing that, when
     * the lowercased URI ends in .mp4, .3gp, .mkv or .webm, so "clip.MP4" also matches. The
     * resolver is queried on every call.
     */
    private boolean isVideo(int i) {
        String type = getContentResolver().getType(uris.get(i));
        String s = uris.get(i).toString().toLowerCase();
        return (type != null && type.startsWith("video/")) || s.endsWith(".mp4") || s.endsWith(".3gp") || s.endsWith(".mkv") || s.endsWith(".webm");
    }

    /**
     * Creates the page's VideoEdit on first access, so this never returns null.
     */
    public VideoEdit getVideoEdit(Uri uri) {
        VideoEdit e = videoEdits.get(uri.toString());
        if (e == null) { e = new VideoEdit(); videoEdits.put(uri.toString(), e); }
        return e;
    }

    /**
     * Applies the stored mute flag to the page's player as volume 0 or 1 on both channels. With no
     * player there is nothing to do, and a player whose state refuses setVolume is left as it is.
     */
    public void applyVideoVolume(Uri uri) {
        MediaPlayer p = playerMap.get(uri.toString());
        if (p == null) return;
        float v = getVideoEdit(uri).getMuted() ? 0f : 1f;
        try { p.setVolume(v, v); } catch (IllegalStateException ignored) { }
    }

    // ---- bitmaps ----
    private Bitmap bitmapAt(int i) {
        // Returns the edited bitmap when one exists, and null for an out-of-range index, before
        // touching the source.
        Bitmap b = edited.get(i);
        if (b != null || i < 0 || i >= uris.size()) return b;
        try {
            // A video page shows the frame at its trim start.
            if (isVideo(i)) {
                MediaMetadataRetriever r = new MediaMetadataRetriever();
                try {
                    r.setDataSource(this, uris.get(i));
                    return r.getFrameAtTime(Math.max(0, getVideoEdit(uris.get(i)).getStart()) * 1000L);
                } finally { r.release(); }
            }
            // The first pass decodes only the bounds, so a sample size can be chosen before any
            // pixels are allocated.
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (InputStream s = getContentResolver().openInputStream(uris.get(i))) { BitmapFactory.decodeStream(s, null, o); }
            // Doubles the sample until the longest side fits 2048. A 5000x3000 image gives 5000,
            // then 2500, then 1250 at sample 4, so it decodes to about 1250x750.
            int sample = 1;
            while (Math.max(o.outWidth, o.outHeight) / sample > 2048) sample *= 2;
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = sample;
            // The second pass reopens the stream because the first one was consumed. The decoded
            // bitmap is not stored in edited, so later calls decode the source again.
            try (InputStream s = getContentResolver().openInputStream(uris.get(i))) { return BitmapFactory.decodeStream(s, null, o2); }
        } catch (Exception e) {
            // Any failure to open or decode returns null, which callers treat as no picture.
            return null;
        }
    }

    /**
     * The central way to change a page's picture. With undoable set, the previous bitmap, which
     * may be freshly decoded, goes onto that page's history; the new one then replaces it, and the
     * page view, its strip thumbnail and the toolbar are refreshed.
     */
    private void setBitmap(int i, Bitmap b, boolean undoable) {
        // Read before edited.put; otherwise the new bitmap would be pushed as its own undo state.
        Bitmap old = bitmapAt(i);
        if (undoable && old != null) {
            ArrayDeque<Bitmap> h = history.get(i);
            if (h == null) { h = new ArrayDeque<>(); history.put(i, h); }
            h.push(old);
        }
        edited.put(i, b);
        ImageView iv = pageViews.get(i);
        if (iv != null) iv.setImageBitmap(b);
        // Rebinding the strip item rebuilds its thumbnail from the new bitmap.
        if (strip != null && strip.getAdapter() != null) strip.getAdapter().notifyItemChanged(i);
        refreshToolbar();
    }

    /** Image rectangle inside the view (fitCenter), in view coordinates. */
    public static RectF computeImageBounds(ImageView view, Bitmap bitmap) {
        // Mirrors FIT_CENTER scaling: one scale for both axes, with the image centered. A
        // 1080x1920 view and a 2000x1000 bitmap give s = min(0.54, 1.92) = 0.54, a 1080x540 image
        // and bounds (0, 690, 1080, 1230). Without a bitmap, or before layout, the whole view is
        // returned.
        float vw = view.getWidth(), vh = view.getHeight();
        if (bitmap == null || vw <= 0 || vh <= 0) return new RectF(0, 0, vw, vh);
        float s = Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        float w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
        return new RectF((vw - w) / 2, (vh - h) / 2, (vw + w) / 2, (vh + h) / 2);
    }

    // ---- modes ----
    public void enterMode(String m) {
        // Video pages and pages that cannot load get no mode. An active mode is first ended with
        // keep=false, so switching tools discards the unconfirmed work of the old one.
        if (isVideo(current)) return;
        if (mode != null) commitMode(false);
        Bitmap b = bitmapAt(current);
        if (b == null) return;
        mode = m;
        modeStart = b;
        modeSteps.clear();
        adjKey = "orig";
        refreshToolbar();
    }

    /** Leaves the current mode; keep=false restores the image the mode started from. */
    public void commitMode(boolean keep) {
        // Does nothing when no mode is active.
        if (mode == null) return;
        Bitmap start = modeStart;
        Bitmap now = edited.get(current);
        // The mode state is cleared before setBitmap, so its refreshToolbar call shows the main
        // tools again.
        mode = null;
        modeStart = null;
        modeSteps.clear();
        if (start != null) {
            // Keep with a changed picture: start is put back first, so setBitmap's undoable push
            // stores start, and the whole mode session becomes a single undo step.
            if (keep && now != null && now != start) {
                edited.put(current, start);
                setBitmap(current, now, true);
            } else {
                // On cancel, or on keep with no change, the starting picture is shown again
                // without a history entry.
                setBitmap(current, start, false);
            }
        }
        refreshToolbar();
    }

    /**
     * Steps back one erase or blur step inside the current mode; the undone step is not kept for
     * redo.
     */
    public void undoErase() {
        if (modeSteps.isEmpty()) return;
        setBitmap(current, modeSteps.pop(), false);
    }

    public static void selectEraseConnected(MediaEditorActivity a) { a.eraseContinuous = true; a.refreshToolbar(); }
    public static void selectEraseAll(MediaEditorActivity a) { a.eraseContinuous = false; a.refreshToolbar(); }

    /**
     * Acts only on taps on the page on screen, during a mode and outside crop.
     */
    private void onPageTap(int index, ImageView iv, float x, float y) {
        if (index != current || mode == null || cropMode) return;
        Bitmap b = bitmapAt(index);
        if (b == null) return;
        RectF r = computeImageBounds(iv, b);
        // Taps on the letterbox margin are ignored.
        if (!r.contains(x, y)) return;
        // Maps the view point to bitmap pixels through the fitted bounds. With the bounds traced
        // above, a tap at (540, 960) lands on pixel (1000, 500) of the 2000x1000 bitmap.
        int bx = (int) ((x - r.left) / r.width() * b.getWidth());
        int by = (int) ((y - r.top) / r.height() * b.getHeight());
        if ("erase".equals(mode)) {
            // The tolerance and erase kind are copied now, so moving the controls after the tap
            // does not change a queued job.
            int seq = ++adjSeq;
            int tol = eraseTol;
            boolean cont = eraseContinuous;
            worker.execute(() -> {
                // onEraseResult shows the first element of this result as the new bitmap.
                Pair res = ImageEnhancer.floodSelect(b, bx, by, tol, cont);
                uiHandler.post(() -> onEraseResult(this, seq, res, b, iv));
            });
        } else if ("blur".equals(mode)) {
            // The bitmap from before the blur is pushed, so undoErase can restore it.
            modeSteps.push(b);
            // The radius is a tenth of the longer side: 200 px on a 2000x1000 bitmap, giving a
            // square up to 400 px wide around the tap.
            setBitmap(current, blurRegion(b, bx, by, Math.max(b.getWidth(), b.getHeight()) / 10), false);
        }
    }

    /**
     * Applies an erase result on the UI thread unless a newer request was issued or erase mode was
     * left in the meantime. The bitmap the job started from is pushed as the undo step.
     */
    public static void onEraseResult(MediaEditorActivity a, int seq, Pair res, Bitmap src, ImageView iv) {
        if (seq != a.adjSeq || !"erase".equals(a.mode)) return;
        a.modeSteps.push(src);
        a.setBitmap(a.current, (Bitmap) res.getFirst(), false);
    }

    /**
     * Works on a mutable ARGB_8888 copy, so the input bitmap is left unchanged.
     */
    private static Bitmap blurRegion(Bitmap b, int cx, int cy, int radius) {
        Bitmap out = b.copy(Bitmap.Config.ARGB_8888, true);
        // A square of side 2*radius around the point, clipped to the bitmap edges.
        Rect r = new Rect(Math.max(0, cx - radius), Math.max(0, cy - radius),
                Math.min(b.getWidth(), cx + radius), Math.min(b.getHeight(), cy + radius));
        // Regions thinner than 2 px return the plain copy.
        if (r.width() < 2 || r.height() < 2) return out;
        Bitmap part = Bitmap.createBitmap(b, r.left, r.top, r.width(), r.height());
        // Shrinks the region to a twelfth and scales it back up with filtering, which smears the
        // detail; a 400x400 region passes through 33x33. Math.max keeps each side at least 1.
        Bitmap small = Bitmap.createScaledBitmap(part, Math.max(1, r.width() / 12), Math.max(1, r.height() / 12), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, r.width(), r.height(), true);
        // Drawn at the region's own offset, so only that square changes.
        new Canvas(out).drawBitmap(blurred, r.left, r.top, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    // ---- adjust ----
    public static void setAdjKey(MediaEditorActivity a, String key) {
        // Acts only inside adjust mode with a baseline. Every preset is computed from modeStart
        // rather than from the preview on screen, so choosing presets one after another never
        // stacks filters.
        if (!"adjust".equals(a.mode) || a.modeStart == null) return;
        a.adjKey = key;
        Bitmap src = a.modeStart;
        // "orig" shows the baseline at once and bumps the counter, so any preview still on the
        // worker is dropped.
        if ("orig".equals(key)) { a.adjSeq++; a.setBitmap(a.current, src, false); return; }
        // estimateParams runs on the UI thread; only applyAdjustments is sent to the worker.
        ImageEnhancer.FilterParams p = ImageEnhancer.estimateParams(src);
        // "doc" keeps getBright, getContrast and getShadows from the estimate, sets the first
        // argument to true and the last to 0.
        if ("doc".equals(key)) p = new ImageEnhancer.FilterParams(true, p.getBright(), p.getContrast(), p.getShadows(), 0);
        int seq = ++a.adjSeq;
        // A final copy for the lambda, since p may be reassigned above.
        ImageEnhancer.FilterParams params = p;
        a.worker.execute(() -> computeAdjustPreview(seq, a, src, params));
    }

    /** Worker-thread step: applies the filter and hands the result to the UI thread. */
    public static void computeAdjustPreview(int seq, MediaEditorActivity a, Bitmap src, ImageEnhancer.FilterParams p) {
        Bitmap out = ImageEnhancer.applyAdjustments(src, p);
        a.uiHandler.post(() -> showAdjustPreview(seq, a, out));
    }

    public static void showAdjustPreview(int seq, MediaEditorActivity a, Bitmap out) {
        // The preview is dropped if a newer preset was requested or adjust mode was left.
        if (seq != a.adjSeq || !"adjust".equals(a.mode)) return;
        a.setBitmap(a.current, out, false);
    }

    /**
     * A processed preview (out) of src: it replaces the shown page only while src is still the
     * picture the current mode started from, so a late result of an abandoned edit is dropped.
     */
    public static void processPreview(Bitmap src, MediaEditorActivity a, Bitmap out) {
        if (a.isFinishing() || a.isDestroyed() || out == null || src != a.modeStart) return;
        a.setBitmap(a.current, out, false);
    }

    // ---- video filmstrip (frames along the clip, shown in the trim row) ----
    private static final int FILMSTRIP_FRAMES = 8;
    /** Filmstrip frames per video uri, kept so returning to a video does not extract them again. */
    private final Map<String, ArrayList<Bitmap>> filmstrips = new HashMap<>();

    /**
     * Worker-thread step: takes FILMSTRIP_FRAMES frames spread evenly over the clip (durationStr
     * in ms, as the retriever reports it), 48dp high, and hands them to the UI thread.
     */
    public static void loadFilmstrip(MediaEditorActivity a, Uri uri, String durationStr) {
        // A null or unparseable duration ends the job with no frames.
        long durationMs;
        try {
            durationMs = Long.parseLong(durationStr);
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        ArrayList<Bitmap> frames = new ArrayList<>();
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(a, uri);
            for (int i = 0; i < FILMSTRIP_FRAMES; i++) {
                // Takes the midpoint of each of the eight equal slices, in µs: an 8000 ms clip
                // gives 0.5 s, 1.5 s, and so on up to 7.5 s.
                long atUs = (2 * i + 1) * durationMs * 1000L / (2 * FILMSTRIP_FRAMES);
                // OPTION_CLOSEST_SYNC takes the sync frame nearest each time point.
                Bitmap f = r.getFrameAtTime(atUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // Frames the retriever cannot return are skipped, so fewer than eight may arrive.
                if (f == null) continue;
                int h = a.dp(48);
                // Scaled to 48dp high with the aspect ratio kept: a 1920x1080 frame at density 3
                // becomes 256x144.
                frames.add(Bitmap.createScaledBitmap(f, Math.max(1, f.getWidth() * h / Math.max(1, f.getHeight())), h, true));
            }
        } catch (RuntimeException e) {
            // A retriever failure drops every frame, and nothing is posted.
            return;
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
        String key = uri.toString();
        // The URI string goes along so the UI step can tell whether that video is still on screen.
        a.uiHandler.post(() -> applyFilmstripFrames(a, key, frames));
    }

    /** Stores a video's filmstrip and, while that video is shown, fills the trim row with it. */
    public static void applyFilmstripFrames(MediaEditorActivity a, String uriKey, ArrayList frames) {
        if (a.isFinishing() || a.isDestroyed()) return;
        // Cached even if another page is now on screen, so the trim row can be filled later
        // without extracting the frames again.
        a.filmstrips.put(uriKey, (ArrayList<Bitmap>) frames);
        android.widget.LinearLayout row = a.findViewById(ResourceIds.IdRes.edVTrim);
        // The row is replaced only while the page on screen has the matching URI.
        if (row == null || a.current >= a.uris.size() || !a.uris.get(a.current).toString().equals(uriKey)) return;
        row.removeAllViews();
        for (Object f : frames) {
            ImageView iv = new ImageView(a);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageBitmap((Bitmap) f);
            // Width 0 with weight 1 shares the row equally among the frames.
            row.addView(iv, new android.widget.LinearLayout.LayoutParams(0, a.dp(48), 1f));
        }
    }

    /**
     * Preview thumbnails of the adjust presets (TaskRunnable4 kind 4), shown above the preset
     * buttons (original, auto, document); the bar has no button for the fourth, so it is not shown.
     */
    public static void showAdjustThumbs(MediaEditorActivity a, Bitmap orig, Bitmap auto, Bitmap doc, Bitmap fourth) {
        int[] ids = {ResourceIds.IdRes.edOrig, ResourceIds.IdRes.edAuto, ResourceIds.IdRes.edDoc};
        Bitmap[] thumbs = {orig, auto, doc};
        for (int i = 0; i < ids.length; i++) {
            android.widget.TextView b = a.findViewById(ids[i]);
            // A null thumbnail leaves that button's drawable as it is.
            if (b != null && thumbs[i] != null) {
                // The thumbnail becomes the top compound drawable, above the button's text.
                b.setCompoundDrawablesWithIntrinsicBounds(null, new android.graphics.drawable.BitmapDrawable(a.getResources(), thumbs[i]), null, null);
            }
        }
    }

    /**
     * Tapping auto a second time returns to the original.
     */
    public void toggleAutoAdjust() { setAdjKey(this, "auto".equals(adjKey) ? "orig" : "auto"); refreshToolbar(); }
    public static void toggleDocPreset(MediaEditorActivity a) { setAdjKey(a, "doc".equals(a.adjKey) ? "orig" : "doc"); a.refreshToolbar(); }
    public static void resetAdjust(MediaEditorActivity a) { setAdjKey(a, "orig"); a.refreshToolbar(); }

    // ---- crop / rotate ----
    public void setCropMode(boolean on) {
        // Any overlay is removed and cropMode cleared first, so false means a full teardown and
        // true always starts from a fresh overlay.
        ImageView iv = pageViews.get(current);
        if (cropOverlay != null) {
            ((ViewGroup) cropOverlay.getParent()).removeView(cropOverlay);
            cropOverlay = null;
        }
        cropMode = false;
        // Crop needs a bound page view, an image page and a loadable bitmap; otherwise the call
        // only tears down.
        if (on && iv != null && !isVideo(current) && bitmapAt(current) != null) {
            // An active mode is ended without keeping, so crop starts from the last confirmed
            // picture.
            if (mode != null) commitMode(false);
            cropOverlay = new CropOverlayView(this, null);
            // Avatar requests get a square crop.
            cropOverlay.setSquare(isAvatarMode());
            ((ViewGroup) iv.getParent()).addView(cropOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The bounds come from computeImageBounds, so the overlay frames only the letterboxed
            // image.
            cropOverlay.setBounds(computeImageBounds(iv, bitmapAt(current)));
            cropMode = true;
        }
        refreshToolbar();
    }

    /**
     * Reads the crop rectangle before setCropMode(false) removes the overlay. A crop that covers
     * the whole image changes nothing and adds no history entry.
     */
    public void applyCrop() {
        Bitmap b = bitmapAt(current);
        if (cropOverlay == null || b == null) { setCropMode(false); return; }
        RectF n = cropOverlay.getNormalizedCrop();
        boolean whole = cropOverlay.isCropFillingImage();
        setCropMode(false);
        if (whole) return;
        // Converts the normalized rectangle to pixels: (0.25, 0.1, 0.75, 0.6) on a 2000x1000
        // bitmap gives left 500, top 100 and a size of 1000x500.
        int l = (int) (n.left * b.getWidth()), t = (int) (n.top * b.getHeight());
        int w = Math.max(1, (int) (n.width() * b.getWidth())), h = Math.max(1, (int) (n.height() * b.getHeight()));
        // Width and height are capped to what remains to the right of and below the origin, so
        // rounding cannot reach past the bitmap edge.
        setBitmap(current, Bitmap.createBitmap(b, l, t, Math.min(w, b.getWidth() - l), Math.min(h, b.getHeight() - t)), true);
    }

    /**
     * Turns the image a quarter clockwise as an undoable step; video pages turn through rotateClip
     * instead.
     */
    public void rotatePage() {
        Bitmap b = bitmapAt(current);
        if (b == null || isVideo(current)) return;
        Matrix m = new Matrix();
        m.postRotate(90f);
        // createBitmap with the matrix swaps width and height for 90°, so 2000x1000 becomes
        // 1000x2000.
        setBitmap(current, Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true), true);
    }

    /**
     * Inside a mode, undo steps back within the mode. Otherwise the last history entry becomes the
     * page picture, and because setBitmap is called with undoable false, the replaced picture is
     * not kept.
     */
    public void undoEdit() {
        if (mode != null) { undoErase(); return; }
        ArrayDeque<Bitmap> h = history.get(current);
        if (h == null || h.isEmpty()) return;
        Bitmap prev = h.pop();
        edited.put(current, prev);
        setBitmap(current, prev, false);
    }

    public void undoStroke() { undoEdit(); }

    /** Remembers how many edits the page had when it was left. */
    public void snapshotOps(int index) {
        ArrayDeque<Bitmap> h = history.get(index);
        // A page with no history records 0.
        opsSnapshot.put(index, h == null ? 0 : h.size());
    }

    /**
     * Copies the caption box into the current page's entry. confirmAndExport calls this first, so
     * text still in the box is included.
     */
    public void saveCaptionEdit() {
        if (etCaption != null && current >= 0 && current < captions.size()) captions.set(current, etCaption.getText().toString());
    }

    // ---- pen / text ----
    public void togglePen() {
        // A missing pen bar makes this a no-op.
        if (penBar == null) return;
        boolean show = penBar.getVisibility() != View.VISIBLE;
        penBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // Page swiping is turned off while the pen bar is shown.
        setPagerSwipe(!show);
        refreshToolbar();
    }

    /**
     * Shows the colour palette together with text mode.
     */
    public void enterTextMode() { enterMode("text"); setColorPanel(true); }
    public void setPagerSwipe(boolean enabled) { if (pager != null) pager.setUserInputEnabled(enabled); }
    public void setColorPanel(boolean shown) {
        View p = findViewById(ResourceIds.IdRes.edPalette);
        if (p != null) p.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    // ---- video ----
    public void setCoverPick(boolean on) { coverPick = on && isVideo(current); refreshToolbar(); }
    public static void toggleCoverPick(MediaEditorActivity a) { a.setCoverPick(!a.coverPick); }
    public static void clearCoverPick(MediaEditorActivity a) { a.coverPick = false; }
    /**
     * Flips the stored mute flag and applies it to the running player at once.
     */
    public static void toggleClipMute(MediaEditorActivity a) {
        Uri u = a.uris.get(a.current);
        VideoEdit e = a.getVideoEdit(u);
        e.setMuted(!e.getMuted());
        a.applyVideoVolume(u);
        a.refreshToolbar();
    }
    /**
     * The rotation is stored in the VideoEdit and shown by turning the page view; 270 plus 90
     * wraps to 0.
     */
    public static void rotateClip(MediaEditorActivity a) {
        VideoEdit e = a.getVideoEdit(a.uris.get(a.current));
        e.setRotation((e.getRotation() + 90) % 360);
        ImageView iv = a.pageViews.get(a.current);
        if (iv != null) iv.setRotation(e.getRotation());
        a.refreshToolbar();
    }
    /**
     * The page URI is captured when the dialog opens, so the choice goes to that page even if the
     * pager moves in the meantime.
     */
    public static void showQualityPicker(MediaEditorActivity a) {
        Uri u = a.uris.get(a.current);
        new AlertDialog.Builder(a).setItems(QUALITIES.toArray(new String[0]), (d, which) -> {
            a.getVideoEdit(u).setQuality(QUALITIES.get(which));
            a.refreshToolbar();
        }).show();
    }

    /** "Leave without sending" confirmed: marked as chosen, the dialog closes and the editor ends. */
    public static void onDialogChoice(kotlin.jvm.internal.Ref.BooleanRef chosen, MediaEditorActivity a, android.app.Dialog dlg) {
        chosen.element = true;
        dlg.dismiss();
        a.finish();
    }

    // ---- add more / results ----
    public void addMore() {
        // By name: the picker screen is not in every build.
        picker.launch(new Intent().setClassName(this, "com.welvilin.resalaty.MediaPickerActivity").putExtra("ADD_MORE", true));
    }

    /**
     * Appends the pages returned by the picker, giving "" to any page without a caption entry, and
     * rebinds both adapters. A cancelled pick or an empty list changes nothing.
     */
    public static void onPickerResult(MediaEditorActivity a, ActivityResult r) {
        Intent d = r.getData();
        if (r.getResultCode() != RESULT_OK || d == null) return;
        ArrayList<String> more = d.getStringArrayListExtra("PICKED_URIS");
        ArrayList<String> caps = d.getStringArrayListExtra("PICKED_CAPS");
        if (more == null || more.isEmpty()) return;
        for (int i = 0; i < more.size(); i++) {
            a.uris.add(Uri.parse(more.get(i)));
            a.captions.add(caps != null && i < caps.size() ? caps.get(i) : "");
        }
        a.pager.getAdapter().notifyDataSetChanged();
        a.strip.getAdapter().notifyDataSetChanged();
        a.refreshToolbar();
    }

    /**
     * Writes the current image page to the shared image collection as a full-quality PNG named
     * with the current time; video pages and unloadable pages are skipped.
     */
    public void saveToGallery() {
        Bitmap b = bitmapAt(current);
        if (b == null || isVideo(current)) return;
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "resalaty_" + System.currentTimeMillis() + ".png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try {
            Uri out = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            // A null insert is thrown into the catch below, so it ends with the failure toast.
            if (out == null) throw new IllegalStateException();
            try (OutputStream os = getContentResolver().openOutputStream(out)) { b.compress(Bitmap.CompressFormat.PNG, 100, os); }
            AppToast.makeText(this, "تم الحفظ في المعرض", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            AppToast.makeText(this, "تعذّر الحفظ", Toast.LENGTH_SHORT).show();
        }
    }

    /** Writes every edited page to the cache and returns the list (videos keep their source). */
    public static void confirmAndExport(MediaEditorActivity a) {
        // An open mode is confirmed first, so its result counts as an edit.
        if (a.mode != null) a.commitMode(true);
        a.saveCaptionEdit();
        // LinkedHashMap keeps the entries in page order.
        Map<Integer, String> results = new java.util.LinkedHashMap<>();
        for (int i = 0; i < a.uris.size(); i++) {
            String key = a.uris.get(i).toString();
            Bitmap b = a.edited.get(i);
            ArrayDeque<Bitmap> h = a.history.get(i);
            // A page is exported only when it has an edited bitmap and a non-empty history; every
            // other page, video pages included, passes its source URI through.
            if (b == null || h == null || h.isEmpty()) { results.put(i, key); continue; }
            // The time plus the page index keeps file names distinct between pages of one export.
            File f = new File(a.getCacheDir(), "edit_" + System.currentTimeMillis() + "_" + i + ".png");
            try (FileOutputStream os = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
                results.put(i, Uri.fromFile(f).toString());
            } catch (Exception e) {
                // A failed write falls back to the source URI, so the page is still sent.
                results.put(i, key);
            }
        }
        a.finishWithResults(results);
    }

    /** results maps each page index (or source URI) to the file to send, in page order. */
    public void finishWithResults(Map results) {
        // Looks each page up by index first, then by its URI string. Pages found under neither are
        // left out together with their caption, so both lists stay aligned.
        ArrayList<String> out = new ArrayList<>();
        ArrayList<String> caps = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Object v = results.containsKey(i) ? results.get(i) : results.get(uris.get(i).toString());
            if (v == null) continue;
            out.add(v.toString());
            caps.add(captions.get(i));
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("PICKED_URIS", out)
                .putStringArrayListExtra("PICKED_CAPS", caps).putExtra("PICKED_CAPTION", ""));
        finish();
    }

    // ---- toolbar ----
    public void refreshToolbar() {
        // Sets every panel's visibility from mode, cropMode and the current page, so it must run
        // after any change to these.
        boolean video = !uris.isEmpty() && isVideo(current);
        // The main tools and bottom bar are hidden both in a mode and while cropping.
        show(ResourceIds.IdRes.edTools, mode == null && !cropMode);
        show(ResourceIds.IdRes.edBottom, mode == null && !cropMode);
        show(ResourceIds.IdRes.edModeTop, mode != null);
        show(ResourceIds.IdRes.edEraseBar, "erase".equals(mode));
        show(ResourceIds.IdRes.edAdjustBar, "adjust".equals(mode));
        show(ResourceIds.IdRes.edBlurBar, "blur".equals(mode));
        show(ResourceIds.IdRes.edCropBar, cropMode);
        show(ResourceIds.IdRes.edVTools, video && mode == null);
        // The strip row appears only when there is more than one page.
        show(ResourceIds.IdRes.edStripRow, uris.size() > 1 && mode == null);
        ArrayDeque<Bitmap> h = history.get(current);
        View undo = findViewById(ResourceIds.IdRes.edUndo);
        // Enabled from the current page's history alone.
        if (undo != null) undo.setEnabled(h != null && !h.isEmpty());
        View conn = findViewById(ResourceIds.IdRes.edEraseConn);
        if (conn != null) conn.setSelected(eraseContinuous);
        View all = findViewById(ResourceIds.IdRes.edEraseAll);
        if (all != null) all.setSelected(!eraseContinuous);
        TextView pos = findViewById(ResourceIds.IdRes.edPos);
        // A one-based position, such as "2 / 5" on the second of five pages.
        if (pos != null) pos.setText((current + 1) + " / " + uris.size());
        // The video controls reflect the page's VideoEdit; getVideoEdit creates it on the first
        // refresh if needed.
        if (video) {
            VideoEdit e = getVideoEdit(uris.get(current));
            View mute = findViewById(ResourceIds.IdRes.edVMute);
            if (mute != null) mute.setSelected(e.getMuted());
            TextView q = findViewById(ResourceIds.IdRes.edQuality);
            if (q != null) q.setText(e.getQuality());
        }
    }

    /**
     * Ids absent from the layout are skipped.
     */
    private void show(int id, boolean visible) {
        View v = findViewById(id);
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ---- adapters ----
    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Each page is a frame holding one ImageView at child index 0, which onBindViewHolder
         * reads back.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView iv = new ImageView(parent.getContext());
            // FIT_CENTER is what computeImageBounds assumes when it maps taps and crop bounds.
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            frame.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(frame) { };
        }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView iv = (ImageView) ((FrameLayout) holder.itemView).getChildAt(0);
            // A recycled view is first removed from its old index, so pageViews never maps two
            // indexes to the same view.
            pageViews.values().remove(iv);
            pageViews.put(position, iv);
            iv.setImageBitmap(bitmapAt(position));
            // Video pages show their stored rotation, and image pages reset to 0, because the view
            // may have held a video before.
            iv.setRotation(isVideo(position) ? getVideoEdit(uris.get(position)).getRotation() : 0);
            // Returns true only while a mode is active, so the view consumes touches only then;
            // the tap itself fires on ACTION_UP.
            iv.setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_UP && mode != null) onPageTap(position, iv, e.getX(), e.getY());
                return mode != null;
            });
        }
        @Override public int getItemCount() { return uris.size(); }
    }

    private final class StripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Square cells of 56dp, with side margins of a fourteenth of that side, about 4dp.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            ImageView iv = new ImageView(parent.getContext());
            int px = (int) (56 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(px, px);
            lp.setMargins(px / 14, 0, px / 14, 0);
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(iv) { };
        }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView iv = (ImageView) holder.itemView;
            Bitmap b = bitmapAt(position);
            // Each bind makes a copy 96 px wide with the page's aspect ratio, so 2000x1000 gives
            // 96x48.
            iv.setImageBitmap(b == null ? null : Bitmap.createScaledBitmap(b, 96, Math.max(1, 96 * b.getHeight() / Math.max(1, b.getWidth())), true));
            // The current page is fully opaque; the others are shown at half opacity.
            iv.setAlpha(position == current ? 1f : 0.5f);
            // Uses the holder's present position rather than the bound one, so a reused cell opens
            // the page it now shows.
            iv.setOnClickListener(v -> pager.setCurrentItem(holder.getBindingAdapterPosition()));
        }
        @Override public int getItemCount() { return uris.size(); }
    }

    /**
     * Converts dp to pixels with rounding: 48 at density 2.625 gives 126.
     */
    public int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
