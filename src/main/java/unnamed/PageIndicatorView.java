/*
 * A page-number label for a PdfView. setupLayout attaches it to the PdfView's parent, so it needs
 * that parent to exist. setPageNum sets the text, and cancelHide stops any pending hide and shows
 * the label. hideDelayed makes it invisible 1.5 s later, and destroyLayout detaches it and cancels
 * the pending hide.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Page number label that a PdfView shows over its pages. setupLayout adds it to the viewer's
 * parent at the top end corner; it shows while scrolling and hides itself shortly after.
 */
public class PageIndicatorView extends TextView {
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PageIndicatorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // pad is 8 dp in pixels, so the sides get 12 dp and the top and bottom 4 dp. For example,
        // at density 2 pad is 16, giving 24 px and 8 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad * 3 / 2, pad / 2, pad * 3 / 2, pad / 2);
        setVisibility(INVISIBLE);
    }

    public void setupLayout(PdfView pdfView) {
        ViewGroup parent = (ViewGroup) pdfView.getParent();
        // Detaching from any earlier parent first lets setupLayout run again without addView
        // failing because the view already has a parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (parent == null) {
            return;
        }
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        // Only a RelativeLayout honours the top and end rules, so any other parent gets just the
        // 12 dp margins.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.setMargins(margin, margin, margin, margin);
            parent.addView(this, params);
        } else {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            parent.addView(this, params);
        }
    }

    public void destroyLayout() {
        removeCallbacks(hideRunnable);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setPageNum(int page) {
        setText(String.valueOf(page));
    }

    /** Makes the label visible; subclasses may keep it hidden. */
    public void updateVisibility() {
        setVisibility(VISIBLE);
    }

    /** Stops a pending hide and shows the label. */
    public void cancelHide() {
        removeCallbacks(hideRunnable);
        updateVisibility();
    }

    public void hideDelayed() {
        // Removing first makes repeated calls restart the 1500 ms wait instead of stacking hides.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 1500L);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}
