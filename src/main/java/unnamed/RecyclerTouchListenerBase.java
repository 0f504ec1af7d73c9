/*
 * Gives ItemTouchListener subclasses empty touch handlers; the disallow-intercept hook is final,
 * so subclasses cannot react to it.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTouchListenerBase implements ItemTouchListener {
    @Override
    public void onTouchEvent2(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean z) {
    }
}
