/*
 * Set view over a map whose behaviour depends on the mode in c. In mode 1 it is a live entry set
 * over an f65, so adding, removing, testing and clearing entries act on that map directly. In
 * every other mode those four operations fall back to AbstractSet. Mode 0 iterates through qj over
 * an sj and reports sj's h as its size.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class nj extends AbstractSet
{
    public final int c;
    public final Map d;
    
    public nj(final int mode, final Map source) {
        this.c = mode;
        this.d = source;
    }
    
    @Override
    public boolean add(final Object o) {
        switch (this.c) {
            default: {
                return super.add(o);
            }
            case 1: {
                final Map.Entry entry = (Map.Entry)o;
                // If the key already maps to an equal value, nothing is stored and add returns
                // false; otherwise the pair is stored through f and add returns true.
                boolean b = false;
                if (!this.contains(entry)) {
                    ((f65)this.d).f((Comparable)entry.getKey(), entry.getValue());
                    b = true;
                }
                return b;
            }
        }
    }
    
    @Override
    public void clear() {
        switch (this.c) {
            default: {
                super.clear();
                return;
            }
            case 1: {
                ((f65)this.d).clear();
                return;
            }
        }
    }
    
    @Override
    public boolean contains(final Object o) {
        switch (this.c) {
            default: {
                return super.contains(o);
            }
            case 1: {
                final Map.Entry entry = (Map.Entry)o;
                final Object value = ((f65)this.d).get(entry.getKey());
                final Object value2 = entry.getValue();
                // Values match by reference or equals, so an entry with a null value also matches
                // when get returns null.
                return value == value2 || (value != null && value.equals(value2));
            }
        }
    }
    
    @Override
    public Iterator iterator() {
        switch (this.c) {
            default: {
                return new j65((f65)this.d);
            }
            case 0: {
                return new qj((sj)this.d);
            }
        }
    }
    
    @Override
    public boolean remove(final Object o) {
        switch (this.c) {
            default: {
                return super.remove(o);
            }
            case 1: {
                final Map.Entry entry = (Map.Entry)o;
                boolean b = false;
                // Only an entry whose value matches is removed, so removing (k, v) leaves k in
                // place when k maps to another value.
                if (this.contains(entry)) {
                    ((f65)this.d).remove(entry.getKey());
                    b = true;
                }
                return b;
            }
        }
    }
    
    @Override
    public final int size() {
        switch (this.c) {
            default: {
                return ((f65)this.d).size();
            }
            case 0: {
                return ((sj)this.d).h;
            }
        }
    }
}
