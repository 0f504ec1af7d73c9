/*
 * Forwards emoji settings for a TextView to an EmojiTextHelper only once CacheStore2.instance
 * exists. Until then, transformation methods and input filters pass through untouched and all-caps
 * changes are dropped.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class EmojiTextViewWrapper extends LongHashing {
    public final EmojiTextHelper emojiHelper;

    public EmojiTextViewWrapper(TextView textView) {
        this.emojiHelper = new EmojiTextHelper(textView);
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        if ((CacheStore2.instance != null) != false) {
            this.emojiHelper.setAllCaps(allCaps);
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        boolean ready = CacheStore2.instance != null;
        EmojiTextHelper emojiTextHelper = this.emojiHelper;
        if (ready) {
            emojiTextHelper.setEnabled(enabled);
        } else {
            // Before the instance exists, the flag is stored directly on the helper so that
            // isEnabled still reports it.
            emojiTextHelper.enabled = enabled;
        }
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if ((CacheStore2.instance != null) == false) {
            return transformationMethod;
        }
        return this.emojiHelper.wrapTransformationMethod(transformationMethod);
    }

    @Override
    public final InputFilter[] applyFilters(InputFilter[] inputFilterArr) {
        if ((CacheStore2.instance != null) == false) {
            return inputFilterArr;
        }
        return this.emojiHelper.processFilters(inputFilterArr);
    }

    @Override
    public final boolean isEnabled() {
        // Reads the helper's flag whether or not CacheStore2.instance exists.
        return this.emojiHelper.enabled;
    }
}
