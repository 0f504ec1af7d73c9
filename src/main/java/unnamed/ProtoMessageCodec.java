/*
 * Passes a protobuf value to ProtoBase and exposes it as a ProtoMessageSource.
 */
package unnamed;

public final class ProtoMessageCodec extends ProtoBase implements ProtoMessageSource {

    public ProtoMessageCodec(com.google.protobuf.c value) {
        super(value);
    }
}
