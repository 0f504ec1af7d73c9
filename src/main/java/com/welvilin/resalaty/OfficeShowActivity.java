/*
 * Shows a PDF, given by a file path in the intent, as a full-screen slide viewer with a fading top
 * toolbar, optional per-page notes and timed auto-advance. Pages are tracked by a logical
 * reading-order index, which `logical` stores. When `ltr` is false the viewer gets the pages in
 * reverse, so the viewer index is total - 1 - logical, and both `goToPage` and `onPageChanged`
 * convert through that formula. `onCreate` builds the views, counts pages with `PdfRenderer` and
 * only then calls `configureViewer`, because the page order and start page both depend on `total`.
 * One main-thread `Handler` drives both the bar auto-hide and the auto-advance tick.
 */
package com.welvilin.resalaty;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.ActionBar;
import unnamed.ClickDispatcher;
import kotlin.io.CloseableKt;
import unnamed.DispatchSupplier;
import unnamed.EmptyStatsMarker;
import kotlin.Lazy;
import kotlin.ranges.RangesKt;
import unnamed.OfficeShowRunnable;
import unnamed.OfficeShowSupplier;
import unnamed.OfficeShowViewerListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PdfConfigurator;
import unnamed.PdfView;
import kotlin.LazyKt;
import kotlin.jdk7.AutoCloseableKt;
import unnamed.TextUtil;
import kotlin.jvm.functions.Function0;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class OfficeShowActivity extends BaseActivity {

    /**
     * Set from the "PDF" extra; it is opened once in onCreate to count pages and again by every
     * configureViewer call.
     */
    private File file;
    /**
     * When false, pages are handed to the viewer in reverse so that swiping follows right-to-left
     * reading order; toggleDirection flips it and reloads the viewer.
     */
    private boolean ltr = false;
    /**
     * Zero-based page in reading order, separate from the viewer's possibly reversed index; it
     * starts from the "PAGE" extra, is clamped once total is known, and is updated by
     * onPageChanged.
     */
    private int logical = 0;
    /**
     * Keyed by logical page index; it defaults to EmptyStatsMarker.INSTANCE until onCreate reads
     * the "NOTES" extra, and its emptiness decides whether a notes button is added.
     */
    private Map<Integer, String> notes = EmptyStatsMarker.INSTANCE;

    // تحكم بالشريط
    private LinearLayout bar;
    private TextView counter;
    private TextView notesTv;
    /**
     * Flipped by toggleNotes; updateNotes turns it into the visibility of notesTv.
     */
    private boolean notesOn = false;

    /**
     * Page count from PdfRenderer; 0 after a failed open, which makes onCreate finish the
     * activity.
     */
    private int total = 0;
    public static final int baseValue = 0;
    /**
     * Lazily computed scale factor supplied by OfficeShowSupplier with index 0, read back as a
     * Number.
     */
    private final Lazy dpScaleDelegate;
    /**
     * The cast truncates toward zero, e.g. a scale of 2.75 times 14 gives 38.5, which becomes 38
     * px.
     */
    public final int dpToPx(int v) {
        return (int) (((Number) dpScaleDelegate.getValue()).floatValue() * v);
    }

    /**
     * Takes a logical index and silently ignores anything outside 0..total-1, so taps or ticks
     * past either end do nothing; with total 10 and ltr false, logical 2 becomes viewer index 7.
     */
    public final void goToPage(int idx) {
        if (idx < 0 || idx >= total) return;
        PdfView pdf = this.pdfView;
        if (pdf == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pv");
            throw null;
        }
        int viewerIndex = !this.ltr ? this.total - 1 - idx : idx;
        pdf.jumpTo(viewerIndex, true);
    }

    // تقليب تلقائي
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideBar = new OfficeShowRunnable(this, 0);
    private final Runnable tick;
    private int stepIdx = 0; // 0=إيقاف، 1=5ث، 2=10ث، 3=20ث
    /**
     * Seconds between auto-advances for each stepIdx value; a 0 entry means auto-advance is off.
     */
    private final int[] steps = new int[]{0,5,10,20};

    private PdfView pdfView;

    private TextView timerTv;

    public OfficeShowActivity() {
        this.dpScaleDelegate = LazyKt.lazy(new OfficeShowSupplier(this, 0));
        // Reposts itself with the current period for as long as stepIdx is nonzero; logical is
        // read fresh on each run, so the tick advances from whatever page is recorded at that
        // moment.
        this.tick = new Runnable() {
            @Override public void run() {
                int sec = steps[stepIdx];
                if (sec == 0) return; // متوقف
                // On the last page it does not jump; it only switches auto mode off and resets the
                // button label.
                if (logical < total - 1) {
                    goToPage(logical + 1);
                    handler.postDelayed(this, sec * 1000L);
                } else {
                    // أكمل إلى النهاية ثم وقف
                    stepIdx = 0;
                    updateTimerLabel();
                }
            }
        };
    }

    /**
     * Static accessors let helper classes outside this one read logical and reset stepIdx.
     */
    public static final int getLogical(OfficeShowActivity activity) {
        return activity.logical;
    }

    public static final void resetStepIdx(OfficeShowActivity activity) {
        activity.stepIdx = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActionBar aB;
        super.onCreate(savedInstanceState);
        aB = this.getSupportActionBar();
        if (aB != null) aB.hide();

        // Lets the display rotate with the sensor in every orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        Window win = getWindow();
        // Content is laid out behind the system bars, which are then hidden and only reappear
        // briefly when swiped in.
        WindowCompat.setDecorFitsSystemWindows(win, false);
        Window window = getWindow();
        View decor = getWindow().getDecorView();
        WindowInsetsControllerCompat ui = new WindowInsetsControllerCompat(window, decor);
        ui.hide(7);
        ui.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        String path = getIntent().getStringExtra("PDF");
        // Without a path there is nothing to show, so the activity closes before any UI is built.
        if (path == null) { finish(); return; }
        file = new File(path);

        ltr   = getIntent().getBooleanExtra("LTR", false);
        // Not clamped here because total is still unknown; the clamp happens after the page count
        // is read.
        logical = getIntent().getIntExtra("PAGE", 0);

        Serializable notesSrc = getIntent().getSerializableExtra("NOTES");
        Map<Integer,String> notesMap = null;
        // Only a HashMap is accepted and any other Serializable is ignored; the cast assumes
        // Integer keys and String values.
        if (notesSrc instanceof HashMap) {
            notesMap = (HashMap<Integer, String>) notesSrc;
        }
        notes = notesMap == null ? EmptyStatsMarker.INSTANCE : notesMap;

        // ===== UI =====
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        // PDF
        PdfView host = new PdfView(this);
        ((View) host).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        host.setBackgroundColor(Color.BLACK);
        pdfView = host;

        RelativeLayout box = new RelativeLayout(this);
        box.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        box.addView((View) host, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView((View) box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Notes panel pinned to the bottom; it stays hidden until toggleNotes sets notesOn, and
        // long notes are cut to six lines.
        TextView notesTvPlaceholder  = new TextView(this);
        notesTvPlaceholder .setTextColor(Color.WHITE);
        notesTvPlaceholder .setTextSize(14f);
        notesTvPlaceholder .setLineSpacing(0f, 1.2f);
        notesTvPlaceholder .setVisibility(View.GONE);
        notesTvPlaceholder .setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(16));
        notesTvPlaceholder .setBackgroundColor(0xCC000000);
        notesTvPlaceholder .setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        notesTvPlaceholder .setMaxLines(6);
        notesTv = notesTvPlaceholder;

        FrameLayout.LayoutParams lpNotes = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView((View) notesTvPlaceholder , lpNotes);

        LinearLayout actionBar = new LinearLayout(this);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        actionBar.setGravity(Gravity.CENTER_VERTICAL);
        // In an RTL layout the first child added, the close button, sits at the right edge.
        actionBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        actionBar.setPadding(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(10));
        actionBar.setBackgroundColor(0x4D000000);
        bar = actionBar;

        // Invoked once for each button to obtain that button's layout params.
        OfficeShowSupplier btnLp = new OfficeShowSupplier(this,1);

        // إغلاق
        TextView closeBtn = createButton(this, "إغلاق", new OfficeShowSupplier(this,2));
        actionBar.addView(closeBtn, (ViewGroup.LayoutParams) btnLp.invoke());

        // عداد
        TextView counterTv = new TextView(this);
        counterTv.setTextColor(Color.WHITE);
        counterTv.setTextSize(14f);
        counterTv.setTypeface(counterTv.getTypeface(), Typeface.BOLD);
        counter = counterTv;
        ViewGroup bar = this.bar;
        if (bar == null) { Intrinsics.throwUninitializedPropertyAccessException("bar"); return; }
        // Width 0 with weight 1 makes the counter fill the leftover space, which pushes the
        // buttons to either side of it.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(0, -2, 1f);
        lp.setMarginEnd(dpToPx(8));
        bar.addView(counterTv, lp);

        // ملاحظات
        if (!notes.isEmpty() ) {
            TextView notesBtn = createButton(this, "الملاحظات", new OfficeShowSupplier(this,3));
            ViewGroup bar2 = this.bar;
            if (bar2 == null) { Intrinsics.throwUninitializedPropertyAccessException("bar"); return; }
            bar2.addView(notesBtn, (ViewGroup.LayoutParams) btnLp.invoke());
        }

        // عكس الاتجاه
// 1) أنشئ زر "عكس الاتجاه"
        TextView toggleDir = createButton(this, "عكس الاتجاه", (Function0) new DispatchSupplier(22));
        toggleDir.setOnClickListener(new ClickDispatcher(this, 15, toggleDir));

// 2) في وضع LTR يعرض الزر "من اليمين"
        if (this.ltr) {
            toggleDir.setText("من اليمين");
        }

// 3) أضِف الزر إلى شريط الأدوات
        ViewGroup bar3 = this.bar;
        if (bar3 != null) {
            bar3.addView(toggleDir, (ViewGroup.LayoutParams) btnLp.invoke());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bar");
        }

        TextView timerBtn = createButton(this, "تلقائي", new OfficeShowSupplier(this,4));
        timerTv = timerBtn;
        ViewGroup bar4 = this.bar;
        if (bar4 == null) { Intrinsics.throwUninitializedPropertyAccessException("bar"); return; }
        bar4.addView(timerBtn, (ViewGroup.LayoutParams) btnLp.invoke());

        LinearLayout bar5 = this.bar;
        if (bar5 == null) { Intrinsics.throwUninitializedPropertyAccessException("bar"); return; }
        root.addView(bar5, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        setContentView(root);

        // The file is opened here only to count pages; closeFinally closes the renderer and then
        // the descriptor on both normal and exceptional exits, and any failure leaves total at 0.
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(this.file, ParcelFileDescriptor.MODE_READ_ONLY);
            try {
                PdfRenderer renderer = new PdfRenderer(fd);
                try {
                    total = renderer.getPageCount();
                } catch (Throwable th) {
                    try { throw th; } catch (Throwable th2) {
                        AutoCloseableKt.closeFinally(renderer, th);
                        throw th2;
                    }
                }
                AutoCloseableKt.closeFinally(renderer, null);
            } catch (Throwable th3) {
                try { throw th3; } catch (Throwable th4) {
                    CloseableKt.closeFinally(fd, th3);
                    throw th4;
                }
            }
            CloseableKt.closeFinally(fd, null);
        } catch (Exception unused) {
            total = 0;
        }
        // An unreadable file or one with zero pages both end the activity here.
        if (total == 0) { finish(); return; }
        // For example, PAGE 50 with 12 pages is clamped to 11, and a negative PAGE becomes 0.
        logical = RangesKt.coerceIn(logical, 0, total - 1);
        // Must run after total and logical are final, because the page order and default page are
        // both computed from them.
        configureViewer();
        updateCounter();
        updateTimerLabel();
        // Shows the toolbar and starts its 3.5 s hide countdown.
        showBar();
    }

    // ===== تهيئة العارض =====
    public final void configureViewer() {
        PdfConfigurator cfg = this.pdfView.fromFile(this.file);
        // With total 4 the order becomes {3,2,1,0}, so viewer index 0 shows the last page and the
        // first page ends up at the far right.
        if (!ltr) {
            // ترتيب معكوس للصفحات
            int[] order = new int[total];
            for (int i = 0; i < total; i++) {
                order[i] = total - 1 - i;
            }
            cfg.pages = order;
        }

        // Same mapping as goToPage, so the viewer opens on the reading-order page held in logical.
        int mapped = !ltr ? (total - 1 - logical) : logical;
        cfg.defaultPage = mapped;
        cfg.swipeHorizontal = true;
        // تفاعلات مفيدة
        cfg.pageSnap = true;
        cfg.pageFling = true;
        cfg.autoSpacing = true;
        cfg.antialiasing = true;
        cfg.enableDoubletap = true;

        // Page changes and taps both go to new OfficeShowViewerListener instances bound to this
        // activity.
        cfg.pageChangeListener = new OfficeShowViewerListener(this);
        cfg.tapListener = new OfficeShowViewerListener(this);
        // Also called from toggleDirection, which reloads the document with the new order while
        // logical still points at the same page.
        cfg.load();
    }

    /**
     * Shows a 1-based position, e.g. logical 0 of 12 reads "1 / 12".
     */
    public final void updateCounter() {
        TextView counter = this.counter;
        if (counter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("counter");
        } else
            counter.setText((this.logical + 1) + " / " + this.total);
    }

    /**
     * Runs on every page change even while the panel is hidden, so the text is current when it is
     * shown; a page without a note gets a fixed placeholder message.
     */
    public final void updateNotes() {
        String note = notes.get(logical);
        {
            {

                {

                    {

                        View view = OfficeShowActivity.this.notesTv;

                        if (view == null) {

                            Intrinsics.throwUninitializedPropertyAccessException("notesTv");

                            throw null;

                        }

                        view .setVisibility(this.notesOn ? View.VISIBLE : View.GONE);

                    }

                    TextView view = OfficeShowActivity.this.notesTv;

                    if (view == null) {

                        Intrinsics.throwUninitializedPropertyAccessException("notesTv");

                        throw null;

                    }

                    String a = note;

                    view.setText(a == null ? "لا ملاحظات لهذه الشريحة" : a);

                }

            }

        }


    }

    // ===== إنشاء زر في الشريط =====
    public static final TextView createButton(OfficeShowActivity activity, String label, Function0 click) {
        TextView b = new TextView(activity);
        b.setText(label);
        b.setTextColor(Color.WHITE);
        b.setTextSize(13.5f);
        b.setTypeface(b.getTypeface(), Typeface.BOLD);
        b.setGravity(Gravity.CENTER);
        b.setMinHeight(activity.dpToPx(40));
        b.setPadding(activity.dpToPx(14), 0, activity.dpToPx(14), 0);
        // Translucent white rounded background with no border, drawn by UiDialogs.
        b.setBackground(UiDialogs.createRoundedBackgroundNoStroke(0x33FFFFFF, activity.dpToPx(12)));
        b.setOnClickListener(new ClickDispatcher(click, 16, activity));
        return b;
    }

    // ===== مؤقت إظهار الشريط =====
    public final void showBar() {
        handler.removeCallbacks(hideBar);
        LinearLayout linearLayout = bar;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bar");
        } else {
            linearLayout.animate().cancel();
            LinearLayout linearLayout2 = bar;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bar");
            } else {
                linearLayout2.setVisibility(View.VISIBLE);
                LinearLayout linearLayout3 = bar;
                if (linearLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bar");
                } else {
                    linearLayout3.setAlpha(1f);
                    handler.postDelayed(hideBar, 3500L);
                }
            }
        }
    }

    /**
     * Fades the bar to transparent over 220 ms, then runs OfficeShowRunnable with index 1 as the
     * end action.
     */
    public static final void fadeOutBar(OfficeShowActivity activity) {

        {

            {

                {

                    {

                        {

                            {

                                View view = activity.bar;

                                if (view == null) {

                                    Intrinsics.throwUninitializedPropertyAccessException("bar");

                                    throw null;

                                }

                                view.animate().alpha(0f).setDuration(220L).withEndAction(new OfficeShowRunnable(activity, 1)).start();

                            }

                            return;

                        }

                    }

                }

            }

        }

    }

    /**
     * GONE rather than just transparent, because a view with alpha 0 still takes touches.
     */
    public static final void onBarHidden(OfficeShowActivity activity) {
        View view = activity.bar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bar");
            throw null;
        }
        view.setVisibility(View.GONE);
    }

    // ====== أكشنات ======
    public static final void cycleTimer(OfficeShowActivity activity) {
        // Cycles stepIdx through 0, 1, 2, 3 and back to 0, i.e. off, 5 s, 10 s, 20 s, off.
        // Removing the pending tick first keeps only one chain running, and the first advance
        // comes one full period later.
        activity.stepIdx = (activity.stepIdx + 1) % activity.steps.length;
        activity.updateTimerLabel();
        activity.handler.removeCallbacks(activity.tick);
        int sec = activity.steps[activity.stepIdx];
        if (sec > 0) activity.handler.postDelayed(activity.tick, sec * 1000L);
    }

    public static final void toggleNotes(OfficeShowActivity activity) {
        activity.notesOn = !activity.notesOn;
        activity.updateNotes();
    }

    /**
     * logical is left unchanged, so the reloaded viewer opens on the same reading-order page under
     * the new direction.
     */
    public static final void toggleDirection(OfficeShowActivity activity, TextView view) {
        activity.ltr = !activity.ltr;
        if (activity.ltr) {
            view.setText("من اليمين");
        } else {
            view.setText("عكس الاتجاه");
        }
        activity.configureViewer();
        activity.showBar();
    }

    /**
     * For example, stepIdx 2 yields "تلقائي 10 ث", while stepIdx 0 shows the bare label.
     */
    public final void updateTimerLabel() {
        String msg;
        TextView textView = timerTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timerTv");
            return;
        }
        TextView textView2 = textView;
        int i = steps[stepIdx];
        if (i == 0) {
            msg = "تلقائي";
        } else {
            msg = TextUtil.concat("تلقائي ", i, " ث"); // "تلقائي {i} ث"
        }
        textView2.setText(msg);
    }

    /**
     * idx is the viewer index; with total 10 and ltr false, idx 0 maps to logical 9.
     */
    public static final void onPageChanged(OfficeShowActivity activity, int idx) {
        activity.logical = !activity.ltr ? (activity.total - 1 - idx) : idx;
        activity.updateCounter();
        activity.updateNotes();
    }

    /**
     * Splits the width into zones: the outer 30% on each side turns the page, and the middle 40%
     * shows the toolbar. When ltr is false the left edge moves forward, because the pages are laid
     * out right to left.
     */
    public static final void onTap(OfficeShowActivity activity, MotionEvent e) {
        PdfView pdf = activity.pdfView;
        if (pdf == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pv");
            throw null;
        }
        int v = pdf.getWidth();
        boolean handled = false;
        boolean nextSide = activity.ltr ? e.getX() > ((float) v) * 0.7f : e.getX() < ((float) v) * 0.3f;
        boolean leftSide = activity.ltr ? e.getX() < ((float) v) * 0.3f : e.getX() > ((float) v) * 0.7f;
        if (nextSide) {
            handled = true;
            // At the last or first page goToPage ignores the out-of-range index, yet the tap still
            // counts as handled, so the bar stays hidden.
            activity.goToPage(activity.logical + 1);
        } else if (leftSide) {
            handled = true;
            activity.goToPage(activity.logical - 1);
        }
        if (!handled) {
            activity.showBar();
        }
    }

    @Override
    public final void onDestroy() {
        // Drops both the auto-advance tick and the bar-hide runnable so neither runs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ScreenSecurity.INSTANCE.getClass();
        // Reapplied on every resume, not just once in onCreate.
        ScreenSecurity.applySecureFlag(this);
    }
}
