/*
 * Protobuf-backed message type that passes the given message straight to its ProtoBase
 * constructor.
 */
package unnamed;

public final class ProtoMessage5 extends ProtoBase implements ProtoInterface {
    public ProtoMessage5(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
