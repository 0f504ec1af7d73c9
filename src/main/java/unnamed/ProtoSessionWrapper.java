/*
 * Another ProtoInterface wrapper that hands its protobuf message to ProtoBase.
 */
package unnamed;

public final class ProtoSessionWrapper extends ProtoBase implements ProtoInterface {
    public ProtoSessionWrapper(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
