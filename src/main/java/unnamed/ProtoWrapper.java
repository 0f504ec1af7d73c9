/*
 * Passes a protobuf message to ot1 and adds no behavior of its own.
 */
package unnamed;

public final class ProtoWrapper extends ot1 implements kh3 {
    public ProtoWrapper(com.google.protobuf.c protobuf) {
        super(protobuf);
    }
}
