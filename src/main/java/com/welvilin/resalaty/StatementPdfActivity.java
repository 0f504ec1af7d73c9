/*
 * Full-screen, read-only PDF viewer built entirely in code. onCreate reads the URL, TITLE, DOC_NO
 * and ITEM intent extras. It builds a header, a PDF stage with a spinner and a footer with page
 * text and two zoom buttons, then starts a background thread given the URL, a cache file and the
 * spinner. loadPdf hides the spinner and opens a file in the PdfView with listeners; zoomBy does
 * nothing until markLoaded sets loaded. Each zoom step animates from the current zoom to a clamped
 * target, and onZoomAnimationUpdate applies each frame around the view's center; onDestroy stops
 * the animation, recycles the view and deletes the cache file.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.WeakHashMap;

import androidx.appcompat.app.ActionBar;
import unnamed.AnimatorValues;
import unnamed.Api33Compat;
import unnamed.AsyncStart;
import unnamed.ErrorMessages;
import unnamed.LongClickHandler2;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PdfConfigurator;
import unnamed.PdfView;
import unnamed.ProgressUpdater;
import unnamed.StatementPdfListener;
import kotlin.text.StringsKt;
import unnamed.TaskRunnable8;
import unnamed.TextUtil;
import unnamed.ThemedActivity;
import unnamed.ZoomAnimatorListener;
import unnamed.ZoomClickListener;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;

/**
 * عارض PDF بسيط (إغلاق + عنوان) للقراءة فقط.
 */
public final class StatementPdfActivity extends ThemedActivity {
    /**
     * Its companion type has nothing but constructors.
     */
    public static final PdfActivityCompanion Companion = new PdfActivityCompanion(0);
    /**
     * Set in onCreate after the view tree is built; it stays null if onCreate ends early, which
     * onDestroy checks.
     */
    private File file;
    /**
     * Fixed packed-int colors: BG fills the root, STAGE sits behind the PDF, CHIP and CHIP_LINE
     * are the button fill and outline, and DIM colors the secondary text.
     */
    private final int BG = -16052710;
    private final int STAGE = -14012606;
    private final int CHIP = -14933450;
    private final int CHIP_LINE = -14275262;
    private final int DIM = -5721918;
    /**
     * pdf and tvPage are assigned in onCreate; reading either one before that throws through
     * Intrinsics.
     */
    private PdfView pdf;
    private TextView tvPage;
    /**
     * The current zoom animator, kept so that a new step or onDestroy can cancel it.
     */
    private ValueAnimator zoomAnim;
    /**
     * Set only by markLoaded and cleared in onDestroy; while it is false, zoomBy does nothing and
     * zoom frames cancel their animator.
     */
    private boolean loaded;

    /**
     * Static accessors expose private state to code that holds only the activity.
     */
    public static final boolean isLoaded(StatementPdfActivity statementPdfActivity) {
        return statementPdfActivity.loaded;
    }

    public static final PdfView getPdf(StatementPdfActivity statementPdfActivity) {
        return statementPdfActivity.pdf;
    }

