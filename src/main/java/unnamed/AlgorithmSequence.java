/*
 * Parses and re-encodes an ASN.1 sequence holding an object identifier, an optional tagged
 * identity pair and an octet string. Encoding writes the identity only when present, keeping the
 * element order the constructor reads.
 */
package unnamed;

public final class AlgorithmSequence extends BasePipeline
{
    public final ObjectIdentifier algorithm;
    public final byte[] parameters;
    public final IdentityPair identity;

    public AlgorithmSequence(Asn1Encoder sequence)
    {
        // Two elements are the identifier and the octets; three put the tagged identity in the
        // middle.
        if (sequence.size() == 2) {
            algorithm = ObjectIdentifier.fromObject(sequence.elementAt(0));
            parameters = InputDialog.fromObject(sequence.elementAt(1)).octets;
            identity = null;
        } else if (sequence.size() == 3) {
            algorithm = ObjectIdentifier.fromObject(sequence.elementAt(0));
            identity = IdentityPair.fromAsn1(Asn1Encoder.fromTagged(ElementType.fromObject(sequence.elementAt(1)), false));
            parameters = InputDialog.fromObject(sequence.elementAt(2)).octets;
        } else {
            // Other lengths fail; the throw null ends the constructor even if the helper returns,
            // so the final fields need no assignment on this path.
            Log2.throwWithValue(sequence.size(), "unknown sequence length: ");
            throw null;
        }
    }

    @Override
    public Asn1Value toAsn1Value() {
        var v = new ArrayBuilder(3);

        v.add(algorithm);
        if (identity != null) {
            v.add(new ExplicitTagged(2, 128, 0, identity, 1));
        }
        v.add(new OctetValue(parameters));

        IndefiniteTagged sequence = new IndefiniteTagged(v, 0);
        sequence.encodedLength = -1;
        return sequence;
    }
}
