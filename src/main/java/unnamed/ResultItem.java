package unnamed;

/**
 * Library internal (coroutines): a segment of a lock-free linked list, the item a waiter's
 * cancellation callback (ResultCallback) is told about with its index in the segment.
 */
public abstract class ResultItem extends LockFreeLinkedNode {
    public ResultItem(ResultItem prev) {
        super(prev);
    }
}
