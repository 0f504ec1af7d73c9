package unnamed;

/**
 * Concrete ProtoBase that implements ProtoInterface around the given protobuf value.
 */
public final class LiteProtoBuffer extends ProtoBase implements ProtoInterface {
    public LiteProtoBuffer(com.google.protobuf.c initialValue) {
        super(initialValue);
    }
}
