package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Protobuf wire output: tags, varints and raw bytes written to a stream, plus the size helpers a
 * message uses to compute its length. owner is the writer built on this output.
 */
public final class PrimaryIntHasher {
    public final OutputStream out;
    public TypedHolder owner;

    public PrimaryIntHasher(OutputStream out) {
        this.out = out;
    }

    public void writeTag(int fieldNumber, int wireType) {
        writeRawVarint32((fieldNumber << 3) | wireType);
    }

    public void writeRawVarint32(int value) {
        try {
            while ((value & ~0x7f) != 0) {
                out.write((value & 0x7f) | 0x80);
                value >>>= 7;
            }
            out.write(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeRawBytes(byte[] bytes, int offset, int length) {
        try {
            out.write(bytes, offset, length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Bytes taken by a varint of value (1 to 5). */
    public static int varintSize(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }

    /** Bytes taken by the tag of a field. */
    public static int tagSize(int fieldNumber) {
        return varintSize(fieldNumber << 3);
    }

    /** Bytes taken by a length-delimited bytes field: tag, length and the bytes. */
    public static int bytesSize(int fieldNumber, ByteString2 value) {
        return tagSize(fieldNumber) + varintSize(value.size()) + value.size();
    }
}
