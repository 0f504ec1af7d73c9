/*
 * Turns touches on one view into a rubber-band drag with haptic feedback. On press it cancels any
 * running release animator, records where the finger sits relative to the view's translation,
 * works out how far the view may travel before reaching screen edges or a parent view, and shrinks
 * the view. On move it shapes the finger distance exponentially, hands the offset and the drag
 * targets to DragEffects.moveTargets, and sends stronger haptics as travel passes each sixth of
 * the limit. On release it restores the scale, starts a 480 ms animator for a drag or sends a tap
 * haptic otherwise, then posts the settle action. All state between events lives in the shared Ref
 * and holder objects passed in.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.HashMap;
import java.util.List;

public final class DragTouchListener implements View.OnTouchListener {
    public final Function0 enabledSupplier;
    /**
     * Holds the release animator so that the next press can cancel it.
     */
    public final Ref.ObjectRef animatorHolder;
    /**
     * Raw X at press minus the view's translation, so raw X minus this gives the full translation
     * to apply, not just the finger's delta.
     */
    public final FloatHolder startX;
    public final View draggedView;
    public final FloatHolder startY;
    /**
     * Travel limit in pixels, worked out again on every press and never below the 12 dp edge
     * margin.
     */
    public final FloatHolder maxDistance;
    /**
     * Highest haptic step reached in this gesture, reset to 0 on each press.
     */
    public final Ref.IntRef hapticStep;
    /**
     * Becomes true once the finger has moved more than 6 dp from the press point.
     */
    public final Ref.BooleanRef dragState;
    public final List dragTargets;
    public final Context context;
    public final float density;
    public final Function0 parentSupplier;
    /**
     * Per target, its X translation relative to the dragged view, stored the first time the target
     * is seen and kept across later gestures.
     */
    public final HashMap initialOffsetX;
    public final HashMap initialOffsetY;
    public final Function0 onSettledAction;

    public DragTouchListener(Function0 enabledSupplier, Ref.ObjectRef animatorHolder,
                             FloatHolder startX, View draggedView, FloatHolder startY,
                             FloatHolder maxDistance, Ref.IntRef hapticStep,
                             Ref.BooleanRef dragState, List dragTargets, Context context,
                             float density, Function0 parentSupplier,
                             HashMap initialOffsetX, HashMap initialOffsetY,
                             Function0 onSettledAction) {
        this.enabledSupplier = enabledSupplier;
        this.animatorHolder = animatorHolder;
        this.startX = startX;
        this.draggedView = draggedView;
        this.startY = startY;
        this.maxDistance = maxDistance;
        this.hapticStep = hapticStep;
        this.dragState = dragState;
        this.dragTargets = dragTargets;
        this.context = context;
        this.density = density;
        this.parentSupplier = parentSupplier;
        this.initialOffsetX = initialOffsetX;
        this.initialOffsetY = initialOffsetY;
        this.onSettledAction = onSettledAction;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        DragEffects effects = DragEffects.INSTANCE;
        // When the supplier reports false, the event is not consumed, so other handlers can take
        // it.
        boolean enabled = (Boolean) this.enabledSupplier.invoke();
        if (!enabled) {
            return false;
        } else {
            switch (event.getActionMasked()) {
                // ACTION_DOWN.
                case 0: {
                    ValueAnimator running = (ValueAnimator) this.animatorHolder.element;
                    if (running != null) {
                        running.cancel();
                    }

                    this.startX.value = event.getRawX() - this.draggedView.getTranslationX();
                    this.startY.value = event.getRawY() - this.draggedView.getTranslationY();
                    int[] location = new int[2];
                    this.draggedView.getLocationOnScreen(location);
                    // Half the width serves as the radius in both axes, so the view is treated as
                    // square.
                    float trayHalf = this.draggedView.getWidth() / 2.0F;
                    // Subtracting the translation gives the resting center, whatever offset an
                    // earlier drag left behind.
                    float centerX = location[0] - this.draggedView.getTranslationX() + trayHalf;
                    float trayCenterY = location[1] - this.draggedView.getTranslationY() + trayHalf;
                    View root = this.draggedView.getRootView();
                    float edgeMargin = 12.0F * this.density;
                    float bottomMargin = 24.0F * this.density;
                    // The smallest of the room to the left edge, to the right edge and above the
                    // view less 24 dp.
                    float limitByEdges = Math.min(Math.min(centerX - trayHalf, root.getWidth() - centerX - trayHalf),
                            trayCenterY - trayHalf - bottomMargin);
                    View parent = (View) this.parentSupplier.invoke();
                    // A hidden parent or one with zero height is ignored, and the root view's
                    // bottom is used instead.
                    if (!parent.isShown() || parent.getHeight() <= 0) {
                        parent = null;
                    }

                    float maxByEdge;
                    if (parent != null) {
                        int[] parentLocation = new int[2];
                        parent.getLocationOnScreen(parentLocation);
                        // Room below is the gap from the view's bottom to the parent's top, less
                        // 12 dp.
                        maxByEdge = Math.min(limitByEdges, parentLocation[1] - (trayCenterY + trayHalf) - edgeMargin);
                    } else {
                        float controlGap = 48.0F * this.density;
                        // Without a usable parent, room below runs to the root's bottom, less 48
                        // dp.
                        maxByEdge = Math.min(limitByEdges, root.getHeight() - trayCenterY - trayHalf - controlGap);
                    }

                    // Example at density 2: a tightest room of 100 px gives 100 − 24 = 76 px; a
                    // tightest room of 30 px gives 6, which is raised to 24.
                    float candidate = maxByEdge - edgeMargin;
                    // the travel range never drops below the edge margin
                    this.maxDistance.value = !(candidate < edgeMargin) ? candidate : edgeMargin;
                    this.hapticStep.element = 0;
                    this.dragState.element = false;

                    for (View target : (List<View>) this.dragTargets) {
                        if (!this.initialOffsetX.containsKey(target)) {
                            this.initialOffsetX.put(target, target.getTranslationX() - this.draggedView.getTranslationX());
                            this.initialOffsetY.put(target, target.getTranslationY() - this.draggedView.getTranslationY());
                        }
                    }

                    v.animate().scaleX(0.9F).scaleY(0.9F).setDuration(90L).setInterpolator(new DecelerateInterpolator()).start();
                    DragEffects.performHaptic(this.context, v, 14, 70);
                    ViewParent viewParent = v.getParent();
                    if (viewParent != null) {
                        // Keeps scrolling parents from taking the gesture over once the press has
                        // been accepted.
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }

                    return true;
                }
                // ACTION_UP and ACTION_CANCEL end the gesture in the same way.
                case 1:
                case 3: {
                    v.animate().scaleX(1.0F).scaleY(1.0F).setDuration(260L).setInterpolator(new OvershootInterpolator(3.0F)).start();
                    // No drag took place, so the press counts as a tap: a light haptic, then the
                    // settle action with argument 1 after 250 ms.
                    if (!this.dragState.element) {
                        DragEffects.performHaptic(this.context, v, 12, 110);
                        v.postDelayed(new SettleAction(this.onSettledAction, 1), 250L);
                        return true;
                    }

                    float dx = this.draggedView.getTranslationX();
                    float dy = this.draggedView.getTranslationY();
                    // Distance from the resting spot at release; its share of the limit, clamped
                    // to 0..1, moves the factor from 0.22 up to 0.40.
                    float traveled = (float) Math.hypot(dx, dy);
                    float travel = this.maxDistance.value;
                    // Flooring the divisor at 1 keeps a sub-pixel limit from inflating the ratio.
                    // Example: 60 px traveled with an 80 px limit gives 0.75 and a factor of 0.22
                    // + 0.135 = 0.355.
                    if (travel < 1.0F) {
                        travel = 1.0F;
                    }

                    travel = MathUtils.clampFloat(traveled / travel, 0.0F, 1.0F);
                    float factor = 0.22F + 0.18F * travel;
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    animator.setDuration(480L);
                    animator.addUpdateListener(new DragUpdateListener(factor, dx, dy, this.draggedView, this.dragTargets, this.initialOffsetX, this.initialOffsetY));
                    Ref.BooleanRef settleDone = new Ref.BooleanRef();
                    animator.addUpdateListener(new SettleUpdateListener(settleDone, this.context, v, traveled, this.maxDistance));
                    animator.start();
                    this.animatorHolder.element = animator;
                    // The settle action is posted for 700 ms, later than the animator's 480 ms
                    // duration.
                    v.postDelayed(new SettleAction(this.onSettledAction, 0), 700L);
                    return true;
                }
                // ACTION_MOVE.
                case 2: {
                    float dx = event.getRawX() - this.startX.value;
                    float dy = event.getRawY() - this.startY.value;
                    float distance = (float) Math.hypot(dx, dy);
                    boolean dragging = this.dragState.element;
                    // The 6 dp slop keeps small jitters from counting as a drag; once set, the
                    // flag stays until the next press.
                    if (!dragging && distance > 6.0F * this.density) {
                        this.dragState.element = true;
                        dragging = true;
                    }

                    if (dragging && distance > 0.0F) {
                        float maxTravel = this.maxDistance.value;
                        // rubber-band resistance towards the maximum travel
                        float effectiveDistance = maxTravel * (1.0F - (float) Math.exp(-distance / (1.6F * maxTravel)));
                        // Dividing by the distance keeps the finger's direction while only the
                        // length is shaped.
                        DragEffects.moveTargets(this.draggedView, this.dragTargets, this.initialOffsetX, this.initialOffsetY, dx / distance * effectiveDistance, dy / distance * effectiveDistance);
                        // The step is how many whole sixths of the limit the shaped distance
                        // covers.
                        int step = MathUtils.clampInt((int) (effectiveDistance / this.maxDistance.value * 6.0F), 0, 6);
                        int prevStep = this.hapticStep.element;
                        // Haptics fire only on climbing to a higher step; moving back just lowers
                        // the mark, so the same step can fire again.
                        if (step > prevStep) {
                            this.hapticStep.element = step;
                            // Both values grow with the step: step 3 passes 17 and 152, step 6
                            // passes 26 and 254.
                            DragEffects.performHaptic(this.context, v, step * 3 + 8, step * 34 + 50 > 255 ? 255 : step * 34 + 50);
                        } else if (step < prevStep) {
                            this.hapticStep.element = step;
                        }
                    }

                    return true;
                }
                // Other actions, such as a second pointer, are not consumed.
                default:
                    return false;
            }
        }
    }
}
