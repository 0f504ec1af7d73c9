package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * WebViewTouchListener: touch filter for an embedded WebView. Kind 1 (inline math rendering) eats
 * ACTION_MOVE so the page never scrolls inside its fixed-height box; taps and other events go on
 * as usual. Other kinds consume nothing.
 */
public final class WebViewTouchListener implements View.OnTouchListener {
    public final int kind;

    public WebViewTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return kind == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }
}
