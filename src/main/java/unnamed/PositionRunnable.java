/*
 * Runnable that calls AttentionAnimator.wobble for one item view with its item id.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.AttentionAnimator;

public final class PositionRunnable implements Runnable {
	public final int position;
	public final View view;
	public final long itemId;

	public PositionRunnable(int position, long itemId, View view) {
		this.position = position;
		this.view = view;
		this.itemId = itemId;
	}

	@Override
	public final void run() {
		int baseCount = AttentionAnimatorListener.$stable;
		// Subtracts one from position, so position 3 passes 2.
		AttentionAnimator.wobble(this.position - 1, this.itemId, this.view);
	}
}
