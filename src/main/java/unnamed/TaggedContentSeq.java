/*
 * Reads and writes an ASN.1 sequence made of an object identifier, optionally followed by content
 * under explicit tag 0. The constructor remembers whether the input sequence was a BerTagged, and
 * toPrimitive picks the output form from that flag.
 */
package unnamed;

public final class TaggedContentSeq extends BasePipeline implements BerTagged2 {
    public final ObjectIdentifier first;
    public final EncodedPrimitive content;
    public final boolean definite;

    public TaggedContentSeq(Asn1Encoder asn1Encoder) {
        // Only sequences of one or two elements are accepted; any other size fails with the size
        // in the message.
        if (asn1Encoder.size() < 1 || asn1Encoder.size() > 2) {
            Unreachable.fail(asn1Encoder.size(), "Bad sequence size: ");
            throw null;
        }
        this.first = (ObjectIdentifier) asn1Encoder.elementAt(0);
        if (asn1Encoder.size() > 1) {
            TaggedObject taggedObject = (TaggedObject) asn1Encoder.elementAt(1);
            // The second element must be explicitly tagged with tag number 0.
            if (!taggedObject.isExplicit() || taggedObject.tagNumber != 0) {
                KeyParameterParser.fail("Bad tag for 'content'");
                throw null;
            }
            this.content = taggedObject.getContent();
        } else {
            this.content = null;
        }
        // False only when the source sequence is a BerTagged instance.
        this.definite = !(asn1Encoder instanceof BerTagged);
    }

    public static TaggedContentSeq getInstance(EncodedPrimitive obj) {
        // A null input yields null instead of throwing.
        if (obj != null) {
            return new TaggedContentSeq(Asn1Encoder.from(obj));
        }
        return null;
    }

    @Override // unnamed.EncodedPrimitive
    public final EncodedPrimitive toPrimitive() {
        ArrayBuilder arrayBuilder = new ArrayBuilder(2);
        arrayBuilder.add(this.first);
        if (this.content != null) {
            boolean z = this.definite;
            EncodedPrimitive value = this.content;
            // The tag wrapper's last argument is 2 when definite is true and 0 otherwise.
            if (z) {
                arrayBuilder.add(new ExplicitTagged(true, 0, value, 2));
            } else {
                arrayBuilder.add(new ExplicitTagged(true, 0, value, 0));
            }
        }
        // A source that was a BerTagged is written back as a BerTagged, so the input's form is
        // kept on output.
        if (!this.definite) {
            return new BerTagged(arrayBuilder);
        }
        IndefiniteTagged indefiniteTagged = new IndefiniteTagged(arrayBuilder, 1);
        indefiniteTagged.cachedLength = -1;
        return indefiniteTagged;
    }
}
