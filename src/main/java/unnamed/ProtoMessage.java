package unnamed;

/**
 * Adds no behavior. Everything comes from ProtoBase wrapping the given message.
 */
public final class ProtoMessage extends ProtoBase
        implements ProtoInterface {

    public ProtoMessage(com.google.protobuf.c message) {
        super(message);
    }
}
