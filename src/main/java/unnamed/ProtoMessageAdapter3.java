/*
 * Hands its constructor argument to ProtoBase and adds no behavior of its own.
 */
package unnamed;

public final class ProtoMessageAdapter3 extends ProtoBase implements ProtoInterface {
    public ProtoMessageAdapter3(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
