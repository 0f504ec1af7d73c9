/*
 * Adapts a ResultConsumer to the ResultCallback interface, forwarding each item and its index to
 * the delegate unchanged.
 */
package unnamed;

public final class DelegatingCallback implements ResultCallback {
    public final ResultConsumer delegate;
    public DelegatingCallback(ResultConsumer delegate) {
        this.delegate = delegate;
    }
    @Override
    public final void accept(ResultItem item, int index) {
        delegate.accept(item, index);
    }
}
