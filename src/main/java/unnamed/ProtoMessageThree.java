/*
 * Wraps a protobuf message through ProtoBase and implements ProtoInterface.
 */
package unnamed;

public final class ProtoMessageThree extends ProtoBase implements ProtoInterface {
    public ProtoMessageThree(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
