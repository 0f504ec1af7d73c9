/*
 * Converts between a two-element ASN.1 sequence and a pair of factory objects. fromAsn1 reads the
 * elements into first and second, and toAsn1Primitive writes them back in that same order, so both
 * methods must keep the order in step.
 */
package unnamed;

import java.util.Enumeration;

public final class IdentityPair extends BasePipeline
{

    public PrimaryFactory first;
    public SecondaryFactory second;

    public static IdentityPair fromAsn1(AsnFactory asnFactory) {
        if (asnFactory instanceof IdentityPair) {
            return (IdentityPair) asnFactory;
        } else if (asnFactory == null) {
            return null;
        } else {
            Asn1Encoder sequence = Asn1Encoder.fromObject(asnFactory);
            final IdentityPair identityPair = new IdentityPair();
            // Only a size of exactly two is accepted; any other size goes to Unreachable.fail, and
            // null is returned if that call comes back.
            if (sequence.size() == 2) {
                Enumeration elements = sequence.elements();
                identityPair.first = PrimaryFactory.fromObject(elements.nextElement());
                identityPair.second = SecondaryFactory.fromObject(elements.nextElement());
                return identityPair;
            }
            Unreachable.fail(sequence.size(), "Bad sequence size: ");
            return null;
        }
    }

    @Override
    public final Asn1Value toAsn1Primitive() {
        ArrayBuilder arrayBuilder = new ArrayBuilder(2);
        arrayBuilder.add(this.first);
        arrayBuilder.add(this.second);
        IndefiniteTagged tagged = new IndefiniteTagged(arrayBuilder, 0);
        tagged.cachedLength = -1;
        return tagged;
    }
}
