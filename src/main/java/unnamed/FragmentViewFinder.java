/*
 * Finds views for a dialog fragment. If fragment.J() is true the lookup goes through fragment.H.
 * Otherwise it goes through dialogFragment.D's findViewById, and it returns null when D is null.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends CodecUtils {
    public final androidx.fragment.app.DialogFragment dialogFragment;
    public final androidx.fragment.app.o fragment;

    public FragmentViewFinder(androidx.fragment.app.DialogFragment dialogFragment, androidx.fragment.app.o fragment) {
        this.dialogFragment = dialogFragment;
        this.fragment = fragment;
    }

    @Override
    public View findView(int id) {
        if (fragment.J())
            return fragment.H(id);
        if (dialogFragment.D == null)
            return null;
        return dialogFragment.D.findViewById(id);
    }

    @Override
    public boolean isHostAvailable() {
        // The host counts as available when fragment.J() is true or the dialog fragment's N flag
        // is set.
        return fragment.J() || dialogFragment.N;
    }
}
