/*
 * Presents a live view of a delegate collection limited to the elements its predicate accepts.
 * Nothing is copied: each query walks or probes the delegate, and each change is written through
 * to it. Reads such as size, isEmpty and contains apply the predicate at call time, so changes
 * made directly to the delegate show up at once. Writes reject additions the predicate refuses and
 * remove only accepted elements, leaving refused ones in the delegate untouched.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredCollection extends AbstractCollection implements Set {
    public final Collection delegate;
    public final FilterPredicate predicate;

    public FilteredCollection(Collection collection, FilterPredicate fp) {
        this.delegate = collection;
        this.predicate = fp;
    }

    @Override
    public final boolean add(Object obj) {
        // An element the predicate refuses is not added; ErrorMessages.fail() is called instead,
        // and false is returned if that call comes back.
        if (this.predicate.apply(obj)) {
            return this.delegate.add(obj);
        }
        ErrorMessages.fail();
        return false;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Every element is checked before any is added, so one refused element leaves the delegate
        // unchanged.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!this.predicate.apply((Object) it.next())) {
                ErrorMessages.fail();
                return false;
            }
        }
        return this.delegate.addAll(collection);
    }

    @Override
    public final void clear() {
        Iterable<Object> iterable = this.delegate;
        boolean z = iterable instanceof RandomAccess;
        FilterPredicate fp = this.predicate;
        // For random-access lists, accepted elements are dropped by compacting: each refused
        // element is moved down to write index i, then everything from i on is cut off with one
        // subList clear. With [a1, b, a2, c] where only the a's pass, b moves to 0, c moves to 1,
        // and indices 2 to 3 are cleared, leaving [b, c].
        if (z && (iterable instanceof List)) {
            List list = (List) iterable;
            int size = list.size();
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                Object obj = list.get(i2);
                if (!fp.apply(obj)) {
                    if (i2 > i) {
                        // If the list refuses set, CollectionUtil.clearFallback receives the write
                        // position i and the read position i2 to finish the removal.
                        try {
                            list.set(i, obj);
                        } catch (IllegalArgumentException | UnsupportedOperationException unused) {
                            CollectionUtil.clearFallback(list, fp, i, i2);
                            return;
                        }
                    }
                    i++;
                }
            }
            list.subList(i, list.size()).clear();
            return;
        }
        Iterator<Object> it = iterable.iterator();
        while (it.hasNext()) {
            if (fp.apply(it.next())) {
                it.remove();
            }
        }
    }

    @Override
    public final boolean contains(Object obj) {
        Collection collection = this.delegate;
        collection.getClass();
        boolean z = false;
        // A delegate that throws ClassCastException or NullPointerException for this argument is
        // read as not containing it, rather than passing the exception on.
        try {
            z = collection.contains(obj);
        } catch (ClassCastException | NullPointerException unused) {
        }
        if (z) {
            return this.predicate.apply(obj);
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        for (Object obj : collection) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        return CollectionCommon.equalsImpl(this, obj);
    }

    @Override
    public final int hashCode() {
        return CollectionCommon.hashCodeImpl(this);
    }

    @Override
    public final boolean isEmpty() {
        // Empty when no element of the delegate passes the predicate
        Iterator it = this.delegate.iterator();
        while (it.hasNext()) {
            if (this.predicate.apply(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        Iterator it = this.delegate.iterator();
        it.getClass();
        FilterPredicate fp = this.predicate;
        return new FilteringIterator(it, fp);
    }

    @Override
    public final boolean remove(Object obj) {
        // contains runs first, so an element that is present but refused by the predicate stays in
        // the delegate and false is returned.
        return contains(obj) && this.delegate.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean z = false;
        Iterator it = this.delegate.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (this.predicate.apply(next) && collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean z = false;
        Iterator it = this.delegate.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Only accepted elements can be dropped; refused ones stay even when the given
            // collection lacks them.
            if (this.predicate.apply(next) && !collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int size() {
        // No count is cached, so each call walks the whole delegate.
        Iterator iterator = this.delegate.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            if (this.predicate.apply(iterator.next())) {
                i++;
            }
        }
        return i;
    }

    @Override
    public final Object[] toArray() {
        return CollectionUtil.toList(iterator()).toArray();
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        return CollectionUtil.toList(iterator()).toArray(objArr);
    }
}
