/*
 * Pop operation that holds a FragmentManager and an index and hands both to the manager when
 * execute runs.
 */
package unnamed;

import java.util.ArrayList;

public final class BackStackPopAction implements PopOperation {
    public final androidx.fragment.app.FragmentManager manager;
    public final int index;

    public BackStackPopAction(androidx.fragment.app.FragmentManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public final boolean execute(ArrayList arrayList, ArrayList arrayList2) {

        androidx.fragment.app.FragmentManager manager = this.manager;

        androidx.fragment.app.Fragment fragment = manager.A;

        int i = this.index;

        // With a negative index and a non-null manager.A, the call on that fragment's k() result
        // is tried first; if it returns true, execute returns false and U is never called.
        if (fragment != null && i < 0 && fragment.k().T(-1, 0)) {
            return false;
        }

        return manager.U(arrayList, arrayList2, i, 1);
    }
}
