/*
 * Hands a protobuf message to ProtoBase and declares BaseTypeAdapter2, adding no code of its own.
 */
package unnamed;

public final class LiteProtoWrapper extends ProtoBase implements BaseTypeAdapter2 {
    public LiteProtoWrapper(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
