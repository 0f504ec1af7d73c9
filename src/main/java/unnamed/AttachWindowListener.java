/*
 * Removes itself from a view the first time that view is attached to a window, then passes the
 * view to d66.c.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class AttachWindowListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        // Unregistering before anything else keeps this a one-shot handler, so later
        // re-attachments of the same view do nothing.
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap views = o66.a;
        d66.c(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
