package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.R;

public final class PasswordToggleDelegate extends FieldIconDelegate {
    public EditText editText;
    public int iconRes = R.drawable.design_password_eye;

    /**
     * Single listener instance, so getClickListener always returns the same object.
     */
    public final IndexedClickListener clickListener = new IndexedClickListener(29, this);

    public PasswordToggleDelegate(InputFieldHolder inputfieldholder, int i) {
        super(inputfieldholder);

        // A resource id of 0 keeps the default eye icon.
        if (i != 0) {
            this.iconRes = i;
        }
    }

    @Override
    public final void refresh() {
        this.refreshIconState();
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconRes() {
        return this.iconRes;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    public final boolean isCheckable() {
        return true;
    }

    @Override
    public final boolean isChecked() {
        // Checked means the text is visible. It is true when no field is attached or when the
        // field is not masked by PasswordTransformationMethod.
        TextView textView = this.editText;
        boolean flag;
        if (textView != null && (textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public final void attachEditText(EditText edittext) {
        this.editText = edittext;
        // Refreshes the icon state right after attaching so it reflects the field's current
        // masking.
        this.refreshIconState();
    }

    @Override
    public final void setUp() {
        TextView textView = this.editText;
        // mask only fields whose input type is one of the password variations
        if (textView != null
                && (
                textView.getInputType() == 16
                        || textView.getInputType() == 128
                        || textView.getInputType() == 144
                        || textView.getInputType() == 224
        )) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @Override
    public final void tearDown() {
        // Re-masks the field when the toggle is removed so it does not stay revealed. With no
        // field attached this does nothing.
        TextView textView = this.editText;
        if (textView != null) {
            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }
}
