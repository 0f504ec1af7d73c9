/*
 * Wraps a protobuf message through ProtoBase and implements ProgressListener2.
 */
package unnamed;

public final class ProtoMessageOne extends ProtoBase implements ProgressListener2 {
    public ProtoMessageOne(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
