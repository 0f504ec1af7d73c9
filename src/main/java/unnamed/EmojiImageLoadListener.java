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

	public EmojiImageLoadListener(String str, ImageView imageView, EmojiTextView emojiTextView) {
		this.code = str;
		this.img = imageView;
		this.text = emojiTextView;
	}

	@Override
	public final boolean onLoadFailed(GlideException session, Object model, Target response, boolean isFirstResource) {
		response.getClass();
		// Stores the current time against this code in the getMissing map.
		ReactionEmojis.getMissing().put(this.code, System.currentTimeMillis());
		return false;
	}

	@Override
	public final boolean onResourceReady(Object obj, Object obj2, Target target, DataSource i, boolean isFirstResource) {
		Drawable drawable = (Drawable) obj;
		obj2.getClass();
		// An event with i == 0 throws NullPointerException through throw null. No view changes
		// happen then.
		if (i == null) {
			throw null;
		}
		// INVISIBLE keeps the text's layout space, so the row does not shift when the image
		// appears.
		this.img.setVisibility(View.VISIBLE);
		this.text.setVisibility(View.INVISIBLE);
		return false;
	}
}
