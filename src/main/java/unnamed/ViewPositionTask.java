/*
 * Deferred positioning of a view, packaged as a Runnable whose kind is fixed by the constructor
 * used. Kind 1 passes an anchored popup and its view to PopupPositioner. Kind 0 places a layout
 * around a point using the live room activity's dp conversion. Kind 2 runs
 * FeedbackAnimator.slideIn.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.PopupPositioner;

public final class ViewPositionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final float x;
    /**
     * Typed as KeyEvent.Callback because it holds a View for kinds 1 and 2 and a LiveRoomActivity
     * for kind 0, and both implement that interface.
     */
    public final KeyEvent.Callback view;
    public final float y;

    public ViewPositionTask(final AnchoredPopup target, final View view, final float x, final float y) {
        this.kind = 1;
        this.target = target;
        this.view = view;
        this.x = x;
        this.y = y;
    }

    public ViewPositionTask(final LinearLayout target, final float x, final LiveRoomActivity view, final float y) {
        this.kind = 0;
        this.target = target;
        this.x = x;
        this.view = view;
        this.y = y;
    }

    /** kind 2: the re-entry half of FeedbackAnimator.slideOut (x = direction, y = screen width). */
    public ViewPositionTask(final SelfTestSessionAction target, final View view, final float x, final float y) {
        this.kind = 2;
        this.target = target;
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                com.welvilin.resalaty.FeedbackAnimator.slideIn((SelfTestSessionAction) target, (View) view, x, y);
                return;
            case 0: {
                final LinearLayout linearLayout = (LinearLayout) target;
                final LiveRoomActivity liveRoomActivity = (LiveRoomActivity) view;
                final int initialCount = LiveRoomActivity.INITIAL_COUNT;
                // Example with 9 dp = 27 px, x = 100, y = 500 and height 80: X is 73 and Y is 447,
                // so the bottom edge sits at 527, which is 9 dp below y.
                linearLayout.setX(x - liveRoomActivity.dpToPx(9));
                linearLayout.setY(y - linearLayout.getHeight() + liveRoomActivity.dpToPx(9));
                return;
            }
            default:
                PopupPositioner.positionAt((AnchoredPopup) target, (View) view, x, y);
                return;
        }
    }
}
