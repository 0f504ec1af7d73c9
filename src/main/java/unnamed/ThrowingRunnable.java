package unnamed;

/**
 * Works like Runnable, except run may throw these two checked exceptions, which callers must
 * handle or declare.
 */
public interface ThrowingRunnable {
    void run() throws RetryException, TimeoutException2;
}
