/*
 * Passes a protobuf message to ProtoBase and adds no members or behaviour.
 */
package unnamed;

public final class ProtoLiteHolder extends ProtoBase implements ProtoInterface {
    public ProtoLiteHolder(com.google.protobuf.c proto) {
        super(proto);
    }
}
