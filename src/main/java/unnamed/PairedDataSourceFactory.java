/*
 * Encodes its two factories, primary first, as a two-element array wrapped in an indefinite tagged
 * value with tag 0.
 */
package unnamed;

public final class PairedDataSourceFactory extends BasePipeline {

    public PrimaryFactory primaryFactory;
    public SecondaryFactory secondaryFactory;

    @Override
    public final Asn1Value toAsn1Value() {
        // The capacity of 2 matches the two entries, and their order sets the encoded order.
        ArrayBuilder array = new ArrayBuilder(2);
        array.add(primaryFactory);
        array.add(secondaryFactory);
        IndefiniteTagged tagged = new IndefiniteTagged(array, 0);
        tagged.cachedLength = -1;
        return tagged;
    }

}
