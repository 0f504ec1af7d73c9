package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * One listener serving many owners: kind selects both the cast of target and the action, so a kind
 * must always be paired with its matching target type.
 */
public final class SwitchingAnimatorListener extends AnimatorListenerAdapter {
	public final int kind;
	public final Object target;

	public SwitchingAnimatorListener(int i, Object obj) {
		this.kind = i;
		this.target = obj;
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public void onAnimationEnd(Animator animator) {
		switch (this.kind) {
			case 0:
				ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
				// Kind 0 clears the same state on end and on cancel, so it is reset however the
				// animation stops.
				actionBarOverlayLayout.e0 = null;
				actionBarOverlayLayout.x = false;
				return;
			case 1:
				ObservableAnimation animation = (ObservableAnimation) this.target;
				// The listener list is copied first, so callbacks may add or remove listeners
				// without a ConcurrentModificationException.
				ArrayList arrayList = new ArrayList(animation.listeners);
				int size = arrayList.size();
				for (int i = 0; i < size; i++) {
					((AnimationCallback) arrayList.get(i)).onAnimationEnd(animation);
				}
				return;
			case 2:
				BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
				bottomSheetBehavior.K(5);
				Reference reference = bottomSheetBehavior.A0;
				// The view reference may be unset or already cleared. Layout is then skipped, but
				// the state change above still applies.
				if (reference == null || reference.get() == null) {
					return;
				}
				((View) bottomSheetBehavior.A0.get()).requestLayout();
				return;
			case 3:
				ExposedDropdownMenuDelegate delegate = (ExposedDropdownMenuDelegate) this.target;
				delegate.refreshState();
				delegate.fadeInAnimator.start();
				return;
			case 4:
				((ExpandableTransformationBehavior) this.target).d = null;
				return;
			case 5:
				AnimatedVisibilityController controller = (AnimatedVisibilityController) this.target;
				controller.animState = 0;
				controller.currentAnimator = null;
				return;
			case 6:
				((HideBottomViewOnScrollBehavior) this.target).v = null;
				return;
			// Kind 7 has no end action; its work happens on each repeat.
			case 7:
			default:
				super.onAnimationEnd(animator);
				return;
			case 8:
				BackProgressBottomContainerAnimator backProgressBottomContainerAnimator = (BackProgressBottomContainerAnimator) this.target;
				backProgressBottomContainerAnimator.view.setTranslationY(0.0f);
				backProgressBottomContainerAnimator.applyProgress(0.0f);
				return;
			case 9:
				SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
				sideSheetBehavior.x(5);
				Reference reference2 = sideSheetBehavior.N;
				if (reference2 == null || reference2.get() == null) {
					return;
				}
				((View) sideSheetBehavior.N.get()).requestLayout();
				return;
			case 10:
				((AnimationOwner) this.target).onAnimationFinished();
				// Kind 10 removes itself, so it fires for a single end only.
				animator.removeListener(this);
				return;
		}
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public void onAnimationRepeat(Animator animator) {
		switch (this.kind) {
			case 7:
				super.onAnimationRepeat(animator);
				FractionAnimator fractionAnimator = (FractionAnimator) this.target;
				// Steps through the colors and wraps around, e.g. with 3 colors: 0, 1, 2, 0.
				fractionAnimator.state = (fractionAnimator.state + 1) % fractionAnimator.owner.colors.length;
				fractionAnimator.pending = true;
				return;
			default:
				super.onAnimationRepeat(animator);
				return;
		}
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public void onAnimationStart(Animator animator) {
		switch (this.kind) {
			case 1:
				ObservableAnimation animation = (ObservableAnimation) this.target;
				ArrayList arrayList = new ArrayList(animation.listeners);
				int size = arrayList.size();
				for (int i = 0; i < size; i++) {
					((AnimationCallback) arrayList.get(i)).onAnimationStart(animation);
				}
				return;
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			default:
				super.onAnimationStart(animator);
				return;
			case 5:
				AnimatedVisibilityController controller = (AnimatedVisibilityController) this.target;
				// Visibility 0 is View.VISIBLE. animState is 2 while running and goes back to 0 in
				// onAnimationEnd.
				controller.view.internalSetVisibility(0, false);
				controller.animState = 2;
				controller.currentAnimator = animator;
				return;
		}
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public void onAnimationCancel(Animator animator) {
		switch (this.kind) {
			case 0:
				ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
				actionBarOverlayLayout.e0 = null;
				actionBarOverlayLayout.x = false;
				return;
			default:
				super.onAnimationCancel(animator);
				return;
		}
	}
}
