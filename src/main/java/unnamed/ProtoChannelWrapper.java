/*
 * Wraps a protobuf message as a ProtoInterface by handing it to ProtoBase.
 */
package unnamed;

public final class ProtoChannelWrapper extends ProtoBase implements ProtoInterface {
    public ProtoChannelWrapper(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
