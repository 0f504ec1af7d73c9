/*
 * Pair of a TypeIdentifier and a value. getInstance reads them from elements 0 and 1 of a parsed
 * sequence, and toAsn1Primitive writes them back in the same order, so the two must stay in step.
 */
package unnamed;

public final class TypedPairSequence extends BasePipeline {
    public TypeIdentifier type;
    public TimeSlotListener value;

    public static TypedPairSequence getInstance(BasePipeline object) {
        // An existing instance is returned as it is; null gives null.
        if (object instanceof TypedPairSequence) {
            return (TypedPairSequence) object;
        }
        if (object != null) {
            Asn1Encoder x = Asn1Encoder.getInstance(object);
            TypedPairSequence prmQuartet = new TypedPairSequence();
            prmQuartet.type = TypeIdentifier.getInstance(x.getObjectAt(0));
            // Element 1 is cast directly, so any other type throws ClassCastException.
            prmQuartet.value = (TimeSlotListener) x.getObjectAt(1);
            return prmQuartet;
        }
        return null;
    }

    @Override
    public final Asn1Value toAsn1Primitive() {
        ArrayBuilder asn1EncodableVector = new ArrayBuilder(2);
        asn1EncodableVector.add(type);
        asn1EncodableVector.add(value);
        IndefiniteTagged dRSequence = new IndefiniteTagged(asn1EncodableVector, 0);
        dRSequence.cachedLength = -1;
        return dRSequence;
    }
}
