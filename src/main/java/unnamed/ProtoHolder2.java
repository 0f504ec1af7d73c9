/*
 * Wraps a protobuf message by passing it to ProtoBase; it adds no members.
 */
package unnamed;

public final class ProtoHolder2 extends ProtoBase implements ProtoInterface {
    public ProtoHolder2(com.google.protobuf.c message) {
        super(message);
    }
}
