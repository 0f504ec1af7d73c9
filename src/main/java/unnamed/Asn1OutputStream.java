package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CompletableFuture;

/**
 * ASN.1 encoding stream: writes identifier octets, definite lengths and contents to the
 * OutputStream given as value. kind tells what the holder was made for; value is the object it
 * holds (the target stream when it writes ASN.1), and provider the source a schema factory reads.
 * Kind 18 is the callback of a call whose future (value) gets the response body.
 */
public class Asn1OutputStream implements retrofit2.Callback {
    public final int kind;
    public final Object value;
    public Object provider;

    public Asn1OutputStream(int kind) {
        this(kind, null);
    }

    public Asn1OutputStream(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** A successful response completes the future with its body; any other with an HttpException. */
    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        CompletableFuture future = (CompletableFuture) value;
        if (response.isSuccessful()) {
            future.complete(response.body());
        } else {
            future.completeExceptionally(new retrofit2.HttpException(response));
        }
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        ((CompletableFuture) value).completeExceptionally(t);
    }

    private OutputStream out() {
        return (OutputStream) value;
    }

    public final void write(int b) throws IOException {
        out().write(b);
    }

    public final void write(byte[] bytes) throws IOException {
        out().write(bytes, 0, bytes.length);
    }

    /**
     * Tag numbers below 31 fit in the identifier octet; larger ones follow 0x1f in base 128, high
     * groups first, with bit 8 set on all but the last octet.
     */
    public final void writeIdentifier(int flags, int tagNo) throws IOException {
        if (tagNo < 31) {
            write(flags | tagNo);
            return;
        }
        byte[] stack = new byte[6];
        int pos = stack.length;
        stack[--pos] = (byte) (tagNo & 0x7f);
        while (tagNo > 127) {
            tagNo >>>= 7;
            stack[--pos] = (byte) ((tagNo & 0x7f) | 0x80);
        }
        stack[--pos] = (byte) (flags | 0x1f);
        out().write(stack, pos, stack.length - pos);
    }

    /** Lengths up to 127 take one octet; longer ones 0x80 | count, then the count octets. */
    public final void writeLength(int length) throws IOException {
        if (length < 128) {
            write(length);
            return;
        }
        int count = lengthOfLength(length) - 1;
        write(0x80 | count);
        for (int shift = (count - 1) * 8; shift >= 0; shift -= 8) {
            write(length >> shift);
        }
    }

    /** Writes the tag (when withTag), the length and the contents. */
    public final void writeEncoded(byte[] contents, boolean withTag, int tag) throws IOException {
        if (withTag) {
            write(tag);
        }
        writeLength(contents.length);
        write(contents);
    }

    public final void writePrimitive(byte[] contents, boolean withTag, int tag) throws IOException {
        writeEncoded(contents, withTag, tag);
    }

    public final void writeElement(byte[] contents, boolean withTag, int tag) throws IOException {
        writeEncoded(contents, withTag, tag);
    }

    /** The stream for DER encodings; this stream writes definite lengths already. */
    public Asn1OutputStream subStream() {
        return this;
    }

    public final Asn1OutputStream derSubStream() {
        return subStream();
    }

    public final Asn1OutputStream dlSubStream() {
        return this;
    }

    /** Octets taken by the identifier of a tag number. */
    public static int identifierLength(int tagNo) {
        if (tagNo < 31) {
            return 1;
        }
        int length = 2;
        while ((tagNo >>>= 7) != 0) {
            length++;
        }
        return length;
    }

    /** Octets taken by a definite length: 1 up to 127, else 1 plus the length's own octets. */
    public static int lengthOfLength(int length) {
        int count = 1;
        if (length > 127) {
            int size = 1;
            int value = length;
            while ((value >>>= 8) != 0) {
                size++;
            }
            count += size;
        }
        return count;
    }

    /** Size of a primitive encoding of contentsLength octets, with one tag octet when withTag. */
    public static int encodedSize(int contentsLength, boolean withTag) {
        return (withTag ? 1 : 0) + lengthOfLength(contentsLength) + contentsLength;
    }

    public static int getLengthOfEncoding(int contentsLength, boolean withTag) {
        return encodedSize(contentsLength, withTag);
    }

    public static int encodingLength(int contentsLength, boolean withTag) {
        return encodedSize(contentsLength, withTag);
    }

    public static int getEncodedLength(int contentsLength, boolean withTag) {
        return encodedSize(contentsLength, withTag);
    }
}
