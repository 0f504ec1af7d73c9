/*
 * Node that always answers F() with true and answers E() with a flag computed once in its
 * constructor.
 */
package unnamed;

import sun.misc.Unsafe;

public class RootNodeLock extends q82 {


    public final boolean rootFound;

    // Follows the chain of parent nodes until one of them reports E().
    public RootNodeLock() {
        super(true);
        boolean lockedFound = false;
        // O(null) runs before the volatile read at offset q82.c, so the walk sees whatever that
        // call leaves in the field.
        this.O(null);
        unnamed.l82 jobNode = null;
        Unsafe unsafe = unnamed.yj.a;
        long holder = q82.c;
        Object o = unsafe.getObjectVolatile(this, holder);
        jobNode = o instanceof unnamed.re0 ? (unnamed.re0)o : null;
        // The walk starts at the p() of this node's link, not at this node. A missing or non-re0
        // link at any step ends it with rootFound false.
        if (jobNode != null) {
            unnamed.q82 nodeRef = jobNode.p();
            while (true) {
                if (nodeRef.E()) { lockedFound = true; break; }
                Object nextObj = unnamed.yj.a.getObjectVolatile(nodeRef, holder);
                unnamed.l82 nextItem = nextObj instanceof unnamed.re0 ? (unnamed.re0)nextObj : null;
                if (nextItem == null) { break; }
                nodeRef = nextItem.p();
            }
        }
        this.rootFound = lockedFound;
    }

    @Override
    public final boolean F() {
        return true;
    }

    @Override
    public final boolean E() {
        return this.rootFound;
    }
}
