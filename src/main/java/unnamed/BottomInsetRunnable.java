package unnamed;

import android.view.View;

/**
 * Runs after a bottom panel was lifted above the bar: pads the content's bottom by the panel's
 * laid-out height plus the lift, so the end of the content is not hidden behind the panel.
 */
public final class BottomInsetRunnable implements Runnable {
    public final View content;
    public final int bottomInset;
    public final View panel;
    public final float density;

    public BottomInsetRunnable(View content, int bottomInset, View panel, float density) {
        this.content = content;
        this.bottomInset = bottomInset;
        this.panel = panel;
        this.density = density;
    }

    @Override
    public void run() {
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(),
                panel.getHeight() + bottomInset);
    }
}
