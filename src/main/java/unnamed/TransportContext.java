/*
 * Holds a string, a byte array and a Priority as a value with content-based equality and hashing,
 * and offers a static builder already set to the default priority.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

import com.google.android.datatransport.Priority;

public final class TransportContext {

    public final String a;
    public final byte[] b;
    public final Priority c;

    public TransportContext(String a, byte[] b, Priority c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Creates a builder preset with {@link Priority#DEFAULT}.
     */
    public static com.google.android.datatransport.runtime.TransportContext.Builder a() {
        // Returns the library's builder type, not an instance of this class.
        return com.google.android.datatransport.runtime.TransportContext.builder().setPriority(Priority.DEFAULT);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof TransportContext) {
            TransportContext transportContext = (TransportContext) o;
            // The array is compared by content, so two contexts with equal bytes in separate
            // arrays are equal.
            return this.a.equals(transportContext.a)
                    && Arrays.equals(this.b, transportContext.b)
                    && this.c.equals(transportContext.c);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Each field hash is mixed by multiplying by 1000003 then xoring, hashing the array by
        // content to match equals; Arrays.hashCode gives 0 for a null array.
        hash *= 1000003;
        hash ^= this.a.hashCode();
        hash *= 1000003;
        hash ^= Arrays.hashCode(this.b);
        hash *= 1000003;
        hash ^= this.c.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "TransportContext(" +
                a +
                ", " +
                c +
                ", " +
                (b == null ? "" : Base64.encodeToString(b, Base64.NO_WRAP)) +
                ")";
    }

}
