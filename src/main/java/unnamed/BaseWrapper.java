/*
 * Adds no behaviour and passes the holder straight to MetadataWrapperBase.
 */
package unnamed;

public class BaseWrapper extends MetadataWrapperBase {
    public BaseWrapper(final MetadataHolder metadataHolder) {
        super(metadataHolder);
    }
}
