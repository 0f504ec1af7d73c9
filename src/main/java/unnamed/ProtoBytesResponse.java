/*
 * Response message type whose storage and behavior all come from ProtoBase, built from protobuf
 * data.
 */
package unnamed;

public final class ProtoBytesResponse extends ProtoBase implements ProtoInterface {
    public ProtoBytesResponse(com.google.protobuf.c data) {
        super(data);
    }
}
