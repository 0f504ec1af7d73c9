/*
 * Request type that passes its protobuf message unchanged to ProtoBase.
 */
package unnamed;

public final class ProtoRequest2 extends ProtoBase implements ProtoInterface {
    public ProtoRequest2(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
