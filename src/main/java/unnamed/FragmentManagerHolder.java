package unnamed;

/**
 * Holds one fragment manager, fixed at construction and never replaced.
 */
public final class FragmentManagerHolder {
    public final androidx.fragment.app.b0 fragmentManager;

    public FragmentManagerHolder(androidx.fragment.app.b0 manager) {
        this.fragmentManager = manager;
    }
}
