/*
 * Wraps a protobuf message through ProtoBase under ProtoInterface.
 */
package unnamed;

public final class ProtoBackedWrapper extends ProtoBase implements ProtoInterface {
    public ProtoBackedWrapper(final com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
