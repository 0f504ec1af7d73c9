/*
 * Thin wrapper handing a protobuf message to ProtoBase, also typed as ProtoInterface.
 */
package unnamed;

public final class ProtoMessageImplTwo extends ProtoBase implements ProtoInterface {

    public ProtoMessageImplTwo(final com.google.protobuf.c message) {
        super(message);
    }
}
