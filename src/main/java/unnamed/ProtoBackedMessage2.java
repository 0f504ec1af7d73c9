/*
 * Thin subclass that only passes a protobuf message to ProtoBase.
 */
package unnamed;

public final class ProtoBackedMessage2 extends ProtoBase implements ProtoInterface {

    public ProtoBackedMessage2(com.google.protobuf.c message) {

        super(message);
    }

}
