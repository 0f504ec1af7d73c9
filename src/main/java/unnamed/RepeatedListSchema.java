/*
 * Gives routines for the repeated-field lists of messages, reaching each list through a raw field
 * offset. mutableListAt is the core: getList and mergeList both go through it to get a writable
 * list stored in the field. makeImmutable does the reverse, replacing the stored list with a
 * read-only view or marking it frozen in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedListSchema extends ListFieldAccessorBase {
    /**
     * The runtime class of a Collections.unmodifiableList wrapper, used to recognise stored lists
     * of that class.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

    @Override
    public final List getList(long fieldOffset, Object message) {
        // Capacity 10 matters only when an empty list has to be replaced.
        return (List) mutableListAt(10, fieldOffset, message);
    }

    @Override
    public final void mergeList(long fieldOffset, Object message, Object otherList) {
        List otherListCasted = (List) UnsafeFieldAccess.getObject(fieldOffset, otherList);
        // The other list's size is the extra capacity. Example: with 3 items here and 4 there, a
        // copy of an unmodifiable list is allocated for 7.
        List thisList = mutableListAt(otherListCasted.size(), fieldOffset, message);
        int initialSize = thisList.size();
        int finalSize = otherListCasted.size();
        // If this list started empty, nothing is copied: the other list object itself is stored,
        // so both messages then hold the same list.
        if (initialSize > 0 && finalSize > 0) {
            thisList.addAll(otherListCasted);
        }
        if (initialSize > 0) {
            otherListCasted = thisList;
        }
        UnsafeFieldAccess.putObject(fieldOffset, message, otherListCasted);
    }

    @Override
    public final void makeImmutable(long fieldOffset, Object message) {
        List temp = (List) UnsafeFieldAccess.getObject(fieldOffset, message);
        List listCasted;

        // A LazyStringList gets its own read-only view, and an already-wrapped list is left alone.
        // Primitive random-access lists are frozen in place by clearing isMutable; anything else
        // is wrapped with Collections.unmodifiableList.
        if (!(temp instanceof LazyStringList)) {
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(temp.getClass())) {
                return;
            } else {
                if (!(temp instanceof PrimitiveListMarker && temp instanceof RandomAccessList)) {
                    listCasted = Collections.unmodifiableList(temp);
                } else {
                    if (((MutabilityAware) (RandomAccessList) temp).isMutable) {
                        ((MutabilityAware) (RandomAccessList) temp).isMutable = false;
                    }
                    return;
                }
            }
        } else {
            listCasted = ((LazyStringList) temp).getUnmodifiableView();
        }
        UnsafeFieldAccess.putObject(fieldOffset, message, listCasted);
    }

    public static List mutableListAt(int additionalCapacity, long fieldOffset, Object message) {
        List list = (List) UnsafeFieldAccess.getObject(fieldOffset, message);
        // An empty list is always replaced by a new list of the matching kind, even if the old one
        // was writable.
        if (list.isEmpty()) {
            List temp;
            if (list instanceof LazyStringList) {
                temp = new LazyStringArrayList(additionalCapacity);
            } else if (list instanceof PrimitiveListMarker && list instanceof RandomAccessList) {
                temp = ((RandomAccessList) list).mutableCopyWithCapacity(additionalCapacity);
            } else {
                temp = new ArrayList(additionalCapacity);
            }
            UnsafeFieldAccess.putObject(fieldOffset, message, temp);
            return temp;
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            List arrayList = new ArrayList(list.size() + additionalCapacity);
            arrayList.addAll(list);
            UnsafeFieldAccess.putObject(fieldOffset, message, arrayList);
            return arrayList;
        } else if (list instanceof UnmodifiableLazyStringList) {
            UnmodifiableLazyStringList unmodifiable = (UnmodifiableLazyStringList) list;
            LazyStringArrayList copy = new LazyStringArrayList(unmodifiable.list.size() + additionalCapacity);
            copy.addAll(unmodifiable);
            UnsafeFieldAccess.putObject(fieldOffset, message, copy);
            return copy;
        } else if (list instanceof PrimitiveListMarker && list instanceof RandomAccessList) {
            RandomAccessList protoList = (RandomAccessList) list;
            if (!((MutabilityAware) protoList).isMutable) {
                RandomAccessList temp = protoList.mutableCopyWithCapacity(list.size() + additionalCapacity);
                UnsafeFieldAccess.putObject(fieldOffset, message, temp);
                return temp;
            }
        }
        // Lists that match no case, such as a writable ArrayList, are returned as they are.
        return list;
    }
}
