package unnamed;

import android.view.View;

/** Work run on a view when its animation ends (kind 1: a faded-out placeholder pulse is hidden). */
public final class ViewTask implements Runnable {
    public final View view;
    public final int kind;

    public ViewTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
    }
}
