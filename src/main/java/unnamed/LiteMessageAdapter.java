/*
 * Passes a protobuf message to ProtoBase and declares BaseTypeAdapter2, adding no other behavior.
 */
package unnamed;

public final class LiteMessageAdapter extends ProtoBase implements BaseTypeAdapter2 {
    public LiteMessageAdapter(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
