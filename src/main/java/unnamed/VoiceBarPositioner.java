package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welvilin.resalaty.BaseActivity;

/**
 * Keeps the global voice-note bar (AudioPlayer.buildPlayerBar) above whatever covers the bottom of
 * a screen's content: the keyboard, or the navigation bar when the content is drawn behind it.
 * GlobalLayoutAction (kind 0) calls refresh on every layout pass of the content view.
 */
public final class VoiceBarPositioner {
    private final BaseActivity activity;
    private final FrameLayout content;
    private final float density;
    private final LinearLayout bar;
    private final Rect visible = new Rect();
    private final int[] location = new int[2];

    public VoiceBarPositioner(BaseActivity activity, FrameLayout content, float density, LinearLayout bar) {
        this.activity = activity;
        this.content = content;
        this.density = density;
        this.bar = bar;
    }

    /** Sets the bar's bottom margin to 12dp plus the covered part of the content's bottom. */
    public final void refresh() {
        if (activity.isFinishing() || bar.getParent() != content) return;
        View root = activity.getWindow().getDecorView();
        root.getWindowVisibleDisplayFrame(visible);
        content.getLocationOnScreen(location);
        int contentBottom = location[1] + content.getHeight();
        // With adjustResize the content already ends above the keyboard and nothing is covered.
        int covered = visible.bottom > 0 ? Math.max(0, contentBottom - visible.bottom) : 0;
        int wanted = (int) (12 * density) + covered;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bar.getLayoutParams();
        // Changed only when different, so the layout it triggers does not loop.
        if (lp != null && lp.bottomMargin != wanted) {
            lp.bottomMargin = wanted;
            bar.setLayoutParams(lp);
        }
    }
}
