/*
 * Receives a Glide-loaded bitmap for the call screen's photo view. The size is fixed by the
 * constructor. On success the bitmap is set on the view and the view is made visible. Failures go
 * to the activity's own handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.welvilin.resalaty.CallActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoTarget extends CustomTarget {

	final CallActivity activity;

	/**
	 * The two ints are passed straight to CustomTarget as the requested width and height.
	 */
	public PhotoTarget(CallActivity i, int i3, int i2) {
		super(i3, i2);
		activity = i;
	}

	@Override
	public final void onResourceReady(Object i, Transition loadListener) {
		Bitmap bitmap = (Bitmap)i;
		// A load can finish after the activity is destroyed, so the result is dropped instead of
		// touching its views.
		if (activity.isDestroyed()) {
			return;
		}
		ImageView imageView = CallActivity.getPhotoView(activity);
		// The photo view is a late-initialized property, and a null here is reported as
		// uninitialized rather than ignored.
		if (imageView == null) {
			Intrinsics.throwUninitializedProperty("photo");
			throw null;
		}
		imageView.setImageBitmap(bitmap);
		ImageView imageView2 = CallActivity.getPhotoView(activity);
		if (imageView2 == null) {
			Intrinsics.throwUninitializedProperty("photo");
			throw null;
		}
		// The view is shown once the bitmap is set.
		imageView2.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadFailed(Drawable drawable) {
		// The activity decides what to show when the load fails; the placeholder drawable is not
		// used here.
		CallActivity.onPhotoLoadFailed(activity);
	}

	/**
	 * No view state needs undoing when Glide clears the request.
	 */
	@Override
	public final void onLoadCleared(Drawable drawable) {
	}
}
