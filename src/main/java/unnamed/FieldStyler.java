package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

/**
 * Base setup of the app's free-text fields: the text direction follows the first strong
 * character, so Arabic and Latin messages both start at their own edge.
 */
public final class FieldStyler {
    private FieldStyler() {
    }

    public static void style(EditText field) {
        field.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        field.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        field.setGravity(Gravity.TOP | Gravity.START);
    }
}
