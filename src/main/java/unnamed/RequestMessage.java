/*
 * Thin ProtoBase subclass that only forwards its protobuf object to the superclass constructor.
 */
package unnamed;

public final class RequestMessage extends ProtoBase implements ProtoInterface {
    public RequestMessage(com.google.protobuf.c proto) {
        super(proto);
    }
}
