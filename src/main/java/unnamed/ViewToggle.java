package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Shows a field's clear-text icon only while it is useful: the field has focus and holds text.
 * Focus changes recompute it (updateVisibility(shouldBeVisible())); setVisible forces it.
 */
public final class ViewToggle {
    public final EditText field;
    public final View icon;

    public ViewToggle(EditText field, View icon) {
        this.field = field;
        this.icon = icon;
    }

    public boolean shouldBeVisible() {
        return field.hasFocus() && field.getText() != null && field.getText().length() > 0;
    }

    public void updateVisibility(boolean visible) {
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisible(boolean visible) {
        updateVisibility(visible);
    }
}
