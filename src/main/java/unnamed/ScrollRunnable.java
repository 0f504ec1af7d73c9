package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Deferred view work, picked by kind. Kind 0 (room presence): the "come back" card fades and
 * slides away, then leaves its parent. Kind 2 (attendance list): once the list is laid out, its
 * clipping wrapper is cut to the first six rows, the rest hidden under the fade.
 */
public final class ScrollRunnable implements Runnable {
    private static final int VISIBLE_ROWS = 6;
    public final View view;
    public final ViewGroup parent;
    public final int kind;

    public ScrollRunnable(View view, ViewGroup parent, int kind) {
        this.view = view;
        this.parent = parent;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                float drop = 12.0F * view.getResources().getDisplayMetrics().density;
                view.animate().alpha(0.0F).translationY(drop).setDuration(220L)
                        .withEndAction(() -> parent.removeView(view)).start();
                return;
            default:
                LinearLayout list = (LinearLayout) view;
                int rows = Math.min(VISIBLE_ROWS, list.getChildCount());
                if (rows == 0) {
                    return;
                }
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                params.height = list.getChildAt(rows - 1).getBottom() + list.getPaddingBottom();
                parent.setLayoutParams(params);
                return;
        }
    }
}
