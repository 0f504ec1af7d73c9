/*
 * Passes its constructor argument to ProtoBase unchanged and adds the ProtoMessageOrBuilder
 * interface.
 */
package unnamed;

public final class ProtoMessageAdapter2 extends ProtoBase implements ProtoMessageOrBuilder {
    public ProtoMessageAdapter2(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
