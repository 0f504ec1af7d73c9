/*
 * Thin wrapper handing a protobuf message to ProtoBase, typed as ProtoMessageAccessor.
 */
package unnamed;

public final class ProtoMessageImpl3 extends ProtoBase implements ProtoMessageAccessor {

    public ProtoMessageImpl3(final com.google.protobuf.c message) {
        super(message);
    }
}
