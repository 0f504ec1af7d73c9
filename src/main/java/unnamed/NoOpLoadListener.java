/*
 * Load listener whose onLoad always returns false, with one shared INSTANCE and a default
 * LoadSizeSpec built from 7.
 */
package unnamed;

public final class NoOpLoadListener implements LoadListener {
    public static final NoOpLoadListener INSTANCE = new NoOpLoadListener();
    public static final LoadSizeSpec DEFAULT_SPEC = new LoadSizeSpec(7);

    @Override // unnamed.LoadListener
    public final boolean onLoad(Object dataSource, LoadTarget target) {
        return false;
    }
}
