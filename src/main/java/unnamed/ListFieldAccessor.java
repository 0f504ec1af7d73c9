/*
 * Reads and rewrites a list field of a message object at a raw field offset through
 * UnsafeFieldAccess. Each list's mutable flag decides when a frozen list must be replaced by a
 * copy. Merging and copying store the resulting list back at the same offset.
 */
package unnamed;

import java.util.List;

public final class ListFieldAccessor extends ListFieldAccessorBase {
    @Override // unnamed.ListFieldAccessorBase
    public final void makeImmutable(long offset, Object msg) {
        RandomAccessList list = (RandomAccessList) UnsafeFieldAccess.getObject(offset, msg);
        ((MutabilityAware) list).mutable = false;
    }

    @Override // unnamed.ListFieldAccessorBase
    public final void mergeLists(long offset, Object target, Object m2) {
        RandomAccessList list = (RandomAccessList) UnsafeFieldAccess.getObject(offset, target);
        List list2 = (RandomAccessList) UnsafeFieldAccess.getObject(offset, m2);
        int size = list.size();
        int size2 = list2.size();
        if (size > 0 && size2 > 0) {
            // A frozen list is replaced by a growable copy before appending.
            if (!((MutabilityAware) list).mutable) {
                list = list.withCapacity(size2 + size);
            }
            list.addAll(list2);
        }
        // If the target list is empty, the source list object itself is stored, so both messages
        // then hold one shared list. If only the source is empty, the target keeps its own list.
        UnsafeFieldAccess.putObject(offset, target, size > 0 ? list : list2);
    }

    @Override // unnamed.ListFieldAccessorBase
    public final List mutableCopy(long offset, Object msg) {
        RandomAccessList list = (RandomAccessList) UnsafeFieldAccess.getObject(offset, msg);
        if (!((MutabilityAware) list).mutable) {
            int size = list.size();
            // An empty frozen list gets capacity 10, and otherwise the size doubles, so 4 gives 8.
            list = list.withCapacity(size == 0 ? 10 : size * 2);
            UnsafeFieldAccess.putObject(offset, msg, list);
        }
        return list;
    }
}
