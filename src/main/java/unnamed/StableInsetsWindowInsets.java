/*
 * Wraps a platform WindowInsets and answers stable-inset queries from it. An Insets2 is built from
 * the four stable edges on the first read and kept until setStableInsets replaces it. The consume
 * calls return new InsetsCompat wrappers around the platform's consumed copies.
 */
package unnamed;

import android.view.WindowInsets;

public class StableInsetsWindowInsets extends BaseWindowInsetsImpl {
    /**
     * Null until the first read or set; getStableInsets fills it on demand.
     */
    public Insets2 stableInsetsCache;

    public StableInsetsWindowInsets(InsetsCompat consumeStableInsets, WindowInsets windowInsets) {
        super(consumeStableInsets, windowInsets);
        this.stableInsetsCache = null;
    }

    @Override
    public InsetsCompat consumeStableInsets() {
        return InsetsCompat.wrap(null, this.platformInsets.consumeStableInsets());
    }

    @Override
    public InsetsCompat consumeSystemWindowInsets() {
        return InsetsCompat.wrap(null, this.platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final Insets2 getStableInsets() {
        if (this.stableInsetsCache == null) {
            WindowInsets windowInsets = this.platformInsets;
            this.stableInsetsCache = Insets2.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsetsCache;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets2 insets2) {
        this.stableInsetsCache = insets2;
    }
}
