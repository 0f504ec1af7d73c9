package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for a dialog that must not be closed by Back (kind 1: the required profile
 * reminder sheet). Back is consumed; every other key goes on as usual.
 */
public final class KeyEventBlocker implements DialogInterface.OnKeyListener {
    public final int kind;

    public KeyEventBlocker(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
