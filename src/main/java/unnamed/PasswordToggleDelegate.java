/*
 * Drives the end icon of a password field: the icon shows checked while the text is visible and
 * unchecked while it is masked. setEditText and onPreShow both resync the icon with the field's
 * transformation, onEditTextAttached masks password-type inputs, and onDetach leaves the field
 * masked. Clicks go through clickListener, created once per instance.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.R;

public final class PasswordToggleDelegate extends EndIconHandler {
    public EditText editText;
    /**
     * Default eye drawable; the constructor replaces it only when given a non-zero resource id.
     */
    public int iconRes = R.drawable.design_password_eye;

    public final IndexedClickListener clickListener = new IndexedClickListener(29, this);

    public PasswordToggleDelegate(InputFieldHolder inputfieldholder, int i) {
        super(inputfieldholder);

        if (i != 0) {
            this.iconRes = i;
        }
    }

    @Override
    public final void onPreShow() {
        this.refreshIconState();
    }

    @Override
    public final int getEndIconContentDescription() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getEndIconDrawable() {
        return this.iconRes;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final boolean isCheckable() {
        return true;
    }

    /**
     * Reports checked, meaning the text is shown, unless the field is set and masked by a
     * PasswordTransformationMethod; a null field counts as checked.
     */
    public final boolean isChecked() {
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
    public final void setEditText(EditText edittext) {
        this.editText = edittext;
        // Resync after storing the field, since the icon state is read from this field.
        this.refreshIconState();
    }

    @Override
    public final void onEditTextAttached() {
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
    public final void onDetach() {
        TextView textView = this.editText;
        if (textView != null) {
            // Re-masks on detach, so the field is not left showing plain text once the toggle is
            // gone.
            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    /**
     * Brings the end icon's checked state in line with isChecked and redraws it through the
     * TextInputLayout.
     */
    public final void refreshIconState() {
        if (this.isCheckable() && this.endIconView instanceof Checkable) {
            Checkable icon = (Checkable) this.endIconView;
            // Flips only on a mismatch, so the layout redraws the drawable only when the state
            // really changed.
            if (icon.isChecked() != this.isChecked()) {
                icon.setChecked(!icon.isChecked());
                this.textInputLayout.refreshEndIconDrawableState();
            }
        }
    }
}
