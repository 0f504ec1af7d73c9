/*
 * Dialog fragment that forwards cancellation to an optional listener and supplies its dialog from
 * p0. A dialog already stored in the dialog field is returned as is; otherwise one plain
 * AlertDialog is built from the context returned by l() and reused on later calls.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogFragment extends androidx.fragment.app.DialogFragment {

    public DialogInterface.OnCancelListener cancelListener;

    public AlertDialog progFragmentDialog;

    public Dialog dialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // cancelListener may be null, in which case a cancel is simply ignored.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog p0() {
        Dialog result;
        Dialog current = this.dialog;
        if (current != null) {
            result = current;
        } else {
            // Only the fallback path clears the inherited v flag; returning a preset dialog leaves
            // it untouched.
            this.v = false;
            if (this.progFragmentDialog == null) {
                Context context = l();
                ChangeListener3.checkNotNull(context);
                this.progFragmentDialog = new AlertDialog.Builder(context).create();
            }
            result = this.progFragmentDialog;
        }
        return result;
    }
}
