/*
 * Ties an ObjectAnimator to a view's window attachment: the animator starts when the view is
 * attached and is cancelled on detach, so it runs only while the view is attached.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

public final class AnimatorAttachListener implements View.OnAttachStateChangeListener{
	
	final ObjectAnimator anim;

	@Override
	public final void onViewAttachedToWindow(View v) {
		v.getClass();
		ObjectAnimator object_animator = this.anim;
		object_animator.start();
	}

	@Override
	public final void onViewDetachedFromWindow(View v) {
		v.getClass();
		ObjectAnimator object_animator = this.anim;
		object_animator.cancel();
	}
	
	public AnimatorAttachListener(ObjectAnimator anim) {
		this.anim = anim;
	}
}
