/*
 * Holds a four-part ASN.1 recipient record and converts it both ways. getInstance reads the fields
 * by position from a sequence, and toAsn1Primitive writes them back in the same order, so the two
 * must change together. The key identifier at position 1 accepts several encodings and is
 * normalised into a SequenceBuilder.
 */
package unnamed;

public final class KekRecipientInfo extends Asn1Object {
    public Asn1OctetString octetString;
    public SequenceBuilder kekIdentifier;
    public AlgorithmSpec algorithm;
    public Asn1Integer integerValue;

    public static KekRecipientInfo getInstance(Asn1TaggedObject taggedObject, boolean explicit) {
        Asn1Sequence tagged = (Asn1Sequence) Asn1Sequence.TAGGED.getInstance(taggedObject, explicit);
        // A null unwrap result returns null instead of failing.
        if (tagged != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(tagged);
            KekRecipientInfo info = new KekRecipientInfo();
            info.octetString = (Asn1OctetString) sequence.get(0);
            Asn1Encodable element = sequence.get(1);
            SequenceBuilder identifier;
            // A null element, or one that is already a SequenceBuilder, is stored as it is; only a
            // plain sequence is parsed.
            if (element != null && !(element instanceof SequenceBuilder)) {
                if (element instanceof Asn1Sequence) {
                    Asn1Sequence identifierSequence = (Asn1Sequence) element;
                    identifier = new SequenceBuilder();
                    identifier.keyId = (Asn1Integer) identifierSequence.get(0);
                    int size = identifierSequence.size();
                    // The first element is always read as the key id. A size of 1 stops there. A
                    // size of 2 adds either an object identifier or an attribute, depending on the
                    // second element's type. A size of 3 takes both, in that order. Any other size
                    // is rejected.
                    switch (size) {
                        case 1:
                            break;
                        case 2:
                            if (identifierSequence.get(1) instanceof Asn1ObjectIdentifier) {
                                identifier.objectId = (Asn1ObjectIdentifier) identifierSequence.get(1);
                            } else {
                                identifier.attribute = AlgorithmIdentifierHelper.getInstance(identifierSequence.get(1));
                            }
                            break;
                        case 3:
                            identifier.objectId = (Asn1ObjectIdentifier) identifierSequence.get(1);
                            identifier.attribute = AlgorithmIdentifierHelper.getInstance(identifierSequence.get(2));
                            break;
                        default:
                            // Returns null only if failArgument itself returns.
                            KeyParameterParser.failArgument("Invalid KEKIdentifier");
                            return null;
                    }
                } else {
                    KeyParameterParser.failArgument("Invalid KEKIdentifier: " + element.getClass().getName());
                    return null;
                }
            } else {
                identifier = (SequenceBuilder) element;
            }
            info.kekIdentifier = identifier;
            info.algorithm = AlgorithmSpec.getInstance(sequence.get(2));
            info.integerValue = (Asn1Integer) sequence.get(3);
            return info;
        }
        return null;
    }

    @Override
    public final Asn1Primitive toAsn1Primitive() {
        EncodableVector vector = new EncodableVector(4);
        vector.add(this.octetString);
        vector.add(this.kekIdentifier);
        vector.add(this.algorithm);
        vector.add(this.integerValue);
        DefiniteSequence result = new DefiniteSequence(vector, 0);
        result.tagNo = -1;
        return result;
    }
}
