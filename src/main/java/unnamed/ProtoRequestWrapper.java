package unnamed;

/**
 * Wraps a protobuf message by passing it to ProtoBase and adds no behaviour.
 */
public final class ProtoRequestWrapper extends ProtoBase implements ProtoInterface {
    public ProtoRequestWrapper(com.google.protobuf.c coreMessage) {
        super(coreMessage);
    }
}
