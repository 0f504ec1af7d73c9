/*
 * Thin protobuf message wrapper that hands the message to the base class and adds nothing else.
 */
package unnamed;

public final class ProtoMessageWrapper extends ProtoBase implements ProtoInterface {
    public ProtoMessageWrapper(com.google.protobuf.c message) {
        super(message);
    }
}
