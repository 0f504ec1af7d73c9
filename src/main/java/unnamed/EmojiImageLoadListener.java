package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.vanniktech.emoji.EmojiTextView;

public final class EmojiImageLoadListener implements StateListener {
	final String code;
	final ImageView img;
	final EmojiTextView text;

	public EmojiImageLoadListener(String str, ImageView imageView, EmojiTextView emojiTextView) {
		this.code = str;
		this.img = imageView;
		this.text = emojiTextView;
	}

	@Override
	public final void onResult(Session session, Payload2 response) {
		response.getClass();
		// Stores the current time against this code in the getMissing map.
		ReactionEmojis.getMissing().put(this.code, System.currentTimeMillis());
	}

	@Override
	public final void onEvent(Object obj, int i, Object obj2) {
		Drawable drawable = (Drawable) obj;
		obj2.getClass();
		// An event with i == 0 throws NullPointerException through throw null. No view changes
		// happen then.
		if (i == 0) {
			throw null;
		}
		// INVISIBLE keeps the text's layout space, so the row does not shift when the image
		// appears.
		this.img.setVisibility(View.VISIBLE);
		this.text.setVisibility(View.INVISIBLE);
	}
}