    @Override
    public final void onCreate(Bundle savingstate) {
        super.onCreate(savingstate);
        // FLAG_SECURE: يمنع لقطات الشاشة
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Api33Compat runs only on API 33 and up, and any exception it throws is ignored so the
        // screen still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                Api33Compat.apply(this);
            } catch (Exception ignore) {
            }
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // Content draws behind the system bars; insets reach the listener set on the root after
        // setContentView.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(0);
        Window window = getWindow();
        // Light status bar icons are turned off.
        new WindowInsetsControllerCompat(window, getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        // A missing URL ends the screen before any view, pdf or file is set up.
        String stringExtra = getIntent().getStringExtra("URL");
        if (stringExtra == null) {
            finish();
            return;
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // With an RTL root, the first child added to a horizontal row sits at the right, so the
        // back button lands at the header's right edge.
        linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        linearLayout.setBackgroundColor(this.BG);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding(dpToPx(12), dpToPx(8), dpToPx(14), dpToPx(10));
        // Passed as the back button's action, together with this activity.
        AsyncStart asyncStart = new AsyncStart(24, this);
        ImageButton createBackButton = UiStyler.createBackButton(this, asyncStart);
        createBackButton.setImageTintList(ColorStateList.valueOf(-1));
        int chipColor = this.CHIP;
        float radius = dpToPx(14);
        int chipLineColor = this.CHIP_LINE;
        int strokeWidth = dpToPx(1);
        // Rounded chip with a 14 dp radius, CHIP fill and a 1 dp CHIP_LINE stroke.
        createBackButton.setBackground(UiDialogs.createRoundedBackground(radius, chipColor, chipLineColor, strokeWidth));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        layoutParams.setMarginEnd(dpToPx(10));
        linearLayout2.addView(createBackButton, layoutParams);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        String stringExtra2 = getIntent().getStringExtra("TITLE");
        if (stringExtra2 == null) {
            // Fallback title used when the TITLE extra is absent.
            stringExtra2 = "بيان وضع";
        }
        textView.setText(stringExtra2);
        textView.setTextColor(-1);
        textView.setTextSize(15.0f);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setMaxLines(1);
        linearLayout3.addView(textView);
        String stringExtra3 = getIntent().getStringExtra("DOC_NO");
        if (stringExtra3 != null) {
            // A blank DOC_NO counts as absent, so no subtitle line is added.
            if (StringsKt.isBlank(stringExtra3)) {
                stringExtra3 = null;
            }
            if (stringExtra3 != null) {
                TextView textView2 = new TextView(this);
                // U+2066 and U+2069 are Unicode's left-to-right isolate and pop directional
                // isolate; they keep the number's characters in LTR order inside the RTL header.
                textView2.setText("\u2066" + stringExtra3 + "\u2069");
                textView2.setTextColor(this.DIM);
                textView2.setTextSize(12.0f);
                linearLayout3.addView(textView2);
            }
        }
        // Width 0 with weight 1 gives the title column all the header width left between the back
        // button and the badge.
        linearLayout2.addView(linearLayout3, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView textView3 = new TextView(this);
        textView3.setText("للقراءة فقط");
        textView3.setTextColor(-3683342);
        textView3.setTextSize(11.5f);
        textView3.setTypeface(textView3.getTypeface(), Typeface.BOLD);
        textView3.setGravity(Gravity.CENTER);
        textView3.setPadding(dpToPx(10), 0, dpToPx(10), 0);
        // The badge uses CHIP fill with no outline (stroke color 0, width 0).
        textView3.setBackground(UiDialogs.createRoundedBackground(dpToPx(14), this.CHIP, 0, 0));
        linearLayout2.addView(textView3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(28)));
        linearLayout.addView(linearLayout2);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(this.STAGE);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // The PDF container and view are forced to LTR so the RTL root does not mirror them.
        relativeLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        PdfView pdfView = new PdfView(this);
        pdfView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.pdf = pdfView;
        relativeLayout.addView(pdfView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(relativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(-1));
        // The spinner is centered over the stage until loadPdf hides it.
        frameLayout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Height 0 with weight 1 lets the stage fill whatever height the header and footer leave.
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout4.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
        TextView textView4 = new TextView(this);
        textView4.setTextColor(this.DIM);
        textView4.setTextSize(12.5f);
        textView4.setTypeface(textView4.getTypeface(), Typeface.BOLD);
        this.tvPage = textView4;
        AnimatorValues.addViewWithWeight(1.0f, 0, -2, linearLayout4, textView4);
        // The factors are reciprocals, so one step in (1.5) and one step out (0.6666667) return to
        // about the same zoom unless clamped at 1 or 5.
        ImageView createZoomButton = createZoomButton(this, ResourceIds.DrawableRes.ic_zoom_minus, "تصغير", 0.6666667f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        layoutParams2.setMarginEnd(dpToPx(8));
        linearLayout4.addView(createZoomButton, layoutParams2);
        linearLayout4.addView(createZoomButton(this, ResourceIds.DrawableRes.ic_fx_plus, "تكبير", 1.5f), new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)));
        linearLayout.addView(linearLayout4);
        setContentView(linearLayout);
        unnamed.ReflectionErrors errorMessages = new unnamed.ReflectionErrors(19);
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout, errorMessages);
        // Cache file named through TextUtil from the ITEM extra, default 0; onDestroy deletes it.
        File file = new File(getCacheDir(), TextUtil.appendIntAndString("statement_view_", getIntent().getIntExtra("ITEM", 0), ".pdf"));
        this.file = file;
        // This work runs off the main thread; the task receives the activity, the cache file, the
        // URL and the spinner.
        new Thread(new TaskRunnable8(this, file, stringExtra, progressBar, 14)).start();
    }

