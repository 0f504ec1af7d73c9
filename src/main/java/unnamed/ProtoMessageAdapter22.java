/*
 * Passes its constructor argument to ProtoBase unchanged and adds the ProtoInterface contract.
 */
package unnamed;

public final class ProtoMessageAdapter22 extends ProtoBase implements ProtoInterface {
    public ProtoMessageAdapter22(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
