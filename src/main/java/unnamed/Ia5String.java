/*
 * ASN.1 IA5String value over raw bytes. Equality and hashing use the byte content, encoding writes
 * the bytes as a primitive value, and both getString and toString return HexCodec.toText of the
 * bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class Ia5String extends Asn1Value implements ElementValue {
    public final byte[] bytes;

    public Ia5String(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final String getString() {
        return HexCodec.toText(this.bytes);
    }

    @Override
    public final int hashCode() {
        return ArrayUtil.hashCode(this.bytes);
    }

    @Override
    public final boolean asn1Equals(Asn1Value value) {
        if (!(value instanceof Ia5String)) {
            return false;
        }
        // Compares content, so two instances whose bytes match are equal even when they hold
        // different arrays.
        return Arrays.equals(this.bytes, ((Ia5String) value).bytes);
    }

    @Override
    public final void encode(Asn1OutputStream out, boolean withTag) throws IOException {
        // 22 is the IA5String tag
        out.writeEncoded(this.bytes, withTag, 22);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // The length depends on whether the tag is counted, matching the withTag flag passed to
        // encode.
        return Asn1OutputStream.getLengthOfEncoding(this.bytes.length, withTag);
    }

    @Override
    public final String toString() {
        return HexCodec.toText(this.bytes);
    }
}
