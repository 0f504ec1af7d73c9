/*
 * Exposes a protobuf message as a ProtoMessageView via ProtoBase.
 */
package unnamed;

public final class ProtoBackedMessage extends ProtoBase implements ProtoMessageView {
    public ProtoBackedMessage(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
