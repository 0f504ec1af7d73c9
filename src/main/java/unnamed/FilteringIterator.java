/*
 * Lazy filtering iterator that walks an underlying Iterator and yields only matching elements.
 * Depending on mode, it keeps elements accepted by a FilterPredicate or elements found in a
 * FilteringSource's allowed collection. hasNext performs the search and caches the match in
 * nextValue, and next hands that value out and marks the cache as used. The int state field links
 * the two calls, so each element is searched for once.
 */
package unnamed;

import java.util.Iterator;

public final class FilteringIterator extends ReadOnlyIterator {
    /**
     * 0 filters with the FilterPredicate held in source. Any other value treats source as a
     * FilteringSource.
     */
    public int mode = 0;
    public Object source;
    public Iterator iterator;
    /**
     * 2 means the next element still has to be found. hasNext sets 1 when nextValue holds a match,
     * 3 when the iterator is exhausted, and 4 while a search runs.
     */
    public int state = 2;
    public Object nextValue;

    public FilteringIterator(Iterator iterator, FilterPredicate predicate) {
        this.iterator = iterator;
        this.source = predicate;
    }

    public FilteringIterator(FilteringSource finderParam) {
        this.mode = 1;
        this.source = finderParam;
        this.iterator = finderParam.items.iterator();
    }

    /**
     * Leaves iterator and source null, so both must be assigned before hasNext is called.
     */
    public FilteringIterator() {
    }

    @Override
    public boolean hasNext() {
        // State 4 is seen only when hasNext is re-entered during a search, for example from inside
        // the predicate. That case is sent to Unreachable.illegalState.
        if (state == 4) {
            Unreachable.illegalState();
            return false;
        }
        // ViewHelper.decrement turns state into an ordinal. Ordinal 0 answers true and ordinal 2
        // answers false without touching the iterator; any other value falls through to a search.
        int ordinal = ViewHelper.decrement(state);
        if (ordinal == 0)
            return true;
        if (ordinal == 2)
            return false;
        // The search is marked in progress before the iterator is touched, so a re-entrant call is
        // caught above.
        state = 4;
        int mode = this.mode;
        Object n = this.source;
        Iterator iterator = this.iterator;

        Object found = null;
        // Example: with items 1, 2, 3 and an odd-number predicate, the first hasNext finds 1 and
        // sets state 1. next then returns 1 and sets 2, and the following search skips 2 and finds
        // 3.
        switch (mode) {
            case 0:
                FilterPredicate predicate = (FilterPredicate) n;
                do {
                    if (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        if (predicate.apply(candidate)) {
                            found = candidate;
                            break;
                        }
                    } else {
                        state = 3;
                        break;
                    }
                } while (true);

                break;
            default:
                FilteringSource seq = (FilteringSource) n;

                while (true) {
                    if (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        if (seq.allowed.contains(candidate)) {
                            found = candidate;
                            break;
                        }
                    } else {
                        state = 3;
                        break;
                    }
                }
        }

        // On exhaustion found is still null, so the cached value is cleared as well.
        nextValue = found;
        if (state == 3) {
            return false;
        } else {
            state = 1;
            return true;
        }
    }

    @Override
    public Object next() {
        if (hasNext()) {
            // Setting state back to 2 makes the following hasNext search again instead of
            // returning the same element.
            state = 2;
            Object result = nextValue;
            nextValue = null;
            return result;
        } else {
            SwitchDispatcher.throwNoSuchElement();
            return null;
        }
    }
}
