package unnamed;

/**
 * Base of the retry-state markers (RetryAction prints as "Retry"); subclasses define equality,
 * hashing and text themselves.
 */
public abstract class RetryState {
}
