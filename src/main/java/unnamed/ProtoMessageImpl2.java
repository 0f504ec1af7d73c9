/*
 * Wraps a protobuf message in ProtoBase, typed as a MessageType.
 */
package unnamed;

public final class ProtoMessageImpl2 extends ProtoBase implements MessageType {
    public ProtoMessageImpl2(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
