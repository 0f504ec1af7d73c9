package unnamed;

public interface ValueSupplier extends SuspendFunctionRef {
    /**
     * Whether the value is cached or recomputed is up to each implementation.
     */
    Object get();
}
