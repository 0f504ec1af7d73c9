/*
 * Glide request listener for an emoji image. A failed load records the emoji code with the current
 * time in the shared missing map, and a successful load shows the image view and hides the text
 * fallback. Both callbacks return false, so Glide still delivers the outcome to its target as
 * usual.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.vanniktech.emoji.EmojiTextView;

public final class EmojiImageLoadListener implements RequestListener {
	final String code;
	final ImageView img;
	final EmojiTextView text;

	public EmojiImageLoadListener(String code, ImageView img, EmojiTextView text) {
		this.code = code;
		this.img = img;
		this.text = text;
	}

	@Override
	public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
		target.getClass();
		ReactionEmojis.getMissing().put(this.code, System.currentTimeMillis());
		return false;
	}

	@Override
	public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
		Drawable drawable = (Drawable) resource;
		model.getClass();
		// A null dataSource throws NullPointerException through throw null. No view changes
		// happen then.
		if (dataSource == null) {
			throw null;
		}
		this.img.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the text's layout space, so the surrounding layout does
		// not shift.
		this.text.setVisibility(View.INVISIBLE);
		return false;
	}
}
