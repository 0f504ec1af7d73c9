/*
 * Pairs a fixed encoder with a fixed decoder and returns them through the base adapter's
 * accessors, passing 13 to the superclass constructor. getEncoder returns the BaseEncoder under
 * the wider BaseItem type.
 */
package unnamed;

public final class SerializerDescriptorHolder extends BaseTrackAdapter {
    public final BaseEncoder encoder;
    public final DataSinkBase decoder;

    public SerializerDescriptorHolder(BaseEncoder baseEncoder, DataSinkBase dataSinkBase) {
        super(13);
        this.encoder = baseEncoder;
        this.decoder = dataSinkBase;
    }

    @Override
    public final DataSinkBase getDecoder() {
        return this.decoder;
    }

    @Override
    public final BaseItem getEncoder() {
        return this.encoder;
    }
}
