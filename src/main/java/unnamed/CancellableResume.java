/*
 * Swaps this node out of a target node's next link once a state check has run. compute returns
 * null while parent.currentState() still equals the expected state, and LongHashing.CONTINUE
 * otherwise. notifyResult uses compare-and-set on the shared Node.NEXT_UPDATER field to replace
 * this node in the target's link. A null input substitutes owner, and any other input substitutes
 * the stored next node. On the null-input path it also passes next to owner.onCancelled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CancellableResume extends LazyValue {
    public final ParentNode parent;
    public final ExpectedState expected;
    public Node next;
    public final ErrorCallbackBase owner;

    public CancellableResume(ErrorCallbackBase owner, ParentNode handle, ExpectedState s) {
        super();
        this.parent = handle;
        this.expected = s;
        this.owner = owner;
    }

    @Override
    public void notifyResult(Object value, Object input) {
        Node target = (Node) value;
        boolean wasNull = input == null;
        Node owner = this.owner;
        Node source;
        if (wasNull)
            source = owner;
        else
            source = this.next;
        // If there is no replacement node, nothing is swapped and the target keeps pointing here.
        if (source != null) {
            AtomicReferenceFieldUpdater updater = Node.NEXT_UPDATER;

            // The compare-and-set is retried only while the target still links to this node. Once
            // another thread has changed the link, the loop ends without effect.
            do {
                if (updater.compareAndSet(target, this, source)) {
                    if (wasNull) {
                        Node next = this.next;
                        // A next field that was never set fails here with NullPointerException,
                        // before onCancelled runs.
                        next.getClass();
                        owner.onCancelled(next);
                    }
                    return;
                }
            } while (updater.get(target) == this);
        }
    }

    @Override
    public ConsensusResult compute(Object cmp) {
        return this.parent.currentState() == this.expected ? null : LongHashing.CONTINUE;
    }
}
