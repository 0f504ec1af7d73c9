/*
 * Both callbacks first feed each event to the helper's gesture detector. Intercept records the
 * down point, resumes an item that is still animating back, and clears the selection on up or
 * cancel. onTouchEvent feeds the velocity tracker, moves the selected item and hands tracking to
 * another pointer when the active one lifts. All state lives in the shared TouchDragHelper.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Feeds RecyclerView touch events to the drag helper. Intercept claims the gesture once an item is
 * selected, then onTouchEvent moves it.
 */
public final class ItemTouchHandler implements RecyclerView.OnItemTouchListener {
	public final TouchDragHelper helper;

	public ItemTouchHandler(TouchDragHelper helper) {
		this.helper = helper;
	}

	@Override // RecyclerView.OnItemTouchListener
	public final void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
		TouchDragHelper tdh = this.helper;
		DeferredRunnable deferredRunnable = tdh.settleRunnable;
		((GestureDetector) tdh.gestureHolder.detector).onTouchEvent(motionEvent);
		VelocityTracker velocityTracker = tdh.velocityTracker;
		int pointerIndex = -1;
		if (velocityTracker != null) {
			velocityTracker.addMovement(motionEvent);
		}
		// An activePointerId of -1 means no pointer is tracked, so only the gesture detector and
		// velocity tracker see the event.
		if (tdh.activePointerId != -1) {
			int actionMasked = motionEvent.getActionMasked();
			int findPointerIndex = motionEvent.findPointerIndex(tdh.activePointerId);
			if (findPointerIndex >= 0) {
				tdh.updateFromPointer(actionMasked, findPointerIndex, motionEvent);
			}
			androidx.recyclerview.widget.RecyclerView.ViewHolder tVar = tdh.selected;
			if (tVar != null) {
				// UP (1) and CANCEL (3) fall through to clear the selection, and CANCEL also
				// clears the velocity tracker. MOVE (2) and POINTER_UP (6) return before that
				// point.
				if (actionMasked != 1) {
					if (actionMasked == 2) {
						if (findPointerIndex >= 0) {
							tdh.moveSelected(tdh.dragFlags, findPointerIndex, motionEvent);
							tdh.notifyMoved(tVar);
							// Queued posts of the settle runnable are removed before it runs
							// directly, so it does not run again from the queue.
							tdh.recyclerView.removeCallbacks(deferredRunnable);
							deferredRunnable.run();
							tdh.recyclerView.invalidate();
							return;
						}
						return;
					} else if (actionMasked != 3) {
						if (actionMasked == 6) {
							int actionIndex = motionEvent.getActionIndex();
							if (motionEvent.getPointerId(actionIndex) == tdh.activePointerId) {
								// If the lifted pointer was the active one, tracking moves to
								// another pointer: lifting index 0 picks index 1, and lifting any
								// other index picks index 0.
								if (actionIndex == 0) {
									pointerIndex = 1;
								} else {
									pointerIndex = 0;
								}
								tdh.activePointerId = motionEvent.getPointerId(pointerIndex);
								tdh.moveSelected(tdh.dragFlags, actionIndex, motionEvent);
								return;
							}
							return;
						}
						return;
					} else if (tdh.velocityTracker != null) {
						tdh.velocityTracker.clear();
					}
				}
				tdh.select(null, 0);
				tdh.activePointerId = -1;
			}
		}
	}

	@Override // RecyclerView.OnItemTouchListener
	public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
		SwipeAnimationListener swipeAnimationListener;
		TouchDragHelper tdh = this.helper;
		((GestureDetector) tdh.gestureHolder.detector).onTouchEvent(motionEvent);
		int actionMasked = motionEvent.getActionMasked();
		if (actionMasked == 0) {
			// A new gesture records the first pointer and its start point, and recycles the old
			// velocity tracker before getting a new one.
			tdh.activePointerId = motionEvent.getPointerId(0);
			tdh.initialX = motionEvent.getX();
			tdh.initialY = motionEvent.getY();
			VelocityTracker velocityTracker = tdh.velocityTracker;
			if (velocityTracker != null) {
				velocityTracker.recycle();
			}
			tdh.velocityTracker = VelocityTracker.obtain();
			if (tdh.selected == null) {
				ArrayList arrayList = tdh.recoverAnimations;
				if (!arrayList.isEmpty()) {
					View findChildView = tdh.findChildView(motionEvent);
					int size = arrayList.size();
					// Recover animations are scanned from newest to oldest for the one whose item
					// view is under the touch. If none matches, the loop ends with null.
					do {
						size--;
						if (size < 0) {
							swipeAnimationListener = null;
							break;
						}
						swipeAnimationListener = (SwipeAnimationListener) arrayList.get(size);
					} while (swipeAnimationListener.holder.itemView != findChildView);
					if (swipeAnimationListener != null) {
						androidx.recyclerview.widget.RecyclerView.ViewHolder tVar = swipeAnimationListener.holder;
						// The start point is shifted by the listener's fromValue and toValue
						// before the item is selected again at the listener's position.
						tdh.initialX -= swipeAnimationListener.fromValue;
						tdh.initialY -= swipeAnimationListener.toValue;
						tdh.stopTracking(tVar, true);
						// remove returns true only when the view was pending, so clearView runs at
						// most once for it.
						if (tdh.pendingViews.remove(tVar.itemView)) {
							tdh.callback.clearView(tdh.recyclerView, tVar);
						}
						tdh.select(tVar, swipeAnimationListener.position);
						tdh.moveSelected(tdh.dragFlags, 0, motionEvent);
					}
				}
			}
		} else if (actionMasked == 3 || actionMasked == 1) {
			// UP and CANCEL end tracking and drop any selection.
			tdh.activePointerId = -1;
			tdh.select(null, 0);
		} else {
			int i = tdh.activePointerId;
			if (i != -1) {
				int findPointerIndex = motionEvent.findPointerIndex(i);
				if (findPointerIndex >= 0) {
					tdh.updateFromPointer(actionMasked, findPointerIndex, motionEvent);
				}
			}
		}
		// On a DOWN event the fresh tracker takes the down as its first sample.
		VelocityTracker velocityTracker2 = tdh.velocityTracker;
		if (velocityTracker2 != null) {
			velocityTracker2.addMovement(motionEvent);
		}
		// Returning true once an item is selected routes later events to onTouchEvent.
		return tdh.selected != null;
	}

	@Override // RecyclerView.OnItemTouchListener
	public final void onRequestDisallowInterceptTouchEvent(boolean z) {
		// A child that disallows interception drops the current selection. A false request changes
		// nothing.
		if (z) {
			this.helper.select(null, 0);
		}
	}
}
