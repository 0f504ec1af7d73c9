package unnamed;

import android.os.Handler;
import android.widget.TextView;

/**
 * A transient message view: the text view it shows, and the handler and runnable that hide it.
 */
public final class ToastHolder {
    public final Handler handler;
    public final Runnable hideRunnable;
    public TextView messageView;

    public ToastHolder(Handler handler, Runnable hideRunnable) {
        this.handler = handler;
        this.hideRunnable = hideRunnable;
    }
}
