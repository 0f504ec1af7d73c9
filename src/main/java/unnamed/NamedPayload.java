/*
 * Pairs a name with a byte array; the constructor keeps the array reference itself.
 */
package unnamed;

public final class NamedPayload {
    public final byte[] data;
    public final String name;

    public NamedPayload(String str, byte[] bArr) {
        this.data = bArr;
        this.name = str;
    }
}
