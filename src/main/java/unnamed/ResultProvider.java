package unnamed;

/**
 * Single-method interface that returns a ListenableFuture from run.
 */
public interface ResultProvider {
    ListenableFuture run();
}
