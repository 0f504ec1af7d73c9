/*
 * ProtoBase subclass whose constructor only hands its protobuf object to the superclass.
 */
package unnamed;

public final class ResponseMessage extends ProtoBase implements ProtoInterface {
    public ResponseMessage(com.google.protobuf.c proto) {
        super(proto);
    }
}
