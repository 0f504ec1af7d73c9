package unnamed;

import android.widget.EditText;

/**
 * Ties emoji handling to one EditText.
 */
public final class ElementKey2 {
    public final EditText editText;

    public ElementKey2(EditText editText) {
        this.editText = editText;
    }
}
