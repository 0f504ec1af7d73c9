package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The end part of a text input field: the TextInputLayout it belongs to and its end icon view,
 * which end icon handlers drive.
 */
public class InputFieldHolder {
    public final TextInputLayout textInputLayout;
    public final View endIconView;

    public InputFieldHolder(TextInputLayout textInputLayout, View endIconView) {
        this.textInputLayout = textInputLayout;
        this.endIconView = endIconView;
    }

    public Context getContext() {
        return textInputLayout.getContext();
    }
}
