/*
 * Ties a Disposable's lifetime to a view: detaching the view disposes the handle. Attaching only
 * null-checks the view. A view that is reattached and detached again triggers dispose again.
 */
package unnamed;

import android.view.View;

public final class ViewAttachStateListener implements View.OnAttachStateChangeListener {
	final Disposable callback;

	public ViewAttachStateListener(Disposable handle) {
		this.callback = handle;
	}

	@Override
	public final void onViewAttachedToWindow(View it) {
		it.getClass();
	}

	@Override
	public final void onViewDetachedFromWindow(View it) {
		it.getClass();
		callback.dispose();
	}
}
