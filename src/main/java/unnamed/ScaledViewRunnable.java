/*
 * Runs one of three actions chosen by kind: 0 calls MessagesActivity.scaleView, and 1 scrolls a
 * PdfViewerActivity to a search hit. Any other value sets a view's width to a fraction of its
 * parent FrameLayout's width. target and view are stored loosely typed and cast in run, so a kind
 * that does not match its arguments fails with ClassCastException there.
 */
package unnamed;

import com.welvilin.resalaty.BaseActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.PdfViewerActivity;

public final class ScaledViewRunnable implements Runnable {
    public ScaledViewRunnable(View feeView, FrameLayout frameLayout, float v) {
        // This constructor always selects the width branch.
        this.kind = 2;
        this.view = feeView;
        this.target = frameLayout;
        this.scale = v;
    }

    public ScaledViewRunnable(BaseActivity activity, Object argument, float v, int kind) {
        this.kind = kind;
        this.target = activity;
        this.view = argument;
        this.scale = v;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MessagesActivity.scaleView(scale, (View) view, (MessagesActivity) target);
                break;

            case 1:
                PdfViewerActivity.scrollToSearchResult((PdfViewerActivity) target, (PdfTextSearcher.SearchHit) view, scale);
                break;

            default:
                View feeView = (View) view;
                FrameLayout parentLayout = (FrameLayout) target;
                // The cast requires the view's layout params to be FrameLayout.LayoutParams. A
                // parent that has not been laid out yet reports width 0, which gives width 0.
                ViewGroup.LayoutParams params = feeView.getLayoutParams();
                FrameLayout.LayoutParams feeViewParam = (FrameLayout.LayoutParams) params;
                // The product is truncated toward zero; for example, a 1080-pixel parent with
                // scale 0.25 gives 270.
                int width = (int) (parentLayout.getWidth() * scale);
                feeViewParam.width = width;
                feeView.setLayoutParams(feeViewParam);
                break;
        }
    }

    public final int kind;

    public final float scale;
    /**
     * Both View and Activity implement KeyEvent.Callback, so this field can hold either the
     * FrameLayout or an activity.
     */
    public final KeyEvent.Callback target;
    public final Object view;
}
