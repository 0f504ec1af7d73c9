/*
 * Reads primitive values from a wrapped stream in a switchable byte order, big-endian by default,
 * and counts consumed bytes in position. Most read methods add the value's width to position and
 * then read from dataStream. Multi-byte integers are built byte by byte according to byteOrder, so
 * a change to byteOrder affects only later reads. Float and double reuse readInt and readLong, so
 * they follow the same order. Marking, resetting, skipBytes and readLine are not supported;
 * skipFully moves the stream forward.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedDataInputStream extends InputStream implements DataInput {
    /**
     * Aliases of the two ByteOrder singletons. The readers compare byteOrder with these using ==,
     * which works because ByteOrder has only these two instances.
     */
    public static final ByteOrder BIG_END_ORDER = ByteOrder.BIG_ENDIAN;
    public static final ByteOrder LITTLE_END_ORDER = ByteOrder.LITTLE_ENDIAN;
    /**
     * Public and mutable, so callers can switch it between reads. Any value other than the two
     * constants, including null, sends multi-byte reads to Failures.invalid.
     */
    public ByteOrder byteOrder;
    public final DataInputStream dataStream;
    /**
     * Counts bytes consumed through this object's methods only; bytes read directly from the
     * public dataStream are not added.
     */
    public int position;
    /**
     * Scratch buffer for skipFully, created the first time it is needed and then reused.
     */
    public byte[] skipBuffer;

    public ByteOrderedDataInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes), 0);
    }

    public ByteOrderedDataInputStream(InputStream in) {
        this(in, 0);
    }

    public ByteOrderedDataInputStream(InputStream in, int flags) {
        ByteOrder byteOrder2 = BIG_END_ORDER;
        this.byteOrder = byteOrder2;
        this.dataStream = new DataInputStream(in);
        this.dataStream.mark(0);
        this.position = 0;
        this.byteOrder = byteOrder2;
    }

    /**
     * Advances exactly data bytes. It tries skip() first, and when that reports no progress it
     * reads up to 8192 bytes into skipBuffer, so streams whose skip returns 0 still move. A read
     * of -1 means the stream ended early and raises EOFException. For example, 10000 bytes with a
     * stream whose skip returns 0 are read as 8192 and then 1808. position is updated once, after
     * the loop, with the full count. A data of 0 or less does nothing.
     */
    public final void skipFully(int data) throws IOException {
        int totalSkipped = 0;
        while (totalSkipped < data) {
            int skipped = 0;
            int skippedNow = (int) this.dataStream.skip((long) (data - totalSkipped));
            if (skippedNow <= 0) {
                if (this.skipBuffer == null) {
                    this.skipBuffer = new byte[8192];
                }
                int skipped2 = Math.min(8192, data - totalSkipped);
                skippedNow = this.dataStream.read(this.skipBuffer, skipped, skipped2);
                if (skippedNow == -1) {
                    throw new EOFException(TextUtil.appendIntAndString("Reached EOF while skipping ", data, " bytes."));
                }
            }
            totalSkipped += skippedNow;
        }
        this.position += totalSkipped;
    }

    @Override // java.io.InputStream
    public final int available() throws IOException {
        return this.dataStream.available();
    }

    @Override // java.io.InputStream
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        this.position++;
        return this.dataStream.read();
    }

    @Override // java.io.DataInput
    public final boolean readBoolean() throws IOException {
        this.position++;
        return this.dataStream.readBoolean();
    }

    @Override // java.io.DataInput
    public final byte readByte() throws IOException {
        this.position++;
        // The byte is read as an int so that end of stream (-1) can be told apart from a 0xFF
        // byte, which arrives as 255 and only becomes -1 after the narrowing cast.
        int ch = this.dataStream.read();
        if (ch >= 0) {
            return (byte) ch;
        }
        Failures.eof();
        return 0;
    }

    @Override // java.io.DataInput
    public final char readChar() throws IOException {
        this.position += 2;
        return this.dataStream.readChar();
    }

    @Override // java.io.DataInput
    public final double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @Override // java.io.DataInput
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override // java.io.DataInput
    public final void readFully(byte[] buffer) throws IOException {
        this.position += buffer.length;
        this.dataStream.readFully(buffer);
    }

    @Override // java.io.DataInput
    public final int readInt() throws IOException {
        int byte1;
        this.position += 4;
        int ch1 = this.dataStream.read();
        int ch2 = this.dataStream.read();
        int ch3 = this.dataStream.read();
        int ch4 = this.dataStream.read();
        // All four bytes are read before this check. read() returns -1 at end of stream, and -1
        // sets the sign bit, so the OR of the four values is negative if any read hit the end;
        // valid bytes are always 0 to 255.
        if ((ch1 | ch2 | ch3 | ch4) >= 0) {
            ByteOrder byteOrder2 = this.byteOrder;
            // Example: for the bytes 01 02 03 04, little-endian gives 0x04030201 and big-endian
            // gives 0x01020304.
            if (byteOrder2 == LITTLE_END_ORDER) {
                byte1 = (ch4 << 24) + (ch3 << 16);
                return byte1 + (ch2 << 8) + ch1;
            } else if (byteOrder2 == BIG_END_ORDER) {
                byte1 = (ch1 << 24) + (ch2 << 16);
                return byte1 + (ch3 << 8) + ch4;
            } else {
                Failures.invalid(this.byteOrder, "Invalid byte order: ");
                return 0;
            }
        } else {
            Failures.eof();
            return 0;
        }
    }

    @Override // java.io.DataInput
    public final String readLine() {
        // Only logs and returns null; no bytes are consumed and position does not change.
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override // java.io.DataInput
    public final long readLong() throws IOException {
        this.position += 8;
        int ch1 = this.dataStream.read();
        int ch2 = this.dataStream.read();
        int ch3 = this.dataStream.read();
        int ch4 = this.dataStream.read();
        int ch5 = this.dataStream.read();
        int ch6 = this.dataStream.read();
        int ch7 = this.dataStream.read();
        int ch8 = this.dataStream.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) >= 0) {
            ByteOrder byteOrder2 = this.byteOrder;
            if (byteOrder2 == LITTLE_END_ORDER) {
                // Each byte is cast to long before shifting. Shifts of 32 or more on an int would
                // be taken mod 32 and would wrap the high bytes onto the low ones.
                return (((long) ch8) << 56) + (((long) ch7) << 48) + (((long) ch6) << 40) + (((long) ch5) << 32) + (((long) ch4) << 24) + (((long) ch3) << 16) + (((long) ch2) << 8) + ((long) ch1);
            } else if (byteOrder2 == BIG_END_ORDER) {
                return (((long) ch1) << 56) + (((long) ch2) << 48) + (((long) ch3) << 40) + (((long) ch4) << 32) + (((long) ch5) << 24) + (((long) ch6) << 16) + (((long) ch7) << 8) + ((long) ch8);
            } else {
                Failures.invalid(this.byteOrder, "Invalid byte order: ");
                return 0L;
            }
        } else {
            Failures.eof();
            return 0L;
        }
    }

    @Override // java.io.DataInput
    public final short readShort() throws IOException {
        this.position += 2;
        int ch1 = this.dataStream.read();
        int ch2 = this.dataStream.read();
        if ((ch1 | ch2) >= 0) {
            ByteOrder byteOrder2 = this.byteOrder;
            if (byteOrder2 == LITTLE_END_ORDER) {
                // The short cast keeps the low 16 bits as a signed value. For example, big-endian
                // bytes FF FE give 0xFFFE = 65534, which becomes -2.
                return (short) ((ch2 << 8) + ch1);
            }
            if (byteOrder2 == BIG_END_ORDER) {
                return (short) ((ch1 << 8) + ch2);
            }
            Failures.invalid(this.byteOrder, "Invalid byte order: ");
            return 0;
        }
        Failures.eof();
        return 0;
    }

    @Override // java.io.DataInput
    public final String readUTF() throws IOException {
        this.position += 2;
        return this.dataStream.readUTF();
    }

    @Override // java.io.DataInput
    public final int readUnsignedByte() throws IOException {
        this.position++;
        return this.dataStream.readUnsignedByte();
    }

    @Override // java.io.DataInput
    public final int readUnsignedShort() throws IOException {
        this.position += 2;
        int ch1 = this.dataStream.read();
        int ch2 = this.dataStream.read();
        if ((ch1 | ch2) >= 0) {
            ByteOrder byteOrder2 = this.byteOrder;
            if (byteOrder2 == LITTLE_END_ORDER) {
                // Same assembly as readShort but without narrowing, so the bytes FF FE
                // (big-endian) return 65534.
                return (ch2 << 8) + ch1;
            }
            if (byteOrder2 == BIG_END_ORDER) {
                return (ch1 << 8) + ch2;
            }
            Failures.invalid(this.byteOrder, "Invalid byte order: ");
            return 0;
        }
        Failures.eof();
        return 0;
    }

    @Override // java.io.InputStream
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override // java.io.DataInput
    public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    @Override // java.io.DataInput
    public final void readFully(byte[] buffer, int offset, int length) throws IOException {
        this.position += length;
        this.dataStream.readFully(buffer, offset, length);
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // position grows by whatever read returns, which can be fewer than byteCount.
        int bytesRead = this.dataStream.read(buffer, byteOffset, byteCount);
        this.position += bytesRead;
        return bytesRead;
    }
}
