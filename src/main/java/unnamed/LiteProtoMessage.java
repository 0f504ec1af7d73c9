package unnamed;

/**
 * Concrete ProtoBase that implements ProtoInterface, built from an initial protobuf value.
 */
public final class LiteProtoMessage extends ProtoBase implements ProtoInterface {
    public LiteProtoMessage(com.google.protobuf.c initialValue) {
        super(initialValue);
    }
}
