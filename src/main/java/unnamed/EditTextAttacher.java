/*
 * Moves the owner's text watcher and focus handling onto whichever EditText a TextInputLayout
 * currently holds, then tells the owner's delegate about the new field.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttacher {
    public final InputFieldHolder owner;

    public EditTextAttacher(InputFieldHolder inputFieldHolder) {
        this.owner = inputFieldHolder;
    }

    public final void setEditText(TextInputLayout textInputLayout) {
        InputTextWatcher textWatcher;
        textWatcher = this.owner.textWatcher;
        // For the same field as before, returning here keeps the watcher from being added twice.
        if (this.owner.editText == textInputLayout.getEditText()) {
            return;
        }
        if (this.owner.editText != null) {
            this.owner.editText.removeTextChangedListener(textWatcher);
            // The focus listener is cleared only when it is the delegate's own, so a listener set
            // by other code stays in place.
            if (this.owner.editText.getOnFocusChangeListener() == this.owner.getDelegate().getFocusChangeListener()) {
                this.owner.editText.setOnFocusChangeListener(null);
            }
        }
        this.owner.editText = textInputLayout.getEditText();
        if (this.owner.editText != null) {
            this.owner.editText.addTextChangedListener(textWatcher);
        }
        // Runs even when the new field is null, so the delegate also hears about a detach.
        this.owner.getDelegate().onEditTextAttached(this.owner.editText);
        this.owner.applyDelegate(this.owner.getDelegate());
    }
}
