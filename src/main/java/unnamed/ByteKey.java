/*
 * Holds a byte array: the superclass gets a copy of its first 25 bytes, while getBytes returns the
 * array itself.
 */
package unnamed;

import java.util.Arrays;

public final class ByteKey extends ByteSequence {
    public final byte[] bytes;

    public ByteKey(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
