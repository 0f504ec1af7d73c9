package unnamed;

/**
 * With mode 0 calls {@code a} on the store for the given item; otherwise removes the item from the
 * store's {@code b} and {@code c} collections.
 */
public final class DeferredFragmentTask implements Runnable {
    public final androidx.fragment.app.j fragmentStore;
    public final androidx.fragment.app.h0 fragment;
    public final int mode;

    public DeferredFragmentTask(androidx.fragment.app.j fragmentStore, androidx.fragment.app.h0 fragment,
                                int mode) {
        this.mode = mode;
        this.fragmentStore = fragmentStore;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Any mode other than 0, including negative values, takes the removal branch.
        switch (mode) {
            case 0:
                fragmentStore.a(fragment);
                break;
            default:
                // Both removals are always attempted, first from b, then from c.
                fragmentStore.b.remove(fragment);
                fragmentStore.c.remove(fragment);
                break;
        }
    }
}
