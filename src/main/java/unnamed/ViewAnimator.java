/*
 * Forwards animation settings to a view's ViewPropertyAnimator through a WeakReference, so holding
 * this object does not keep the view alive. Each method first looks up the view and silently does
 * nothing once the view has been collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimator {

    public final WeakReference viewRef;

    public ViewAnimator(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void alpha(float f) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().alpha(f);
        }
    }

    public final void cancel() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration(long j) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(j);
        }
    }

    public final void setListener(StateCallbacks state2) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            if (state2 != null) {
                // Each non-null call wraps the callbacks and the view in a new AnimatorCallback2.
                // Passing null clears the animator's listener.
                view.animate().setListener(new AnimatorCallback2(state2, view, 2));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    public final void translationY(float f) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().translationY(f);
        }
    }
}
