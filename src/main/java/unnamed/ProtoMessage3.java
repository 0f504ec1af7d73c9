/*
 * Passes the given protobuf object to ProtoBase and adds nothing of its own.
 */
package unnamed;

public final class ProtoMessage3 extends ProtoBase implements ProtoInterface {
    public ProtoMessage3(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
