/*
 * Wraps a protobuf message through ProtoBase under ProtoHolderInterface.
 */
package unnamed;

public final class ProtoBackedHolder extends ProtoBase implements ProtoHolderInterface {
    public ProtoBackedHolder(final com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
