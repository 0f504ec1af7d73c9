/*
 * Keeps a list of strings whose backing ArrayList may hold String, h10 or byte[] elements and
 * converts each to String when it is read. get decodes an element and writes the String back into
 * its slot when a check passes, so later reads skip decoding. Mutators call b() first and raise
 * modCount, and c() exposes an unmodifiable view of the raw elements so another instance can copy
 * them unconverted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class zc2 extends p2 implements bd2, RandomAccess {
    public final ArrayList d;

    static {
        new zc2(10).c = false;
    }

    public zc2(int i) {
        this(new ArrayList(i));
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Appends at the end by delegating to the indexed addAll.
        return addAll(this.d.size(), collection);
    }

    @Override
    public final List c() {
        return Collections.unmodifiableList(this.d);
    }

    @Override
    public final void clear() {
        b();
        this.d.clear();
        modCount++;
    }

    @Override
    public final bd2 f() {
        // Returns a pz5 built from this instance when c is true, otherwise this instance itself.
        if (c) {
            return new pz5(this);
        }
        return this;
    }

    @Override
    public final Object g(int i) {
        // Returns the raw stored element without the conversion get applies.
        return this.d.get(i);
    }

    @Override
    public final Object get(int i) {
        Object obj = this.d.get(i);
        // For h10 the text replaces the element only when k() is true; for byte[] it is decoded
        // with l62.a and stored back only when f16.a.A accepts the range 0 to length. Otherwise
        // the element keeps its form and is decoded again on each call.
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof h10) {
            h10 byteString = (h10) obj;
            String strP = byteString.p();
            if (byteString.k()) {
                this.d.set(i, strP);
            }
            return strP;
        }
        byte[] bArr = (byte[]) obj;
        String str = new String(bArr, l62.a);
        if (f16.a.A(bArr, 0, bArr.length)) {
            this.d.set(i, str);
        }
        return str;
    }

    @Override
    public final void y(h10 byteString) {
        b();
        this.d.add(byteString);
        modCount++;
    }

    @Override
    public final Object remove(int i) {
        b();
        Object objRemove = this.d.remove(i);
        modCount++;
        // Converts the removed element the same way as get, with no write-back, so callers always
        // receive a String.
        if (objRemove instanceof String) {
            return (String) objRemove;
        }
        if (!(objRemove instanceof h10)) {
            return new String((byte[]) objRemove, l62.a);
        }
        return ((h10) objRemove).p();
    }

    @Override
    public final j62 a(int i) {
        // Returns a copy with initial capacity i only when i is at least the current size; e.g.
        // size 3 with a(10) copies, while a(2) calls Signal.reportInvalid and returns null.
        if (i >= this.d.size()) {
            ArrayList arrayList = new ArrayList(i);
            arrayList.addAll(this.d);
            return new zc2(arrayList);
        }
        Signal.reportInvalid();
        return null;
    }

    @Override
    public final Object set(int i, Object obj) {
        // Non-String values fail this cast with ClassCastException before b() runs.
        String str = (String) obj;
        b();
        Object objSet = this.d.set(i, str);
        if (objSet instanceof String) {
            return (String) objSet;
        }
        if (!(objSet instanceof h10)) {
            return new String((byte[]) objSet, l62.a);
        }
        return ((h10) objSet).p();
    }

    @Override
    public final int size() {
        return this.d.size();
    }

    @Override
    public final void add(int i, Object obj) {
        String str = (String) obj;
        b();
        this.d.add(i, str);
        modCount++;
    }

    public zc2(ArrayList arrayList) {
        this.d = arrayList;
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        b();
        // Another bd2 is unwrapped to its c() view so its raw String, h10 or byte[] elements are
        // copied without converting each one.
        if (collection instanceof bd2) {
            collection = ((bd2) collection).c();
        }
        boolean zAddAll = this.d.addAll(i, collection);
        modCount++;
        return zAddAll;
    }
}
