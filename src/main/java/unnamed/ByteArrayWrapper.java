/*
 * Wraps a copy of a byte array so it can serve as a key in sorted and hashed collections, with
 * equality, hash and order based on content.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayWrapper implements Comparable {
    public final byte[] bytes;

    public ByteArrayWrapper(byte[] bArr) {
        // Copied so later changes to the caller's array cannot alter this key's order or hash.
        this.bytes = Arrays.copyOf(bArr, bArr.length);
    }

    @Override
    public final int compareTo(Object obj) {
        ByteArrayWrapper byteArrayWrapper = (ByteArrayWrapper) obj;
        byte[] bArr = this.bytes;
        // Length decides first, so any shorter array sorts before a longer one; equal lengths
        // compare bytes as signed values, so 0x80 (-128) sorts before 0x01.
        if (bArr.length != byteArrayWrapper.bytes.length) {
            return bArr.length - byteArrayWrapper.bytes.length;
        }
        for (int i = 0; i < this.bytes.length; i++) {
            byte b = bArr[i];
            byte b2 = byteArrayWrapper.bytes[i];
            if (b != b2) {
                return b - b2;
            }
        }
        return 0;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayWrapper)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((ByteArrayWrapper) obj).bytes);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    public final String toString() {
        return CollectionUtil.bytesToString(this.bytes);
    }
}
