/*
 * Thin subclass that passes a protobuf message to ProtoBase unchanged.
 */
package unnamed;

public final class ProtoWrapper6 extends ProtoBase implements ProtoInterface {
    public ProtoWrapper6(com.google.protobuf.c message) {
        super(message);
    }
}
