/*
 * Adds nothing to ProtoBase; the constructor only forwards the protobuf message.
 */
package unnamed;

public final class DataPacketBuilder extends ProtoBase implements ProtoInterface {
    public DataPacketBuilder(com.google.protobuf.c message) {
        super(message);
    }
}
