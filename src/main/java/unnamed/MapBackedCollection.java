/*
 * A live List view of the values stored under one key in holder.map. An empty view stays out of
 * the map: its delegate is put into the map when it gains its first element and removed when it
 * becomes empty again. Each operation first calls refreshDelegate, so a root view that is empty
 * picks up a collection another view has already put in the map. Views from subList point at a
 * root through parent and leave all map writes to that root. They throw
 * ConcurrentModificationException once the root's delegate differs from the one they were made
 * from. holder.modCount is adjusted by the net number of elements each change adds or removes.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class MapBackedCollection extends AbstractCollection implements List {

    /**
     * The ancestor collection that owns the map entry, or null when this collection is the one
     * stored in the map. Sub collections refresh, store and remove through it.
     */
    public final MapBackedCollection parent;

    /** The backing collection; reloaded from the map while it is empty. */
    public Collection delegate;

    /**
     * The map key whose value collection this view reads and writes.
     */
    public final Object key;

    public final MapHolder holder;
    /**
     * Both holder and owner are set from the same constructor argument. The methods below use them
     * interchangeably for modCount.
     */
    public final MapHolder owner;

    /**
     * If this collection has a parent, stores the value of {@code parent.delegate} when {@code this}
     * was created. If {@code parent.delegate != expectedDelegate}, that means the delegate was replaced
     * and this collection has been orphaned. It is an error to access an orphaned sub collection.
     */
    public final Collection expectedDelegate;

    public MapBackedCollection(
            MapHolder holder, Object key, List delegate, MapBackedCollection parent) {
        this.owner = holder;
        this.holder = holder;
        this.key = key;
        this.delegate = delegate;
        this.parent = parent;
        // A root has no expected delegate. A sub collection takes a snapshot of its parent's
        // delegate at creation time.
        this.expectedDelegate = (parent == null) ? null : parent.delegate;
    }

    /** Puts the delegate into the map; a sub collection leaves this to its ancestor. */
    public final void storeDelegate() {
        if (parent != null) {
            parent.storeDelegate();
        } else {
            // Only a root writes to the map, under its own key, with its current delegate.
            holder.map.put(key, delegate);
        }
    }

    @Override
    public final boolean add(Object value) {
        // Refreshing first means that, if another view already put a non-empty list under the key,
        // the value goes into that list and not a stale empty one.
        refreshDelegate();
        boolean wasEmpty = delegate.isEmpty();
        boolean changed = delegate.add(value);
        if (changed) {
            holder.modCount++;
            // The first element makes the view non-empty, so it must now be put into the map. For
            // example, adding "a" to an empty view adds 1 to modCount and puts key→[a].
            if (wasEmpty) {
                storeDelegate();
            }
        }
        return changed;
    }

    @Override
    public final boolean addAll(Collection values) {
        // An empty argument returns before any refresh, so even an orphaned sub collection does
        // not throw here.
        if (values.isEmpty()) {
            return false;
        }
        int oldSize = size(); // calls refreshDelegate()
        boolean changed = delegate.addAll(values);
        if (changed) {
            int newSize = delegate.size();
            // modCount grows by the actual growth. Size 2 plus three added values gives +3.
            holder.modCount += (newSize - oldSize);
            if (oldSize == 0) {
                storeDelegate();
            }
        }
        return changed;
    }


    public final void clear() {
        int oldSize = size();
        if (oldSize == 0) {
            return;
        }
        delegate.clear();
        // Clearing 3 elements takes 3 off modCount. removeIfEmpty then drops the map entry, but
        // for a sub collection only when the root itself is empty.
        holder.modCount -= oldSize;
        removeIfEmpty();
    }

    public final boolean contains(Object o) {
        refreshDelegate();
        return delegate.contains(o);
    }

    public final boolean containsAll(Collection c) {
        refreshDelegate();
        return delegate.containsAll(c);
    }

    /**
     * A root reloads from the map only while its own delegate is empty; a non-empty root keeps its
     * delegate. A sub collection refreshes the root and then checks its snapshot. For example, a
     * sub collection made when the root held list A throws once the root has switched to list B.
     */
    public final void refreshDelegate() {
        if (parent != null) {
            parent.refreshDelegate();
            if (parent.delegate != expectedDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (delegate.isEmpty()) {
            Collection newDelegate = (Collection) holder.map.get(key);
            if (newDelegate != null) {
                delegate = newDelegate;
            }
        }
    }

    /** If collection is empty, removes it from {@code map}. Else, does nothing. */
    public final void removeIfEmpty() {
        if (parent != null) {
            parent.removeIfEmpty();
        } else if (delegate.isEmpty()) {
            holder.map.remove(key);
        }
    }

    public final boolean equals(Object object) {
        // The identity shortcut returns before any refresh. Any other object is compared against
        // the delegate's contents.
        if (object == this) {
            return true;
        }
        refreshDelegate();
        return delegate.equals(object);
    }

    public final Object get(int index) {
        refreshDelegate();
        return ((List) delegate).get(index);
    }

    public final int hashCode() {
        refreshDelegate();
        return delegate.hashCode();
    }

    public final int indexOf(Object o) {
        refreshDelegate();
        return ((List) delegate).indexOf(o);
    }

    public final Iterator iterator() {
        refreshDelegate();
        return new MapBackedIterator(this);
    }

    public final int lastIndexOf(Object o) {
        refreshDelegate();
        return ((List) delegate).lastIndexOf(o);
    }

    public final ListIterator listIterator() {
        refreshDelegate();
        return new MapBackedListIterator(this);
    }

    public final boolean remove(Object o) {
        refreshDelegate();
        boolean changed = delegate.remove(o);
        if (changed) {
            holder.modCount--;
            removeIfEmpty();
        }
        return changed;
    }

    public final boolean removeAll(Collection c) {
        if (c.isEmpty()) {
            return false;
        }
        // oldSize is read after the refresh, so the size difference below counts only this call's
        // removals.
        int oldSize = size(); // calls refreshDelegate()
        boolean changed = delegate.removeAll(c);
        if (changed) {
            int newSize = delegate.size();
            holder.modCount += (newSize - oldSize);
            removeIfEmpty();
        }
        return changed;
    }

    public final boolean retainAll(Collection c) {
        // Unlike removeAll, there is no empty shortcut: retaining an empty collection removes
        // every element.
        c.getClass(); // throws on null
        int oldSize = size(); // calls refreshDelegate()
        boolean changed = delegate.retainAll(c);
        if (changed) {
            int newSize = delegate.size();
            holder.modCount += (newSize - oldSize);
            removeIfEmpty();
        }
        return changed;
    }

    public final Object set(int index, Object element) {
        refreshDelegate();
        return ((List) delegate).set(index, element);
    }

    public final int size() {
        refreshDelegate();
        return delegate.size();
    }

    /**
     * Range checks and the sub view itself come from the delegate's own subList.
     */
    public final List subList(int start, int end) {
        refreshDelegate();
        List subDelegate = ((List) delegate).subList(start, end);
        // Made through here, parent is always a root, so chains of sub collections stay one level
        // deep however often subList is nested.
        MapBackedCollection ancestor = (parent == null) ? this : parent;
        // The RandomAccess subclass keeps the marker when the underlying sub list has it.
        if (subDelegate instanceof RandomAccess) {
            return new MapBackedRandomAccessList(owner, key, subDelegate, ancestor);
        } else {
            return new MapBackedCollection(owner, key, subDelegate, ancestor);
        }
    }


    public final String toString() {
        refreshDelegate();
        return delegate.toString();
    }

    public final ListIterator listIterator(int index) {
        refreshDelegate();
        return new MapBackedListIterator(this, index);
    }

    public final Object remove(int index) {
        refreshDelegate();
        // Removing by index either returns an element or throws, so the count always falls by one
        // when this returns.
        Object result = ((List) delegate).remove(index);
        owner.modCount--;
        removeIfEmpty();
        return result;
    }

    public final void add(int index, Object element) {
        refreshDelegate();
        boolean wasEmpty = delegate.isEmpty();
        ((List) delegate).add(index, element);
        owner.modCount++;
        if (wasEmpty) {
            storeDelegate();
        }

    }

    public final boolean addAll(int index, Collection c) {
        if (c.isEmpty()) {
            return false;
        }
        int oldSize = size(); // calls refreshDelegate()
        boolean changed = ((List) delegate).addAll(index, c);
        if (changed) {
            int newSize = delegate.size();
            owner.modCount += (newSize - oldSize);
            // Starting from empty means the view was absent from the map and must now be put in.
            if (oldSize == 0) {
                storeDelegate();
            }
        }
        return changed;
    }


}
