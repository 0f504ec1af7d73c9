package unnamed;

/**
 * Single-method interface that returns a ResultFuture from run.
 */
public interface ResultProvider {
    ResultFuture run();
}
