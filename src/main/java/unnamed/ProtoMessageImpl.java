/*
 * Wraps a protobuf message in ProtoBase, typed as a ProtoInterface.
 */
package unnamed;

public final class ProtoMessageImpl extends ProtoBase implements ProtoInterface {
    public ProtoMessageImpl(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
