/*
 * Thin ProtoBase subclass that wraps a protobuf message and adds no behavior of its own.
 */
package unnamed;

public final class ProtoMessageAdapterA extends ProtoBase implements ProtoInterface {
    public ProtoMessageAdapterA(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
