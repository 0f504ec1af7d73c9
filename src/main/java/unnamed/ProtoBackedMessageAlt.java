/*
 * Thin subclass that only passes a protobuf message to ProtoBase.
 */
package unnamed;

public final class ProtoBackedMessageAlt extends ProtoBase implements ProtoInterface {

    public ProtoBackedMessageAlt(com.google.protobuf.c message) {

        super(message);
    }

}
