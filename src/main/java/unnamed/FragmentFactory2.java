/*
 * Creates fragments by a kind chosen at construction; the requested class argument is ignored.
 */
package unnamed;

public final class FragmentFactory2 implements FragmentFactory {
    public final int kind;

    public FragmentFactory2(int i) {
        this.kind = i;
    }

    @Override // unnamed.FragmentFactory
    public final Fragment2 create(Class cls) {
        int i = this.kind;
        // Kind 0 builds the first variant with true; any other kind falls back to a plain
        // Fragment.
        switch (i) {
            case 0:
                return new androidx.fragment.app.c0(true);
            default:
                return new Fragment();
        }
    }
}
