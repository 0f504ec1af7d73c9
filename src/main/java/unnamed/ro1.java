/*
 * Request body that writes parallel lists of names and values as name=value pairs joined by '&',
 * under the application/x-www-form-urlencoded media type. Both writing (accept) and measuring
 * (getDuration) go through d. Measuring writes into a scratch BinaryPayload and returns its size,
 * while writing appends to the sink's payload and returns 0. The strings are written exactly as
 * stored. A values list shorter than the names list throws IndexOutOfBoundsException, and extra
 * values are ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class ro1 extends TimedEvent {
    public static final MediaType2 c;
    public final List a;
    public final List b;

    static {
        Pattern pattern = MediaType2.TYPE_PATTERN;
        c = EmptySets.toMediaType("application/x-www-form-urlencoded");
    }

    public ro1(ArrayList arrayList, ArrayList arrayList2) {
        this.a = ListHelper.observeFlow(arrayList);
        this.b = ListHelper.observeFlow(arrayList2);
    }

    // Writes name=value pairs to the sink, or only counts their bytes when measuring.
    public final long d(ByteSink sink, boolean z) {
        BinaryPayload binaryPayload;
        // getDuration passes a null sink when measuring, so a fresh payload is used and the sink
        // is never touched.
        if (z) {
            binaryPayload = new BinaryPayload();
        } else {
            binaryPayload = sink.getPayload();
        }
        List list = this.a;
        int size = list.size();
        int i = 0;
        while (i < size) {
            if (i > 0) {
                binaryPayload.writeByte('&');
            }
            binaryPayload.writeString((String) list.get(i));
            binaryPayload.writeByte('=');
            binaryPayload.writeString((String) this.b.get(i));
            i++;
        }
        if (!z) {
            return 0L;
        }
        // Example: names [a, bc] and values [1, 2] produce a=1&bc=2, which is 8 bytes if each
        // character is written as one byte. The scratch payload is then cleared.
        long j = binaryPayload.size;
        binaryPayload.clear();
        return j;
    }

    @Override
    public final long getDuration() {
        return d(null, true);
    }

    @Override
    public final MediaType2 getSource() {
        return c;
    }

    @Override
    public final void accept(ByteSink sink) {
        d(sink, false);
    }
}
