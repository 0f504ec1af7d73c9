/*
 * Wraps a protobuf message in ProtoBase and marks it as an EncoderSource.
 */
package unnamed;

public final class ProtoWrapper5 extends ProtoBase implements EncoderSource {
    public ProtoWrapper5(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
