/*
 * ASN.1 NULL as a shared singleton: it is primitive, encodes under tag 5 with no content bytes,
 * and every NullValue compares equal to every other.
 */
package unnamed;

import java.io.IOException;

/**
 * Class representing an ASN.1 NULL value in the DER-encoded form:
 * <pre>
 * 05 00
 * </pre>
 */
public final class NullValue extends Asn1Value {
    
    public final static NullValue INSTANCE = new NullValue();

    public final static byte[] EMPTY_BYTES = { };

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // Size of a zero-length body as computed by Asn1OutputStream.encodedSize, counting the tag
        // only when withTag is set.
        return Asn1OutputStream.encodedSize(0, withTag);
    }

    @Override
    public final boolean asn1Equals(Asn1Value obj) {
        if (!(obj instanceof NullValue)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Constant hash, consistent with asn1Equals treating all instances as equal.
        return -1;
    }

    @Override
    public final void encode(Asn1OutputStream out, boolean withTag) throws IOException {
        out.writeElement(EMPTY_BYTES, withTag, 5);
    }
    
    @Override
    public String toString() {
        return "NULL";
    }

}
