/*
 * A shared click listener whose kind selects the action. The four-argument constructor sets up an
 * option pick that calls back with an index. The two-argument constructor takes a
 * PasswordToggleDelegate as target for kind 29. onClick casts target to whatever the chosen kind
 * expects.
 */
package unnamed;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

/**
 * Click listeners picked by kind: 2 closes a picker dialog and hands the clicked option's index
 * to the callback; 29 shows or masks the text of a password field, keeping the cursor.
 */
public final class IndexedClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;
    private final int index;
    private final Dialog dialog;

    public IndexedClickListener(Function1 onPick, int index, Dialog dialog, int kind) {
        this.kind = kind;
        this.target = onPick;
        this.index = index;
        this.dialog = dialog;
    }

    /**
     * index is 0 and dialog is null here, and only the default branch reads them.
     */
    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = 0;
        this.dialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 29: {
                PasswordToggleDelegate delegate = (PasswordToggleDelegate) target;
                EditText field = delegate.editText;
                if (field == null) return;
                // The cursor end is read before the switch and put back after it. A value of -1,
                // meaning no selection, is not restored.
                int selection = field.getSelectionEnd();
                if (field.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    // A null method shows the plain text. A masked field becomes visible, and any
                    // other method becomes masked.
                    field.setTransformationMethod(null);
                } else {
                    field.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selection >= 0) field.setSelection(selection);
                // Refreshing afterwards lets the delegate's icon match the new masked or visible
                // state.
                delegate.refreshIconState();
                return;
            }
            default:
                // The dialog is closed before the callback runs. With no dialog, the callback
                // still receives the boxed index.
                if (dialog != null) dialog.dismiss();
                ((Function1) target).invoke(index);
        }
    }
}
