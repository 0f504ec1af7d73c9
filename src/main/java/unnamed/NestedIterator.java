/*
 * Flattens an iterator whose elements are iterators into one stream of their elements. outer
 * yields child iterators, current is the child being drained, and pending is a deque of further
 * outer iterators to resume once outer runs dry. hasNext does all advancing; next and remove
 * depend on it having positioned current. current must be set before the first call, since hasNext
 * dereferences it straight away.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class NestedIterator implements Iterator {
    public ArrayDeque pending;
    public Iterator outer;
    public Iterator current;
    public Iterator lastReturned;

    @Override
    public final boolean hasNext() {
        Iterator child;
        while (true) {
            // Stays on the same child while it has elements; only an exhausted child causes a move
            // to the next one.
            if (this.current.hasNext()) {
                return true;
            }
            // Finds an outer iterator with children left, popping pending from the front as each
            // one runs out; child stays null when none remain.
            while (true) {
                child = null;
                if (this.outer != null && this.outer.hasNext()) {
                    child = this.outer;
                    break;
                }
                if (this.pending == null || this.pending.isEmpty()) break;
                this.outer = (Iterator)this.pending.removeFirst();
            }
            // Once everything is exhausted outer becomes null, and later calls return false after
            // current.hasNext fails again.
            this.outer = child;
            if (this.outer == null) {
                return false;
            }
            this.current = (Iterator)this.outer.next();
            // Take over a nested iterator's state instead of delegating to it
            if (this.current instanceof NestedIterator) {
                NestedIterator nested = (NestedIterator)this.current;
                this.current = nested.current;
                if (this.pending == null) {
                    this.pending = new ArrayDeque();
                }
                this.pending.addFirst(this.outer);
                if (nested.pending != null) {
                    while (!nested.pending.isEmpty()) {
                        this.pending.addFirst(nested.pending.removeLast());
                    }
                }
                this.outer = nested.outer;
            }
        }
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            // Remembers which child produced the element so that remove deletes it from that
            // child.
            this.lastReturned = this.current;
            return this.current.next();
        }
        SwitchDispatcher.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        // Allows one remove per next; a second call reports the error through
        // KeyParameterParser.throwIllegalState.
        if (this.lastReturned != null) {
            this.lastReturned.remove();
            this.lastReturned = null;
            return;
        }
        KeyParameterParser.throwIllegalState("no calls to next() since the last call to remove()");
    }
}
