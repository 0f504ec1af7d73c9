/*
 * A LinearLayout that spots a mostly horizontal drag, takes over the touch stream, and on a long
 * enough release slides and fades before passing the swipe direction to SwipeEndAction.
 * onInterceptTouchEvent records the down point and decides when a drag counts as a swipe;
 * onTouchEvent then handles the release. The two keys, the two IntRef holders and the ObjectRef
 * are only carried through to SwipeEndAction.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.welvilin.resalaty.CalendarPicker;
import com.welvilin.resalaty.UiDialogs;

public final class SwipeDismissLayout extends LinearLayout {
    final Context context;
    final int slop;
    final Integer minKey;
    final Integer maxKey;
    /**
     * Ref holders are shared by reference, so changes made through them are seen by every other
     * holder of the same object.
     */
    final Ref.IntRef viewY;
    final Ref.IntRef viewM;
    final Ref.ObjectRef render;
    private float downX;
    private float downY;
    private boolean swiping;
    public static final int STABLE = 0;

    public SwipeDismissLayout(Context context, int slop, Integer num, Integer num2, Ref.IntRef intHolder, Ref.IntRef intHolder2, Ref.ObjectRef function0) {
        super(context);
        this.context = context;
        this.slop = slop;
        this.minKey = num;
        this.maxKey = num2;
        this.viewY = intHolder;
        this.viewM = intHolder2;
        this.render = function0;
    }

    public final float getDownX() {
        return this.downX;
    }

    public final float getDownY() {
        return this.downY;
    }

    public final boolean getSwiping() {
        return this.swiping;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 0) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            // Each new gesture starts unswiped, so the flag from an earlier gesture cannot carry
            // over.
            this.swiping = false;
        } else if (actionMasked == 2) {
            float x = motionEvent.getX() - this.downX;
            float y = motionEvent.getY() - this.downY;
            // Both tests must pass. With slop 8 the drag needs more than 16 px horizontally; dx 20
            // with dy 12 qualifies because 20 > 18, but dy 14 does not because 20 is not above 21.
            if (Math.abs(x) > this.slop * 2 && Math.abs(x) > Math.abs(y) * 1.5f) {
                this.swiping = true;
                ViewParent viewParentParent = getParent();
                if (viewParentParent != null) {
                    // Stops ancestors such as a scrolling parent from taking the gesture, and
                    // returning true sends the rest of it to onTouchEvent.
                    viewParentParent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        // A release under 48 dp only ends the swipe without animating.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && this.swiping) {
            float x = motionEvent.getX() - this.downX;
            float f = Math.abs(x);
            Context context = this.context;
            UiDialogs uiDialogs = UiDialogs.INSTANCE;
            CalendarPicker.INSTANCE.getClass();
            if (f > CalendarPicker.dp(48, context)) {
                int dr = x > 0.0f ? 1 : -1;
                // dr is 1 for a rightward drag and -1 for a leftward one. The view moves 24 dp
                // opposite to dr while fading to transparent over 90 ms, and the end action runs
                // only after that animation finishes.
                ViewPropertyAnimator viewPropertyAnimator = animate().translationX((float) -dr * CalendarPicker.dp(24, this.context)).alpha(0.0f).setDuration(90L);
                viewPropertyAnimator.withEndAction(new SwipeEndAction(dr, this, this.minKey, this.maxKey, this.viewY, this.viewM, this.render, this.context)).start();
            }
            this.swiping = false;
        }
        // Returning true for ACTION_DOWN keeps this view receiving the gesture; after a release
        // swiping is false, so the UP event itself is reported as unhandled.
        return this.swiping || motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public final void setDownX(float f) {
        this.downX = f;
    }

    public final void setDownY(float f) {
        this.downY = f;
    }

    public final void setSwiping(boolean z) {
        this.swiping = z;
    }
}
