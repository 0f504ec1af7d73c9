/*
 * Wraps a protobuf message by handing it to ProtoBase, with no behaviour of its own.
 */
package unnamed;

public final class ProtoLiteAdapter extends ProtoBase implements ProtoInterface {
    public ProtoLiteAdapter(com.google.protobuf.c proto) {
        super(proto);
    }
}
