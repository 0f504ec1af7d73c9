/*
 * Immutable left-leaning chain of context elements: each node holds one element plus a left part,
 * which is either another node or a single element. Lookups start at the newest (rightmost)
 * element and walk left; fold visits elements leftmost first. Removal rebuilds only the nodes
 * above the removed key, and equality and hashing ignore element order.
 */
package unnamed;

import java.io.Serializable;

public final class CombinedContext implements xq0, Serializable {
    public final xq0 left;
    public final vq0 element;

    public CombinedContext(vq0 element, xq0 left) {
        this.left = left;
        this.element = element;
    }

    @Override
    public final Object G(Object initial, ts1 operation) {
        // The left part is folded first, so operation sees elements in left-to-right order, with
        // this node's element last.
        return operation.i(this.left.G(initial, operation), this.element);
    }

    @Override
    public final xq0 J(xq0 context) {
        context.getClass();
        // eb1.c is treated as the empty context, so adding it returns this unchanged; otherwise
        // the argument's elements are folded onto this chain with oj0(1).
        return context == eb1.c ? this : (xq0) context.G(this, new oj0(1));
    }

    @Override
    public final vq0 K(wq0 key) {
        CombinedContext current = this;
        key.getClass();
        while (true) {
            // The newest element is checked first and the first match wins, so a later element
            // with the same key hides an earlier one.
            vq0 result = current.element.K(key);
            if (result != null) {
                return result;
            }
            xq0 next = current.left;
            if (!(next instanceof CombinedContext)) {
                // The leftmost part is not a node, so its own K ends the search and returns its
                // match or null.
                return next.K(key);
            }
            current = (CombinedContext) next;
        }
    }

    @Override
    public final boolean equals(Object other) {
        CombinedContext current;
        int combinedStepCount;
        CombinedContext currentCandidate;
        CombinedContext currentSelf;
        if (this == other) {
            return true;
        }
        boolean matchesAll = false;
        if (!(other instanceof CombinedContext)) {
            return false;
        }
        CombinedContext candidate = (CombinedContext) other;
        // Counts start at 2 because the last node holds two elements, its own and its non-node
        // left; each further node adds one. A chain of three nodes therefore counts 4.
        int candidateGroupCount = 2;
        currentCandidate = candidate;
        while (true) {
            xq0 next = currentCandidate.left;
            currentCandidate = next instanceof CombinedContext ? (CombinedContext) next : null;
            if (currentCandidate == null) {
                break;
            }
            ++candidateGroupCount;
        }
        combinedStepCount = 2;
        currentSelf = this;
        while (true) {
            xq0 next = currentSelf.left;
            currentSelf = next instanceof CombinedContext ? (CombinedContext) next : null;
            if (currentSelf == null) {
                break;
            }
            ++combinedStepCount;
        }
        if (candidateGroupCount != combinedStepCount) {
            return false;
        }
        current = this;
        while (true) {
            vq0 element = current.element;
            // Each element of this chain must be found by key in the candidate and be equal
            // according to p62.c; the first mismatch leaves matchesAll false.
            if (!p62.c(candidate.K(element.getKey()), element)) {
                break;
            }
            xq0 next = current.left;
            if (!(next instanceof CombinedContext)) {
                next.getClass();
                // The leftmost part of a chain is always a single element, so it is cast to vq0
                // and checked last.
                vq0 last = (vq0) next;
                matchesAll = p62.c(candidate.K(last.getKey()), last);
                break;
            }
            current = (CombinedContext) next;
        }
        if (matchesAll) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int leftHash = this.left.hashCode();
        int elementHash = this.element.hashCode();
        // Recursing through left makes the hash the sum of every element's hash, which does not
        // depend on order and so agrees with the key-based equals.
        return leftHash + elementHash;
    }

    @Override
    public final xq0 s(wq0 key) {
        key.getClass();
        vq0 element = this.element;
        vq0 existing = element.K(key);
        xq0 next = this.left;
        if (existing != null) {
            // This node's element matches the key, so the node is dropped and its left part is
            // returned as it stands.
            return next;
        }
        xq0 reduced = next.s(key);
        // An unchanged left part keeps this node; a left part reduced to eb1.c leaves just this
        // element; otherwise a new node is built over the reduced left part.
        return reduced == next ? this : reduced == eb1.c ? (xq0) element : new CombinedContext(element, reduced);
    }

    @Override
    public final String toString() {
        // Folds the elements into one string starting from "" with oj0(0), then wraps the result
        // in brackets.
        return "[" + (String) this.G("", new oj0(0)) + "]";
    }
}
