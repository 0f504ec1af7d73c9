package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Library internal (appcompat's toolbar-backed action bar): the toolbar it draws into (through
 * actionBar) and the window callback its menu's panel events go to.
 */
public final class ToolbarHolder {
    public final Decor actionBar;
    public final Window.Callback callback;

    public ToolbarHolder(Toolbar toolbar, Window.Callback callback) {
        this.actionBar = new Decor(toolbar);
        this.callback = callback;
    }

    /** The decor wrapper around the toolbar. */
    public static final class Decor {
        public final Toolbar toolbar;

        public Decor(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }
}
