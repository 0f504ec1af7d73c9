/*
 * Wraps the given message by passing it straight to the ProtoBase constructor.
 */
package unnamed;

public final class DeviceLite extends ProtoBase implements ProtoInterface {
    public DeviceLite(com.google.protobuf.c message) {
        super(message);
    }
}
