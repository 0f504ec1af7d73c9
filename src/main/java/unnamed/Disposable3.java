package unnamed;

/**
 * Common base of several library-internal contracts (TimestampSource, ScopedSource, ...); its
 * extenders call no member of it, so it declares none.
 */
public interface Disposable3 {
}
