/*
 * Runs callbacks when an animation starts, ends or is cancelled, with kind choosing the behaviour.
 * Events that a kind does not handle go to the AnimatorListenerAdapter defaults. The two-argument
 * constructor always uses kind 1, which adds each started animator to the host's animators list
 * and removes it, and from the counter, when it ends. Kind 0 works on a DrawerLayout when the
 * animation ends. The default kind sets the holder's alpha back to 1 and then calls
 * ViewUtils.finishFade.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class AnimatorCallback2 extends AnimatorListenerAdapter {
	public final Object target;
	public final Object holder;
	public final int kind;

	public AnimatorCallback2(AnimatorHost host, SequenceCounter counter) {
		super();
		this.kind = 1;
		this.holder = host;
		this.target = counter;
	}

	public AnimatorCallback2(Object obj, View view, int i) {
		super();
		this.kind = i;
		this.target = obj;
		this.holder = view;
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public void onAnimationCancel(Animator animator) {
		switch (this.kind) {
			case 2:
				((StateCallbacks) this.target).onStart();
				return;
			default:
				super.onAnimationCancel(animator);
				return;
		}
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public final void onAnimationEnd(Animator animator) {
		int i = this.kind;
		Object obj = this.holder;
		Object obj2 = this.target;
		switch (i) {
			case 0:
				DrawerLayout drawerLayout = (DrawerLayout) obj2;
				drawerLayout.b((NavigationView) obj, false);
				drawerLayout.setScrimColor(-1728053248);
				return;
			case 1:
				((SequenceCounter) obj2).remove(animator);
				((AnimatorHost) obj).animators.remove(animator);
				return;
			case 2:
				((StateCallbacks) obj2).onRelease();
				return;
			default:
				((FadeHolder) obj2).state.setAlpha(1.0f);
				ViewUtils.finishFade((View) obj);
				return;
		}
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public void onAnimationStart(Animator animator) {
		switch (this.kind) {
			case 1:
				((AnimatorHost) this.holder).animators.add(animator);
				return;
			case 2:
				((StateCallbacks) this.target).onStop();
				return;
			default:
				super.onAnimationStart(animator);
				return;
		}
	}
}
