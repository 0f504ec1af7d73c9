/*
 * Text watcher that, after each edit, passes the editable to EmojiUtils.applyEmojiSpans and
 * ignores the before and during callbacks.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvilin.resalaty.EmojiUtils;

public final class TextChangeWatcher2 implements TextWatcher {
    // Guards against re-entry while the editable is being modified.
    private boolean busy;

    @Override
    public final void afterTextChanged(Editable editable) {
        // The span changes made by applyEmojiSpans can fire afterTextChanged again, and busy makes
        // that nested call return at once; finally clears it even when applyEmojiSpans throws.
        if (!this.busy && editable != null) {
            this.busy = true;
            try {
                EmojiUtils.INSTANCE.getClass();
                EmojiUtils.applyEmojiSpans(editable);
            } finally {
                this.busy = false;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
