package unnamed;

/**
 * Variant whose conversion always fails with a {@link ClassCastException}.
 */
public final class UnsupportedConverter extends EncryptedStreamReader {

    /**
     * Always throws, so any caller asking this variant for cipher parameters fails at once.
     */
    @Override
    public final ViewRunnable resolveCipherParams(Subscription subscription) {
        throw new ClassCastException();
    }

    public UnsupportedConverter(PrimaryFactory primaryFactory, PrimaryFactory pub, ErrorHandler callback) {
        super(primaryFactory, pub, callback);
    }
}
