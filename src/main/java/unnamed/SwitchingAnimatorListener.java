/*
 * One listener type whose behavior depends on the kind number, with the target cast to the class
 * that kind expects. On end, kind 3 refreshes an exposed dropdown delegate and starts its fade-in.
 * On repeat, kind 7 moves a FractionAnimator to its next color. All other kinds keep the adapter's
 * default behavior.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SwitchingAnimatorListener extends AnimatorListenerAdapter {
	public final int kind;
	public final Object target;

	public SwitchingAnimatorListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public void onAnimationEnd(Animator animator) {
		switch (this.kind) {
			case 3:
				ExposedDropdownMenuDelegate delegate = (ExposedDropdownMenuDelegate) this.target;
				delegate.refreshState();
				delegate.fadeInAnimator.start();
				return;
			case 7:
			default:
				super.onAnimationEnd(animator);
				return;
		}
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public void onAnimationRepeat(Animator animator) {
		switch (this.kind) {
			case 7:
				super.onAnimationRepeat(animator);
				FractionAnimator fractionAnimator = (FractionAnimator) this.target;
				// Cycles through the owner's colors. For example, with 3 colors, state 2 becomes
				// 0. An empty colors array makes the modulo throw ArithmeticException.
				fractionAnimator.state = (fractionAnimator.state + 1) % fractionAnimator.owner.colors.length;
				fractionAnimator.pending = true;
				return;
			default:
				super.onAnimationRepeat(animator);
				return;
		}
	}
}
