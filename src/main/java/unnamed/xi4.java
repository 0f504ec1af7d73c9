/*
 * Indexed list of wi4 entries: those in e plus an optional trailing entry f, queried by position.
 * o() and h() report e's size plus one when f is set, and r maps an index to its entry. Methods f
 * and m fill caller-supplied objects from that entry. g is a shared instance with no trailing
 * entry.
 */
package unnamed;

import java.util.Arrays;

public final class xi4 extends xq5 {
    public static final xi4 g;
    public static final Object h;
    public final x32 e;
    public final wi4 f;

    static {
        wm1 sharedValue = x32.d;
        g = new xi4(qp4.p, null);
        h = new Object();
    }

    public xi4(x32 e, wi4 f) {
        this.e = e;
        this.f = f;
    }

    @Override
    public final int b(Object obj) {
        // Lookup by object is unsupported; b and l both throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof xi4)) {
            return false;
        }
        xi4 other = (xi4) obj;
        if (!xw3.l(this.e, other.e) || !xw3.l(this.f, other.f)) {
            return false;
        }
        return true;
    }

    @Override
    public final uq5 f(int index, uq5 period, boolean flag) {
        wi4 item = r(index);
        Long l = item.b;
        // The duration comes from the entry's c passed through s16.K, and the entry's b is passed
        // as the period's first argument.
        long duration = s16.K(item.c);
        period.getClass();
        period.i(l, null, index, duration, 0L, e6.f, false);
        return period;
    }

    @Override
    public final int h() {
        return o();
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.e, this.f});
    }

    @Override
    public final Object l(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final wq5 m(int index, wq5 window, long position) {
        wi4 item = r(index);
        lb3 mediaItem = item.a;
        long duration = s16.K(item.c);
        window.b(h, mediaItem, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, true, false, null, 0L, duration, index, index, 0L);
        return window;
    }

    @Override
    public final int o() {
        int extra;
        x32 items = this.e;
        wi4 last = this.f;
        if (last == null) {
            extra = 0;
        } else {
            extra = 1;
        }
        // Three entries in e and a non-null f give 4, and r(3) then returns f.
        return items.size() + extra;
    }

    public final long q(int index) {
        // Only indexes inside e are answered, so the trailing f is never reported. With three
        // entries in e, q(3) gives -1.
        if (index >= 0 && index < this.e.size()) {
            return ((wi4) this.e.get(index)).b;
        }
        return -1L;
    }

    public final wi4 r(int index) {
        x32 items = this.e;
        // An index equal to e's size picks f when f is present; otherwise the index goes straight
        // to e.
        if (index == items.size()) {
            wi4 last = this.f;
            if (last != null) {
                return last;
            }
        }
        return (wi4) items.get(index);
    }
}
