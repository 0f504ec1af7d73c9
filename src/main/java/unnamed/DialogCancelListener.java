/*
 * Forwards a dialog cancel event to the owning DialogFragment's onCancel, but passes the
 * fragment's own stored dialog rather than the one that fired the event.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogFragment fragment;

    public DialogCancelListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DialogFragment dialogFragment = this.fragment;
        Dialog fragmentDialog = dialogFragment.D;
        // When the fragment's field is null, the cancel is dropped and the fragment's onCancel is
        // never called.
        if (fragmentDialog != null) {
            dialogFragment.onCancel(fragmentDialog);
        }
    }
}
