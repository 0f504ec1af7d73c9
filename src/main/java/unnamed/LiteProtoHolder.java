package unnamed;

/**
 * Concrete ProtoBase that implements ProtoInterface, holding the given protobuf value.
 */
public final class LiteProtoHolder extends ProtoBase implements ProtoInterface {
    public LiteProtoHolder(com.google.protobuf.c value) {
        super(value);
    }
}
