/*
 * Request message type whose storage and behavior all come from ProtoBase, built from protobuf
 * data.
 */
package unnamed;

public final class ProtoBytesRequest extends ProtoBase implements ProtoInterface {
    public ProtoBytesRequest(com.google.protobuf.c data) {
        super(data);
    }
}
