/*
 * Wraps a protobuf message, adding nothing to the base wrapper beyond the accessor interface.
 */
package unnamed;

public final class ProtoWrapper3 extends ProtoBase implements ProtoAccessor {
    public ProtoWrapper3(com.google.protobuf.c message) {
        super(message);
    }
}
