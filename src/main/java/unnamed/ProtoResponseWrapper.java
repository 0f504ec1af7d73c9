package unnamed;

/**
 * Wraps a protobuf message by passing it to ProtoBase and adds no behaviour.
 */
public final class ProtoResponseWrapper extends ProtoBase implements ProtoInterface {
    public ProtoResponseWrapper(com.google.protobuf.c coreMessage) {
        super(coreMessage);
    }
}
