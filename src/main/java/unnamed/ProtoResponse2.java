/*
 * Response type that passes its protobuf message unchanged to ProtoBase.
 */
package unnamed;

public final class ProtoResponse2 extends ProtoBase implements ProtoInterface {
    public ProtoResponse2(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
