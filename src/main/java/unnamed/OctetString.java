/*
 * ASN.1 OCTET STRING over raw bytes, written as a primitive with universal tag 4. Both getString
 * and toString return the bytes hex-encoded.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class OctetString extends Asn1Value implements ValueCarrier {
    public final byte[] bytes;

    public OctetString(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final String getString() {
        return HexCodec.encode(this.bytes);
    }

    @Override // unnamed.Asn1Value
    public final void encode(Asn1OutputStream l, boolean z) throws IOException {
        // z decides whether the tag and length header are written, so an implicit tag can leave it
        // out.
        l.writePrimitive(this.bytes, z, 4);
    }

    @Override // unnamed.Asn1Value
    public final boolean isConstructed() {
        return false;
    }

    @Override // unnamed.Asn1Value
    public final int encodedLength(boolean z) {
        // The length depends only on the byte count. For example, 3 bytes gives 3 plus the header
        // size when z is true.
        return Asn1OutputStream.encodingLength(this.bytes.length, z);
    }

    @Override // java.lang.Object
    public final String toString() {
        return HexCodec.encode(this.bytes);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override // unnamed.Asn1Value
    public final boolean valueEquals(Asn1Value other) {
        // Equality is by content, so two instances holding separate arrays with the same bytes
        // compare equal, consistent with hashCode.
        if (!(other instanceof OctetString)) {
            return false;
        }
        OctetString that = (OctetString) other;
        return Arrays.equals(this.bytes, that.bytes);
    }
}
