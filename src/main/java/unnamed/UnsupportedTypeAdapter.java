/*
 * A stream reader subclass whose resolveCipherParams always fails with ClassCastException. The
 * constructor just passes its three dependencies to the superclass.
 */
package unnamed;

public final class UnsupportedTypeAdapter extends EncryptedStreamReader {
    @Override
    public final ViewRunnable resolveCipherParams(TypeDescriptor descriptor) {
        throw new ClassCastException();
    }

    public UnsupportedTypeAdapter(PrimaryFactory castType, PrimaryFactory accessFactory, ErrorHandler logger) {
        super(castType, accessFactory, logger);
    }
}
