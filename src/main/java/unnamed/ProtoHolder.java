/*
 * Wraps a protobuf message by passing it to the ot1 constructor; it adds no members of its own.
 */
package unnamed;

public final class ProtoHolder extends ot1 implements kh3 {
    public ProtoHolder(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
