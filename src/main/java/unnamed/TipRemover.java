/*
 * Runnable that detaches a tip view from the banner's content root. Every mode value takes the
 * same path: it fetches banner.getContentRoot() when run and removes tipView only if that root is
 * non-null, so running after the root is gone does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.welvilin.resalaty.OfflineBanner;

public final class TipRemover implements Runnable {
    public final int mode;
    public final OfflineBanner banner;
    public final View tipView;

    public TipRemover(OfflineBanner banner, View view, int mode) {
        this.mode = mode;
        this.banner = banner;
        this.tipView = view;
    }

    @Override
    public final void run() {
        int i = this.mode;
        View tipView = this.tipView;
        OfflineBanner banner = this.banner;
        switch (i) {
            case 0:
                String str = OfflineBanner.TIP_KEY;
                // The root is looked up at run time rather than stored, so whichever root the
                // banner has then is used.
                ViewGroup contentRoot = banner.getContentRoot();
                if (contentRoot != null) {
                    contentRoot.removeView(tipView);
                    return;
                }
                return;
            default:
                String str2 = OfflineBanner.TIP_KEY;
                ViewGroup contentRoot2 = banner.getContentRoot();
                if (contentRoot2 != null) {
                    contentRoot2.removeView(tipView);
                    return;
                }
                return;
        }
    }
}
