/*
 * Wraps another KeyListener and forwards each call to it. Delete and forward-delete presses are
 * first offered to CryptoHolder.handleDelete. When that call reports the key as handled, the
 * meta-key state is advanced and the wrapped listener never sees the press.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerWrapper implements KeyListener {
    public final KeyListener delegate;

    public KeyListenerWrapper(KeyListener delegate) {
        this.delegate = delegate;
    }

    public final void clearMetaKeyState(View view, Editable content, int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }

    public final int getInputType() {
        return this.delegate.getInputType();
    }

    public final boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
        if ((keyCode == 67 || keyCode == 112) && CryptoHolder.handleDelete(text, event, keyCode == 112)) {
            // Even a delete handled here advances the meta state, so a pending meta press such as
            // Shift is released as after any normal keypress.
            MetaKeyKeyListener.adjustMetaAfterKeypress(text);
            return true;
        }
        // Any other key, and any delete that handleDelete declines, goes to the wrapped listener.
        if (this.delegate.onKeyDown(view, text, keyCode, event)) {
            return true;
        }
        return false;
    }

    public final boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return this.delegate.onKeyOther(view, text, event);
    }

    public final boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return this.delegate.onKeyUp(view, text, keyCode, event);
    }
}
