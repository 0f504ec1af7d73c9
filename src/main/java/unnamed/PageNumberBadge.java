/*
 * A page-number badge for a PDF viewer. It shows each page number passed to setPageNum after
 * running it through pageMapper. It stays visible only while the attached PdfView has at least two
 * pages. Until setupLayout is called the page count reads as zero, so updateVisibility keeps the
 * badge invisible. scheduleHide queues a delayed task on the main thread, and cancelHide or a
 * later scheduleHide clears it.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.functions.Function1;

public final class PageNumberBadge extends PageIndicatorView {
    public static final int ZERO = 0;
    private PdfView hostPdf;
    private final Function1 pageMapper;
    private final Handler hideHandler;
    private final float density;
    private final GradientDrawable pill;

    public PageNumberBadge(PdfViewerActivity activity, int backgroundColor, Function1 pageMapper) {
        super(activity);
        this.pageMapper = pageMapper;
        // Uses the main looper, so the delayed task runs on the UI thread.
        this.hideHandler = new Handler(Looper.getMainLooper());
        float f = activity.getResources().getDisplayMetrics().density;
        this.density = f;
        GradientDrawable gradientDrawable = new GradientDrawable();
        ViewHelper.setScaledCornerRadius(14.0f, f, gradientDrawable, backgroundColor);
        this.pill = gradientDrawable;
        setTextColor(-1);
        setTextSize(13.0f);
        setElevation(4.0f * f);
        setAlpha(0.92f);
    }

    @Override
    public final void cancelHide() {
        // This removes every pending callback on this handler, not just the hide task.
        this.hideHandler.removeCallbacksAndMessages(null);
        super.cancelHide();
    }

    @Override
    public final void updateVisibility() {
        PdfView pdfViewCtrl = this.hostPdf;
        if ((pdfViewCtrl != null ? pdfViewCtrl.getPageCount() : 0) < 2) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public final void scheduleHide() {
        this.hideHandler.removeCallbacksAndMessages(null);
        // Any earlier pending task is dropped first, so repeated calls restart the 5-second delay.
        this.hideHandler.postDelayed(new RunnableTask(26, this), 5000L);
    }

    @Override
    public void setPageNum(int page) {
        // The mapped value, not the raw page, is what gets displayed.
        super.setPageNum(((Number) this.pageMapper.invoke(Integer.valueOf(page))).intValue());
    }

    @Override
    public void setupLayout(PdfView pdfViewCtrl) {
        super.setupLayout(pdfViewCtrl);
        this.hostPdf = pdfViewCtrl;
        setBackground(this.pill);
    }
}
