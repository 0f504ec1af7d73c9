/*
 * Thin wrapper that passes a protobuf message to ProtoBase and marks it as a ProtoInterface.
 */
package unnamed;

public final class ProtoMessageWrapper6 extends ProtoBase implements ProtoInterface {
    public ProtoMessageWrapper6(com.google.protobuf.c message) {
        super(message);
    }
}
