/*
 * Wraps a protobuf message through ProtoBase and implements ProtoInterface.
 */
package unnamed;

public final class ProtoMessageTwo extends ProtoBase implements ProtoInterface {
    public ProtoMessageTwo(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
