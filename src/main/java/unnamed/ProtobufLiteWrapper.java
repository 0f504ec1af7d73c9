/*
 * Wraps the given protobuf message by passing it to the superclass constructor.
 */
package unnamed;

public final class ProtobufLiteWrapper extends ot1 implements kh3 {

    public ProtobufLiteWrapper(com.google.protobuf.c protoMessageResource) {
        super(protoMessageResource);
    }

}
