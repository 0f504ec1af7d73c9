/*
 * Starts a pending transition on its scene root at the first pre-draw pass after it is registered,
 * or abandons it if the root detaches first. onPreDraw removes both registrations and goes on only
 * if the root was still listed in xv5.c. It then adds the transition to the root's running list
 * and calls j on it. It pairs start and end values by the match types in transition.x and cancels
 * or drops conflicting animators in the same window. Finally it hands everything to n and calls H,
 * or, on API 34 and later when e0 is set, schedules a frame on the seed's FrameTimer.
 */
package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    /**
     * Both fields must be set before registration; neither is null-checked.
     */
    public sv5 transition;
    public ViewGroup sceneRoot;

    @Override
    public final boolean onPreDraw() {
        sv5 transition = this.transition;
        ViewGroup sceneRoot = this.sceneRoot;
        // Both registrations are removed first, so the listener fires at most once whether or not
        // the transition goes on.
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        // If the detach handler or an earlier pass already took the root out of xv5.c, nothing
        // starts, and true still lets drawing go ahead.
        if (xv5.c.remove(sceneRoot)) {
            ConstructorCache runningTransitions = xv5.b();
            // A missing list is created and stored; a non-empty one is copied before this
            // transition is added, so the loop below sees only transitions that were already
            // running.
            ArrayList arrayList = (ArrayList) runningTransitions.get(sceneRoot);
            ArrayList arrayList2;
            if (arrayList == null) {
                arrayList = new ArrayList<>();
                runningTransitions.put(sceneRoot, arrayList);
                arrayList2 = null;
            } else if (arrayList.size() > 0) {
                arrayList2 = new ArrayList<>(arrayList);
            } else {
                arrayList2 = null;
            }
            arrayList.add(transition);
            // A vv5 built from this listener and the running map is passed to a before j is called
            // on the root.
            transition.a(new vv5(this, runningTransitions));
            transition.j(sceneRoot, false);
            // Each earlier transition on the same root has G called with the root; with none
            // earlier this is skipped.
            if (arrayList2 != null) {
                int size = arrayList2.size();
                int i = 0;
                while (i < size) {
                    Object previous = arrayList2.get(i);
                    i++;
                    ((sv5) previous).G(sceneRoot);
                }
            }
            // Both lists grow in step, so position k in y and position k in D always form one
            // pair, with null standing for a missing side.
            transition.y = new ArrayList<>();
            transition.D = new ArrayList<>();
            Subscription subscription = transition.t;
            Subscription subscription2 = transition.v;
            // Entries are removed from these two maps as pairs are made, so whatever is left after
            // the match loop is unmatched.
            IndexedMap constructorCache = new ConstructorCache((ConstructorCache) subscription.byView);
            IndexedMap constructorCache2 = new ConstructorCache((ConstructorCache) subscription2.byView);
            int i = 0;
            // Pair start and end values according to each configured match type
            while (true) {
                // Match types run in array order. A view paired by an earlier type is removed and
                // cannot pair again. For example, with x = {1, 3}, same-view matching runs first
                // and int-key matching sees only what is left. Values other than 1 to 4 are
                // ignored.
                int[] iArr = transition.x;
                if (i >= iArr.length) {
                    break;
                }
                int i2 = iArr[i];
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 != 3) {
                            // Type 4 pairs views stored under the same long key in the start and
                            // end byLongKey maps.
                            if (i2 == 4) {
                                ExtensionMap extensionMap = (ExtensionMap) subscription.byLongKey;
                                ExtensionMap extensionMap2 = (ExtensionMap) subscription2.byLongKey;
                                int size = extensionMap.count();
                                for (int i3 = 0; i3 < size; i3++) {
                                    View view2 = (View) extensionMap.valueAtIndex(i3);
                                    if (view2 != null && transition.y(view2)) {
                                        View view3 = (View) extensionMap2.lookup(extensionMap.keyAtIndex(i3));
                                        if (view3 != null && transition.y(view3)) {
                                            dw5 transitionValues = (dw5) constructorCache.get(view2);
                                            dw5 transitionValues2 = (dw5) constructorCache2.get(view3);
                                            if (transitionValues != null && transitionValues2 != null) {
                                                transition.y.add(transitionValues);
                                                transition.D.add(transitionValues2);
                                                constructorCache.remove(view2);
                                                constructorCache2.remove(view3);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Type 3 pairs views stored under the same int key in both
                            // SparseArrays.
                            SparseArray sparseArray = (SparseArray) subscription.byIntKey;
                            SparseArray sparseArray2 = (SparseArray) subscription2.byIntKey;
                            int size2 = sparseArray.size();
                            for (int i4 = 0; i4 < size2; i4++) {
                                View view4 = (View) sparseArray.valueAt(i4);
                                if (view4 != null && transition.y(view4)) {
                                    View view5 = (View) sparseArray2.get(sparseArray.keyAt(i4));
                                    if (view5 != null && transition.y(view5)) {
                                        dw5 transitionValues3 = (dw5) constructorCache.get(view4);
                                        dw5 transitionValues4 = (dw5) constructorCache2.get(view5);
                                        if (transitionValues3 != null && transitionValues4 != null) {
                                            transition.y.add(transitionValues3);
                                            transition.D.add(transitionValues4);
                                            constructorCache.remove(view4);
                                            constructorCache2.remove(view5);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Type 2 pairs views stored under the same key in both byKey maps.
                        IndexedMap constructorCache3 = (ConstructorCache) subscription.byKey;
                        IndexedMap constructorCache4 = (ConstructorCache) subscription2.byKey;
                        int count = constructorCache3.count;
                        for (int i5 = 0; i5 < count; i5++) {
                            View view6 = (View) constructorCache3.valueAtIndex(i5);
                            if (view6 != null && transition.y(view6)) {
                                View view7 = (View) constructorCache4.get(constructorCache3.keyAtIndex(i5));
                                if (view7 != null && transition.y(view7)) {
                                    dw5 transitionValues5 = (dw5) constructorCache.get(view6);
                                    dw5 transitionValues6 = (dw5) constructorCache2.get(view7);
                                    if (transitionValues5 != null && transitionValues6 != null) {
                                        transition.y.add(transitionValues5);
                                        transition.D.add(transitionValues6);
                                        constructorCache.remove(view6);
                                        constructorCache2.remove(view7);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Type 1 pairs each start view with the end entry for that same view. Walking
                    // backwards keeps the lower indexes valid while removeAtIndex shrinks the map.
                    for (int size3 = constructorCache.count - 1; size3 >= 0; size3--) {
                        View view8 = (View) constructorCache.keyAtIndex(size3);
                        if (view8 != null && transition.y(view8)) {
                            dw5 transitionValues7 = (dw5) constructorCache2.remove(view8);
                            if (transitionValues7 != null && transition.y(transitionValues7.b)) {
                                dw5 transitionValues8 = (dw5) constructorCache.removeAtIndex(size3);
                                transition.y.add(transitionValues8);
                                transition.D.add(transitionValues7);
                            }
                        }
                    }
                }
                i++;
            }
            // Values left without a partner are added with a null counterpart
            for (int i6 = 0; i6 < constructorCache.count; i6++) {
                dw5 transitionValues9 = (dw5) constructorCache.valueAtIndex(i6);
                if (transition.y(transitionValues9.b)) {
                    transition.y.add(transitionValues9);
                    transition.D.add(null);
                }
            }
            for (int i7 = 0; i7 < constructorCache2.count; i7++) {
                dw5 transitionValues10 = (dw5) constructorCache2.valueAtIndex(i7);
                if (transition.y(transitionValues10.b)) {
                    transition.D.add(transitionValues10);
                    transition.y.add(null);
                }
            }
            // Walks the shared running-animator map from the end, because entries can be removed
            // during the loop.
            IndexedMap runningAnimators = sv5.r();
            int size4 = runningAnimators.count;
            WindowId windowId = sceneRoot.getWindowId();
            for (int i8 = size4 - 1; i8 >= 0; i8--) {
                Animator animator = (Animator) runningAnimators.keyAtIndex(i8);
                if (animator != null) {
                    AnimatorInfo animatorInfo = (AnimatorInfo) runningAnimators.get(animator);
                    if (animatorInfo != null) {
                        sv5 owner = animatorInfo.owner;
                        View view9 = animatorInfo.view;
                        // Only animators recorded for a view in the same window as sceneRoot are
                        // considered.
                        if (view9 != null && windowId.equals(animatorInfo.windowId)) {
                            dw5 transitionValues11 = animatorInfo.values;
                            dw5 transitionValues12 = transition.u(view9, true);
                            dw5 matchedTransitionValues = transition.p(view9, true);
                            // Current values come from u and p; if both are null, the end by-view
                            // map is used instead. The animator is handled only if some values
                            // exist and owner.x returns true for the recorded and the new values.
                            if (transitionValues12 == null && matchedTransitionValues == null) {
                                matchedTransitionValues = (dw5) ((ConstructorCache) transition.v.byView).get(view9);
                            }
                            if ((transitionValues12 != null || matchedTransitionValues != null) && owner.x(transitionValues11, matchedTransitionValues)) {
                                sv5 root = owner.q();
                                ArrayList arrayList3 = owner.H;
                                // When the owner's root has e0 set, the animator is cancelled and
                                // removed at once. When the owner has none left, it reports CANCEL,
                                // then END at most once, guarded by W.
                                if (root.e0 != null) {
                                    animator.cancel();
                                    arrayList3.remove(animator);
                                    runningAnimators.remove(animator);
                                    if (arrayList3.size() == 0) {
                                        owner.A(owner, AnimationState.CANCEL, false);
                                        if (!owner.W) {
                                            owner.W = true;
                                            owner.A(owner, AnimationState.END, false);
                                        }
                                    }
                                } else if (!animator.isRunning() && !animator.isStarted()) {
                                    runningAnimators.remove(animator);
                                } else {
                                    animator.cancel();
                                }
                            }
                        }
                    }
                }
            }
            // n gets the captured maps and the paired lists, so all pairing must be finished
            // before this call.
            transition.n(sceneRoot, transition.t, transition.v, transition.y, transition.D);
            // Without e0, H is called. With e0, a frame is scheduled on API 34 and later; on older
            // APIs nothing more happens here.
            if (transition.e0 == null) {
                transition.H();
                return true;
            }
            if (Build.VERSION.SDK_INT >= 34) {
                transition.D();
                TransitionSeed transitionSeed = transition.e0;
                FrameTimer frameTimer = transitionSeed.frameTimer;
                // A zero duration schedules frame 1 and any other duration schedules 0; the old
                // lastFrame is passed in and then replaced. Example: duration 0 gives
                // scheduleFrame(1, old) and sets lastFrame to 1.
                long j = frameTimer.duration;
                long j2 = 0L;
                if (j == 0L) {
                    j2 = 1L;
                }
                frameTimer.scheduleFrame(j2, transitionSeed.lastFrame);
                transitionSeed.lastFrame = j2;
                transition.e0.scheduled = true;
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * Attaching needs no work; only detaching and the first pre-draw act.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // A detach before the first pre-draw abandons the start: both registrations are removed
        // and the root leaves xv5.c, so this transition never joins the running list.
        View view2 = sceneRoot;
        view2.getViewTreeObserver().removeOnPreDrawListener(this);
        view2.removeOnAttachStateChangeListener(this);
        xv5.c.remove(view2);
        ArrayList arrayList = (ArrayList) xv5.b().get(view2);
        // A missing or empty running list skips the G calls; k(true) is called on this transition
        // either way.
        if (arrayList != null && arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((sv5) it.next()).G(view2);
            }
        }
        transition.k(true);
    }
}
