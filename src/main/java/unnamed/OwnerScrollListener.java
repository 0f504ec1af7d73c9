package unnamed;

import android.view.ViewTreeObserver;

import com.welvilin.resalaty.OwnerLogoView;

/**
 * Scroll listener of the owner's logo (kind 0): each scroll re-checks whether enough of the logo
 * is on screen to play its intro, like the layout listener (GlobalLayoutAction kind 2).
 */
public final class OwnerScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final Object target;

    public OwnerScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChanged() {
        if (kind == 0) {
            ((OwnerLogoView) target).checkVisibility();
        }
    }
}
