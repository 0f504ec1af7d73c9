/*
 * Wrapper around a TypedValueHolder that forwards size, type and value to it; reset tears that
 * holder down and returns this wrapper to the shared pool unless locked is set. Both reset and
 * unlock check verifier first, and after a completed reset wrapped is null, so getSize,
 * getValueType and get need a new wrapped value before use.
 */
package unnamed;

public final class RecyclingResource implements TypedValueHolder, ValueProvider {
    public TypedValueHolder wrapped;
    public final ReleasableGuard verifier = new ReleasableGuard();
    public boolean pendingRecycle;
    public boolean locked;
    public static final CryptoHolder pool = new CryptoHolder(20, new ByteBufferMediaLoaderFactory(5)::create);

    @Override
    public final synchronized void reset() {
        verifier.checkNotReleased();
        // pendingRecycle is set even while locked, so unlock knows a reset is still owed.
        pendingRecycle = true;
        if (!locked) {
            wrapped.reset();
            wrapped = null;
            pool.release(this);
        }
    }

    // A reset requested while locked is carried out on unlock.
    public final synchronized void unlock() {
        verifier.checkNotReleased();
        if (!locked) {
            throw new IllegalStateException("Already unlocked");
        }
        locked = false;
        if (pendingRecycle) {
            reset();
        }
    }

    @Override
    public final ReleasableGuard getValue() {
        return verifier;
    }

    @Override
    public final int getSize() {
        return wrapped.getSize();
    }

    @Override
    public final Class getValueType() {
        return wrapped.getValueType();
    }

    @Override
    public final Object get() {
        return wrapped.get();
    }
}
