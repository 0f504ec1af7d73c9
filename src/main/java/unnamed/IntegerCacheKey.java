/*
 * Digests an Integer as part of a cache key: the caller's prefix bytes, then the int's four
 * big-endian bytes, written through one reusable 4-byte ByteBuffer.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntegerCacheKey implements Key, Poolable {
    public final ByteBuffer buffer;

    public IntegerCacheKey() {
        this.buffer = ByteBuffer.allocate(4);
    }

    public IntegerCacheKey(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override // unnamed.Key
    public final Object getBuffer() {
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    @Override // unnamed.Key
    public final void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Integer num = (Integer) obj;
        // A null value adds nothing to the digest, not even the prefix.
        if (num == null) {
            return;
        }
        messageDigest.update(bArr);
        ByteBuffer byteBuffer = this.buffer;
        // The lock and the rewind let callers share one buffer: without position(0), a second
        // putInt would start at position 4 and overflow. For 258 the digested bytes are 00 00 01
        // 02.
        synchronized (byteBuffer) {
            ((Buffer) byteBuffer).position(0);
            messageDigest.update(byteBuffer.putInt(num.intValue()).array());
        }
    }

    @Override // unnamed.Poolable
    public final void release() {
    }
}
