/*
 * Forwards navigation to the ListIterator in delegate and casts each returned element to String.
 * Every modifying method throws UnsupportedOperationException. Each method behaves the same for
 * every kind value. delegate is public and the constructor does not set it, so it must be assigned
 * before any navigation call, or a NullPointerException follows.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyStringListIterator implements ListIterator {
    public final int kind;
    public ListIterator delegate;

    public ReadOnlyStringListIterator(int kind) {
        this.kind = kind;
    }

    /**
     * The argument is cast to String before the throw, so a non-String argument raises
     * ClassCastException instead of UnsupportedOperationException; set behaves the same.
     */
    public void add(Object obj) {
        switch (kind) {
            case 0:
                String str = (String) obj;
                throw new UnsupportedOperationException();
            default:
                String str2 = (String) obj;
                throw new UnsupportedOperationException();
        }
    }

    public boolean hasNext() {
        switch (kind) {
            case 0:
                return delegate.hasNext();
            default:
                return delegate.hasNext();
        }
    }

    public boolean hasPrevious() {
        switch (kind) {
            case 0:
                return delegate.hasPrevious();
            default:
                return delegate.hasPrevious();
        }
    }

    /**
     * A non-String element in the delegate raises ClassCastException here and in previous.
     */
    public Object next() {
        switch (kind) {
            case 0:
                return (String) delegate.next();
            default:
                return (String) delegate.next();
        }
    }

    public int nextIndex() {
        switch (kind) {
            case 0:
                return delegate.nextIndex();
            default:
                return delegate.nextIndex();
        }
    }

    public Object previous() {
        switch (kind) {
            case 0:
                return (String) delegate.previous();
            default:
                return (String) delegate.previous();
        }
    }

    public int previousIndex() {
        switch (kind) {
            case 0:
                return delegate.previousIndex();
            default:
                return delegate.previousIndex();
        }
    }

    public void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public void set(Object obj) {
        switch (kind) {
            case 0:
                String str = (String) obj;
                throw new UnsupportedOperationException();
            default:
                String str2 = (String) obj;
                throw new UnsupportedOperationException();
        }
    }
}
