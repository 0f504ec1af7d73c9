/*
 * Wraps a protobuf message by handing it to the base class, adding no behaviour of its own.
 */
package unnamed;

public final class ProtoWrapperImpl extends ProtoBase implements ProtoInterface {

    public ProtoWrapperImpl(com.google.protobuf.c message) {
        super(message);
    }
}