    /**
     * Builds a chip-styled zoom button; a click applies firstFactor through ZoomClickListener, and
     * a long click gives the description to LongClickHandler2.
     */
    public static final ImageView createZoomButton(StatementPdfActivity activity, int iconRes, String description, float firstFactor) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(iconRes);
        imageView.setImageTintList(ColorStateList.valueOf(-1));
        imageView.setContentDescription(description);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 11 dp of padding on each side leaves 18 dp for the icon in the 40 dp button the callers
        // lay out.
        imageView.setPadding(activity.dpToPx(11), activity.dpToPx(11), activity.dpToPx(11), activity.dpToPx(11));
        int chipColor = activity.CHIP;
        float radius = activity.dpToPx(14);
        int chipLineColor = activity.CHIP_LINE;
        int strokeWidth = activity.dpToPx(1);
        imageView.setBackground(UiDialogs.createRoundedBackground(radius, chipColor, chipLineColor, strokeWidth));
        imageView.setClickable(true);
        imageView.setFocusable(true);
        imageView.setOnClickListener(new ZoomClickListener(activity, firstFactor));
        imageView.setOnLongClickListener(new LongClickHandler2(activity, 10, description));
        return imageView;
    }

    public static final void zoomBy(StatementPdfActivity activity, float factor) {
        // Ignored before the PDF has loaded and once the activity is finishing.
        if (activity.loaded && !activity.isFinishing()) {
            PdfView pdfView = activity.pdf;
            if (pdfView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pdf");
                throw null;
            }
            // Target clamped to [1, 5]: zoom 4 × 1.5 = 6 becomes 5, and zoom 1.2 × 0.6666667 = 0.8
            // becomes 1.
            float h = RangesKt.coerceIn(pdfView.getZoom() * factor, 1.0f, 5.0f);
            ValueAnimator valueAnimator = activity.zoomAnim;
            if (valueAnimator != null) {
                // Cancelling the running step first keeps a single animator driving the zoom, so
                // rapid taps start from the zoom reached so far.
                valueAnimator.cancel();
            }
            PdfView pdfView2 = activity.pdf;
            if (pdfView2 != null) {
                // Animates from the live zoom to the target over 250 ms; the animator is stored in
                // zoomAnim.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(pdfView2.getZoom(), h);
                ofFloat.setDuration(250L);
                ofFloat.addUpdateListener(new ProgressUpdater(12, activity));
                ofFloat.addListener(new ZoomAnimatorListener(activity));
                ofFloat.start();
                activity.zoomAnim = ofFloat;
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pdf");
            throw null;
        }
    }

    /**
     * Applies one animation frame; in any state where the view can't be zoomed, it cancels the
     * animator instead.
     */
    public static final void onZoomAnimationUpdate(StatementPdfActivity activity, ValueAnimator cachedAnim) {
        if (activity.loaded && !activity.isFinishing() && !activity.isDestroyed()) {
            PdfView pdfView = activity.pdf;
            if (pdfView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pdf");
                throw null;
            }
            if (!pdfView.isRecycled()) {
                try {
                    Object animatedValue = cachedAnim.getAnimatedValue();
                    // The animator comes from ValueAnimator.ofFloat, so its value is a Float.
                    float floatValue = ((Float) animatedValue).floatValue();
                    PdfView pdfView2 = activity.pdf;
                    if (pdfView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pdf");
                        throw null;
                    }
                    // The pivot is the view's center in its own coordinates, so a 1080 × 1600 view
                    // zooms about (540, 800).
                    float width = pdfView2.getWidth() / 2.0f;
                    PdfView pdfView3 = activity.pdf;
                    if (pdfView3 != null) {
                        pdfView.zoomTo(floatValue, new PointF(width, pdfView3.getHeight() / 2.0f));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pdf");
                        throw null;
                    }
                } catch (Exception unused) {
                    // Any failure during zoomTo stops the animation instead of failing again on
                    // every frame.
                    cachedAnim.cancel();
                    return;
                }
            }
        }
        // Reached when loaded is false, the activity is finishing or destroyed, or the view is
        // recycled.
        cachedAnim.cancel();
    }

    public static final void loadPdf(StatementPdfActivity activity, ProgressBar cachedProgressbar, File file) {
        PdfConfigurator configurator;
        // A call that arrives after the screen is closing leaves the views alone.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            cachedProgressbar.setVisibility(View.GONE);
            PdfView pdfView = activity.pdf;
            if (pdfView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pdf");
                throw null;
            }
            configurator = pdfView.fromFile(file);
            configurator.swipeEnabled = true;
            configurator.spacing = 8;
            // Separate StatementPdfListener instances serve load completion, page changes and
            // errors.
            configurator.loadCompleteListener = new StatementPdfListener(activity);
            configurator.pageChangeListener = new StatementPdfListener(activity);
            configurator.errorListener = new StatementPdfListener(activity);
            // Loading starts only after every setting above is assigned.
            configurator.load();
            return;
        }
    }

    public static final void markLoaded(StatementPdfActivity statementPdfActivity) {
        // Enables zoomBy and zoom frame updates.
        statementPdfActivity.loaded = true;
    }

    /**
     * pageIndex is zero-based and pageCount is the page count: index 0 of 3 shows page 1 of 3.
     */
    public static final void updatePageText(StatementPdfActivity statementPdfActivity, int pageIndex, int pageCount) {
        // Reading this before onCreate builds the footer throws.
        TextView textView = statementPdfActivity.tvPage;
        if (textView != null) {
            textView.setText("صفحة " + (pageIndex + 1) + " من " + pageCount);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvPage");
            throw null;
        }
    }

    public final int dpToPx(int i) {
        // Truncates: 14 dp at density 2.625 is 36.75, giving 36 px.
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onDestroy() {
        // Cleared first so that a pending zoom frame cancels instead of touching the view being
        // recycled.
        this.loaded = false;
        ValueAnimator valueAnimator = this.zoomAnim;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        try {
            // If onCreate stopped at the missing URL, pdf is unset and the uninitialized-property
            // exception is swallowed here.
            PdfView pdfView = this.pdf;
            if (pdfView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pdf");
                throw null;
            }
            pdfView.recycle();
        } catch (Exception ignore) {
        }
        try {
            File file = this.file;
            // The file is null in that same case; any failure to delete it is ignored.
            if (file != null) {
                file.delete();
            }
        } catch (Exception ignore) {
        }
        super.onDestroy();
    }

    public static final class PdfActivityCompanion {
        /**
         * The int is ignored.
         */
        public PdfActivityCompanion(int i) {
            this();
        }

        private PdfActivityCompanion() {
        }
    }
}
