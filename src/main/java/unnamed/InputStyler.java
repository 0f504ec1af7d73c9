package unnamed;

import android.widget.EditText;

/**
 * Common treatment of a text field built in code (the PDF search field). Guess from the one
 * caller: the field is registered so it is revealed above the keyboard when it takes focus.
 */
public final class InputStyler {
    private InputStyler() {
    }

    public static void style(EditText field) {
        FocusRegistry.register(field);
    }
}
