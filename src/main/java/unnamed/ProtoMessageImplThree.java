/*
 * Thin wrapper handing a protobuf message to ProtoBase, typed as ProtoInterface.
 */
package unnamed;

public final class ProtoMessageImplThree extends ProtoBase implements ProtoInterface {

    public ProtoMessageImplThree(final com.google.protobuf.c message) {
        super(message);
    }
}
