/*
 * Implements ProtoInterface by passing the wrapped protobuf message to ProtoBase.
 */
package unnamed;

public final class ProtoMessageImpl5 extends ProtoBase implements ProtoInterface {

    public ProtoMessageImpl5(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
