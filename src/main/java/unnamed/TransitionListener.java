/*
 * Handles lifecycle callbacks for a view that is shown and hidden with an exit animator, with type
 * choosing the target. Type 0 uses the host of a PopupShowRunnable, type 1 a PlaybackStarter, and
 * any other type the starter of a CallChain, which must be a PlaybackStarter. onStop makes the
 * view visible for types 0 and 1. onRelease either restores the view or tears it down, and in
 * every case drops the exit animator.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class TransitionListener extends NoOpLifecycleListener {
    public final int type;
    public final Object target;

    public TransitionListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onStop() {
        switch(type){
        case 0:
            PopupShowRunnable popupShowRunnable = (PopupShowRunnable)this.target;
            popupShowRunnable.host.view.setVisibility(View.VISIBLE);
            break;

        case 1:
            PlaybackStarter playbackStarter = (PlaybackStarter)this.target;
            playbackStarter.view.setVisibility(View.VISIBLE);
            if (playbackStarter.view.getParent() instanceof View) {
                View parent = (View)playbackStarter.view.getParent();
                WeakHashMap weakHashMap = ViewTags.tags;
                // Asks the parent View to apply window insets again after the visibility change.
                InsetsHelper.requestApplyInsets(parent);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public final void onRelease() {
        switch(type){

        case 0:
            PopupShowRunnable popupShowRunnable = (PopupShowRunnable)this.target;

            PlaybackStarter playbackStarter = popupShowRunnable.host;
            playbackStarter.view.setAlpha(1.0f);
            // The listener is detached before the reference is dropped, so the animator no longer
            // calls back. exitAnimator must be non-null whenever onRelease runs.
            playbackStarter.exitAnimator.setListener(null);
            playbackStarter.exitAnimator = null;
            break;
        case 1:
            PlaybackStarter playbackStarter1 = (PlaybackStarter)this.target;
            playbackStarter1.view.setAlpha(1.0f);
            playbackStarter1.exitAnimator.setListener(null);
            playbackStarter1.exitAnimator = null;
            break;

        default:
            CallChain callChain = (CallChain)this.target;
            PlaybackStarter playbackStarter2 = (PlaybackStarter)callChain.starter;
            // Unlike types 0 and 1, the default case hides the view fully instead of restoring its
            // alpha.
            playbackStarter2.view.setVisibility(View.GONE);
            PopupWindow popupWindow = playbackStarter2.popupWindow;
            // A view shown in a popup is dismissed with its popup; otherwise its parent View gets
            // an insets pass instead.
            if (popupWindow != null) {
                popupWindow.dismiss();
            } else if (playbackStarter2.view.getParent() instanceof View) {
                View parent = (View)playbackStarter2.view.getParent();
                WeakHashMap weakHashMap = ViewTags.tags;
                InsetsHelper.requestApplyInsets(parent);
            }

            playbackStarter2.view.reset();
            playbackStarter2.exitAnimator.setListener(null);
            playbackStarter2.exitAnimator = null;

            ViewGroup parentView = playbackStarter2.parentView;
            WeakHashMap weakHashMap = ViewTags.tags;
            // parentView gets an insets pass on every default-case call, whether or not a popup
            // was dismissed.
            InsetsHelper.requestApplyInsets(parentView);
            break;
        }
    }
}
