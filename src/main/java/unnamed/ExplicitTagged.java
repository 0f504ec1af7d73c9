/*
 * ASN.1 tagged object whose variant picks the encoding rules. Variant 0 writes BER, with an
 * indefinite length for explicit tags; variant 1 converts the content to DER form and variant 2 to
 * DL form, and both write definite lengths. encode, isConstructed and encodedLength branch the
 * same way per variant, and encodedLength must count exactly the bytes encode emits. rebuild wraps
 * new content in a tagged object of matching kind, and toDerForm and toDlForm return this when the
 * variant already has that form.
 */
package unnamed;

import java.io.IOException;

public final class ExplicitTagged extends TaggedObject {
    public final int variant;

    /**
     * A true explicit flag maps to explicitness 1 and false to 2. The tag class is fixed at 128,
     * the context-specific class bits of an ASN.1 identifier octet.
     */
    public ExplicitTagged(boolean explicit, int tagNumber, AsnFactory object, int variant) {
        super(explicit ? 1 : 2, 128, tagNumber, object);
        this.variant = variant;
    }

    @Override // unnamed.TaggedObject, unnamed.Asn1Value
    public final void encode(Asn1OutputStream out, boolean encodeHeader) throws IOException {
        switch (this.variant) {
            case 0:
                Asn1Value c = this.content.toAsn1Value();
                boolean explicit = isExplicit();
                int code = this.tagClass;
                if (encodeHeader) {
                    int code2 = this.tagNumber;
                    if (explicit || c.isConstructed()) {
                        // Bit 32 (0x20) marks the identifier as constructed. An explicit tag
                        // always wraps a full inner encoding, so it is constructed even around a
                        // primitive value.
                        code |= 32;
                    }
                    out.writeIdentifier(code, code2);
                }
                if (explicit) {
                    // 128 is the indefinite-length octet. The content follows with its own header,
                    // and the two zero bytes close it as the end-of-contents marker.
                    out.write(128);
                    c.encode(out, true);
                    out.write(0);
                    out.write(0);
                    return;
                }
                // Implicit tagging replaces the content's own tag, so the content is written
                // without its header.
                c.encode(out, false);
                return;
            case 1:
                Asn1Value c2 = this.content.toAsn1Value().toDerForm();
                boolean explicit2 = isExplicit();
                int code3 = this.tagClass;
                if (encodeHeader) {
                    int code4 = this.tagNumber;
                    if (explicit2 || c2.isConstructed()) {
                        code3 |= 32;
                    }
                    out.writeIdentifier(code3, code4);
                }
                if (explicit2) {
                    // DER needs a definite length, taken from the content's encoded size including
                    // its own header.
                    out.writeLength(c2.encodedLength(true));
                }
                // The content keeps its header only under an explicit tag; an implicit tag uses
                // the identifier written above instead.
                c2.encode(out.derSubStream(), explicit2);
                return;
            default:
                Asn1Value c3 = this.content.toAsn1Value().toDlForm();
                boolean explicit3 = isExplicit();
                int code5 = this.tagClass;
                if (encodeHeader) {
                    int code6 = this.tagNumber;
                    if (explicit3 || c3.isConstructed()) {
                        code5 |= 32;
                    }
                    out.writeIdentifier(code5, code6);
                }
                if (explicit3) {
                    out.writeLength(c3.encodedLength(true));
                }
                c3.encode(out.dlSubStream(), explicit3);
                return;
        }
    }

    @Override // unnamed.Asn1Value
    public final boolean isConstructed() {
        switch (this.variant) {
            case 0:
                return isExplicit() || this.content.toAsn1Value().isConstructed();
            case 1:
                return isExplicit() || this.content.toAsn1Value().toDerForm().isConstructed();
            default:
                return isExplicit() || this.content.toAsn1Value().toDlForm().isConstructed();
        }
    }

    @Override // unnamed.TaggedObject, unnamed.Asn1Value
    public final int encodedLength(boolean withTag) {
        int length;
        switch (this.variant) {
            case 0:
                Asn1Value c = this.content.toAsn1Value();
                boolean explicit = isExplicit();
                int length2 = c.encodedLength(explicit);
                // Explicit BER adds 3 bytes: the 128 length octet and the two end-of-contents
                // zeros. For example, content encoding to 5 bytes with its header gives 8, plus
                // the identifier size when withTag is true.
                if (explicit) {
                    length2 += 3;
                }
                if (withTag) {
                    return Asn1OutputStream.identifierLength(this.tagNumber) + length2;
                }
                return length2;
            case 1:
                Asn1Value c2 = this.content.toAsn1Value().toDerForm();
                boolean explicit2 = isExplicit();
                length = c2.encodedLength(explicit2);
                if (explicit2) {
                    // Adds the size of the length field that encode writes with writeLength. The
                    // size is computed from the content length before it is added.
                    length += Asn1OutputStream.lengthOfLength(length);
                }
                if (withTag) {
                    return Asn1OutputStream.identifierLength(this.tagNumber) + length;
                }
                return length;
            default:
                Asn1Value c3 = this.content.toAsn1Value().toDlForm();
                boolean explicit3 = isExplicit();
                length = c3.encodedLength(explicit3);
                if (explicit3) {
                    length += Asn1OutputStream.lengthOfLength(length);
                }
                if (withTag) {
                    return Asn1OutputStream.identifierLength(this.tagNumber) + length;
                }
                return length;
        }
    }

    @Override // unnamed.TaggedObject
    public final Asn1Encoder rebuild(Asn1Value asn1Value) {
        // Variant 0 yields a BerTagged. Variants 1 and 2 yield an IndefiniteTagged built with 0 or
        // 1 respectively, with cachedLength set to -1.
        switch (this.variant) {
            case 0:
                return new BerTagged(asn1Value);
            case 1:
                IndefiniteTagged indefiniteTagged = new IndefiniteTagged(asn1Value, 0);
                indefiniteTagged.cachedLength = -1;
                return indefiniteTagged;
            default:
                IndefiniteTagged client = new IndefiniteTagged(asn1Value, 1);
                client.cachedLength = -1;
                return client;
        }
    }

    @Override // unnamed.Asn1Value
    public Asn1Value toDerForm() {
        switch (this.variant) {
            case 1:
                return this;
            default:
                return super.toDerForm();
        }
    }

    @Override // unnamed.Asn1Value
    public Asn1Value toDlForm() {
        switch (this.variant) {
            case 1:
            case 2:
                return this;
            default:
                return super.toDlForm();
        }
    }

    /**
     * Lets the caller set explicitness and tag class directly, instead of deriving them from a
     * boolean with the class fixed at 128.
     */
    public ExplicitTagged(int explicitness, int tagClass, int tagNumber, AsnFactory object, int variant) {
        super(explicitness, tagClass, tagNumber, object);
        this.variant = variant;
    }
}
