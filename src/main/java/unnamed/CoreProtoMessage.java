/*
 * Wraps a protobuf message by handing it to the base class, and adds only the listener interface.
 */
package unnamed;

public final class CoreProtoMessage extends ProtoBase implements TrackingListener {
    public CoreProtoMessage(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
