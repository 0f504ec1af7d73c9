/*
 * Wraps the given message by passing it straight to the ProtoBase constructor.
 */
package unnamed;

public final class ChannelLite extends ProtoBase implements ProtoInterface {
    public ChannelLite(com.google.protobuf.c message) {
        super(message);
    }
}
