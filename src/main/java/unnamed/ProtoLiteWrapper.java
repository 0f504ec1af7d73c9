/*
 * Protobuf message wrapper whose behaviour all comes from ProtoBase.
 */
package unnamed;

public final class ProtoLiteWrapper extends ProtoBase implements ProtoInterface {
    public ProtoLiteWrapper(com.google.protobuf.c proto) {
        super(proto);
    }
}
