/*
 * Joins ProtoBase to ProtoInterface and passes the protobuf message on to the base constructor.
 */
package unnamed;

public final class ProtoMessageWrapper2 extends ProtoBase implements ProtoInterface {
    public ProtoMessageWrapper2(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
