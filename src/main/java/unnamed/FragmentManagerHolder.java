/*
 * Immutable holder for one AndroidX FragmentManager reference, fixed at construction.
 */
package unnamed;

public final class FragmentManagerHolder {
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public FragmentManagerHolder(androidx.fragment.app.FragmentManager manager) {
        this.fragmentManager = manager;
    }
}
