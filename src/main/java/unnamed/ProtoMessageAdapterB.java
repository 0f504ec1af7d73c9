/*
 * Thin ProtoBase subclass that wraps a protobuf message and adds no behavior of its own.
 */
package unnamed;

public final class ProtoMessageAdapterB extends ProtoBase implements ProtoInterface {
    public ProtoMessageAdapterB(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
