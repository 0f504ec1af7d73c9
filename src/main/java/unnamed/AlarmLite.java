/*
 * Wraps the given message by passing it straight to the ProtoBase constructor.
 */
package unnamed;

public final class AlarmLite extends ProtoBase implements ProtoInterface {
    public AlarmLite(com.google.protobuf.c message) {
        super(message);
    }
}
